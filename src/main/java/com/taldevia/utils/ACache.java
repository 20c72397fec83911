/*
 * Stores strings, JSON arrays and serializable objects on disk, with one file per key. Every put
 * ends in write, which adds an 8-byte deadline in front of the payload. Every getter starts with
 * read, which returns null for a missing, expired or unreadable file and deletes a file that has
 * expired. JSON arrays pass through the string methods. Objects are stored as serialized bytes and
 * never expire.
 */
package com.taldevia.utils;

import android.content.Context;

import com.taldevia.constants.GlobalVariable;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.nio.charset.Charset;

/**
 * 磁盘缓存：每个key一个文件，存放在GlobalVariable.ACACHE_PATH_IN_SD目录中。
 * 文件内容 = 8字节过期时间（毫秒，0表示永不过期）+ 数据（文本为UTF-8，对象为Java序列化字节）。
 * 过期或读取失败的条目按不存在处理（返回null）。
 */
public class ACache {

	private static final Charset UTF8 = Charset.forName("UTF-8");

	private final File cacheDir;

	private ACache(File cacheDir) {
		this.cacheDir = cacheDir;
	}

	public static ACache get(Context ctx) {
		// Each call builds a new instance for the same directory, creating the directory if it is
		// missing. Instances share files but hold no state in memory.
		return new ACache(FileHelper.createDirectory(GlobalVariable.ACACHE_PATH_IN_SD));
	}

	// ======================= 文本 =======================

	public void put(String key, String value) {
		// A saveTime of -1 gives a deadline of 0, which means the entry never expires.
		put(key, value, -1);
	}

	/**
	 * @param saveTime 保存时间，单位秒；小于等于0表示不过期
	 */
	public void put(String key, String value, int saveTime) {
		// value must not be null, because getBytes is called on it directly.
		write(key, value.getBytes(UTF8), saveTime);
	}

	public String getAsString(String key) {
		byte[] data = read(key);
		return data == null ? null : new String(data, UTF8);
	}

	// ======================= JSONArray =======================

	public void put(String key, JSONArray value) {
		put(key, value.toString());
	}

	public void put(String key, JSONArray value, int saveTime) {
		put(key, value.toString(), saveTime);
	}

	public JSONArray getAsJSONArray(String key) {
		String text = getAsString(key);
		if (text == null) {
			return null;
		}
		try {
			return new JSONArray(text);
		} catch (JSONException e) {
			return null;
		}
	}

	// ======================= 对象 =======================

	public void put(String key, Serializable value) {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			ObjectOutputStream out = new ObjectOutputStream(bytes);
			out.writeObject(value);
			// The stream is closed before toByteArray so that ObjectOutputStream flushes its
			// buffered bytes into the array.
			out.close();
			write(key, bytes.toByteArray(), -1);
		} catch (IOException e) {
			// 不可序列化的对象不写入，原有缓存保持不变
			e.printStackTrace();
		}
	}

	public Object getAsObject(String key) {
		byte[] data = read(key);
		if (data == null) {
			return null;
		}
		try {
			ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(data));
			try {
				return in.readObject();
			} finally {
				in.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	// ======================= 删除 =======================

	public boolean remove(String key) {
		// Returns false when no file exists for the key.
		return file(key).delete();
	}

	// ======================= 文件 =======================

	/**
	 * key的UTF-8字节转十六进制作为文件名，任何key都是合法且唯一的文件名
	 */
	private File file(String key) {
		StringBuilder name = new StringBuilder();
		// Each byte is masked to 0 to 255 so that it prints as exactly two hex digits. For
		// example, the key "ab" becomes the file name "6162".
		for (byte b : key.getBytes(UTF8)) {
			name.append(String.format("%02x", b & 0xff));
		}
		return new File(cacheDir, name.toString());
	}

	private void write(String key, byte[] data, int saveTime) {
		// For saveTime 60 written at time T ms, the deadline is T + 60000. Multiplying by 1000L
		// keeps the math in long, so large saveTime values cannot overflow int.
		long deadline = saveTime > 0 ? System.currentTimeMillis() + saveTime * 1000L : 0;
		try {
			// FileOutputStream truncates any existing file, so a new put replaces the old entry
			// completely, including its deadline.
			DataOutputStream out = new DataOutputStream(new FileOutputStream(file(key)));
			try {
				out.writeLong(deadline);
				out.write(data);
			} finally {
				out.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private byte[] read(String key) {
		File f = file(key);
		if (!f.exists()) {
			return null;
		}
		try {
			DataInputStream in = new DataInputStream(new FileInputStream(f));
			try {
				long deadline = in.readLong();
				// A deadline of 0 means the entry never expires. An expired entry is closed,
				// deleted and reported as null. The close in the finally block then runs a second
				// time, which has no further effect.
				if (deadline != 0 && System.currentTimeMillis() > deadline) {
					in.close();
					f.delete();
					return null;
				}
				// The payload size is the file length minus the 8-byte deadline header. For a
				// 20-byte file, that is 12 bytes.
				byte[] data = new byte[(int) f.length() - 8];
				in.readFully(data);
				return data;
			} finally {
				in.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}
}
