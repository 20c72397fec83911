/*
 * Encodes 3 bytes at a time into 4 characters. Decoding collects 6 bits per character and writes
 * out each full byte. INDEX maps ASCII characters back to their 6-bit values.
 */
package com.taldevia.utils;

import java.io.ByteArrayOutputStream;

/**
 * Base64编解码（RFC 4648 标准字母表，带补位'='）。编码结果不含换行，可直接放入JSON；
 * 解码时跳过空白等非字母表字符。
 */
public class Base64 {

	private static final char[] ALPHABET =
			"ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();

	/**
	 * Characters outside the alphabet keep the value -1, which tells decode to skip them.
	 */
	private static final int[] INDEX = new int[128];

	static {
		for (int i = 0; i < INDEX.length; i++) {
			INDEX[i] = -1;
		}
		for (int i = 0; i < ALPHABET.length; i++) {
			INDEX[ALPHABET[i]] = i;
		}
	}

	public static String encode(byte[] data) {
		// Output length is ceil(n/3)*4. For example, 4 bytes gives 6/3*4 = 8 characters.
		StringBuilder sb = new StringBuilder((data.length + 2) / 3 * 4);
		for (int i = 0; i < data.length; i += 3) {
			int b0 = data[i] & 0xff;
			int b1 = i + 1 < data.length ? data[i + 1] & 0xff : 0;
			int b2 = i + 2 < data.length ? data[i + 2] & 0xff : 0;
			sb.append(ALPHABET[b0 >> 2]);
			sb.append(ALPHABET[((b0 & 0x03) << 4) | (b1 >> 4)]);
			// When the last group is short, it is padded with '='. For example, the single byte
			// 0x4D gives the index 19 ('T') and then the index 16 ('Q'), so the output is "TQ==".
			sb.append(i + 1 < data.length ? ALPHABET[((b1 & 0x0f) << 2) | (b2 >> 6)] : '=');
			sb.append(i + 2 < data.length ? ALPHABET[b2 & 0x3f] : '=');
		}
		return sb.toString();
	}

	public static byte[] decode(String text) {
		ByteArrayOutputStream out = new ByteArrayOutputStream(text.length() * 3 / 4);
		int buffer = 0;
		int bits = 0;
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			// The first '=' ends the input, because only padding can follow it.
			if (c == '=') {
				break;
			}
			if (c >= 128 || INDEX[c] < 0) {
				// 换行、空格等不属于字母表的字符忽略
				continue;
			}
			// Only the lowest 14 bits of buffer are ever read, so higher bits that shift out of
			// the int do no harm. Fewer than 8 bits left at the end are padding bits and are
			// dropped.
			buffer = (buffer << 6) | INDEX[c];
			bits += 6;
			if (bits >= 8) {
				bits -= 8;
				out.write((buffer >> bits) & 0xff);
			}
		}
		return out.toByteArray();
	}
}
