/*
 * Hashes text with MD5 or encrypts it with DES, both over UTF-8 bytes, and renders each result
 * through the shared hex helper as lowercase hex.
 */
package com.branovex.utils;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/** The validate code's encodings: MD5 and DES (ECB, PKCS5, key's first 8 bytes), both as lowercase hex. */
public class SecretUtilTools {

	public static String encryptForMD5(String data) throws Exception {
		return hex(MessageDigest.getInstance("MD5").digest(data.getBytes("UTF-8")));
	}

	public static String encryptForDES(String data, String key) throws Exception {
		Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
		// DESKeySpec uses only the first 8 bytes of the UTF-8 key and throws InvalidKeyException
		// when the key has fewer than 8.
		cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES")
				.generateSecret(new DESKeySpec(key.getBytes("UTF-8"))));
		return hex(cipher.doFinal(data.getBytes("UTF-8")));
	}

	private static String hex(byte[] bytes) {
		StringBuilder sb = new StringBuilder();
		for (byte b : bytes) {
			// Masking with 0xff stops negative bytes from sign-extending, so each byte becomes
			// exactly two digits; -1 gives "ff".
			sb.append(String.format("%02x", b & 0xff));
		}
		return sb.toString();
	}
}
