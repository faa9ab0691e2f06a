/*
 * Computes the MD5 digest of a byte array through encrypt, giving 16 bytes, or null if the
 * platform has no MD5 provider; decrypt always returns null.
 */
package com.melmenia.weixun.ui.min.pay.encrypt.groups;

import com.melmenia.weixun.ui.min.pay.encrypt.Encrypt;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Encrypt implements Encrypt {

	@Override
	public byte[] encrypt(byte[] data) {
		byte[] m = null;
		try {
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			md5.update(data);
			m = md5.digest();

		} catch (NoSuchAlgorithmException e) {

			e.printStackTrace();
		}
		return m;
	}

	@Override
	public byte[] decrypt(byte[] rt) {
		return null;
	}
}
