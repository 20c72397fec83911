/*
 * Turns a serializable object into Base64 text that can be saved as a string, and reads such text
 * back.
 */
package com.taldevia.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * 把可序列化对象转为Base64文本存入SharedPreferences，并从文本读回
 */
public class CacheDataUtil {

	/**
	 * 序列化对象并编码为文本；序列化失败时返回null
	 */
	public static String saveObjectToShared(Object object) {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			ObjectOutputStream out = new ObjectOutputStream(bytes);
			out.writeObject(object);
			// The stream is closed first so that all buffered bytes are in the array before it is
			// encoded.
			out.close();
			return Base64.encode(bytes.toByteArray());
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 解码文本，返回位于对象处的输入流，由调用者readObject
	 */
	public static ObjectInputStream readObjectFromShared(String text) throws IOException {
		// The ObjectInputStream constructor reads the stream header, so text that does not decode
		// to serialized data throws IOException here.
		return new ObjectInputStream(new ByteArrayInputStream(Base64.decode(text)));
	}
}
