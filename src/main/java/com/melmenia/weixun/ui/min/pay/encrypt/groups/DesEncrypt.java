package com.melmenia.weixun.ui.min.pay.encrypt.groups;

import com.melmenia.weixun.ui.min.pay.encrypt.Encrypt;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 单DES（ECB，无填充），Des3Encrypt 用它组成 3DES。只用密钥的前8个字节，
 * 数据长度须是8的倍数。
 */
public class DesEncrypt implements Encrypt {

	private byte[] key;

	public DesEncrypt(byte[] key) {
		this.key = key;
	}

	@Override
	public byte[] encrypt(byte[] src) {
		return encrypt(src, key);
	}

	@Override
	public byte[] decrypt(byte[] rt) {
		return decrypt(rt, key);
	}

	public byte[] encrypt(byte[] src, byte[] key) {
		return des(Cipher.ENCRYPT_MODE, src, key);
	}

	public byte[] decrypt(byte[] rt, byte[] key) {
		return des(Cipher.DECRYPT_MODE, rt, key);
	}

	private byte[] des(int mode, byte[] data, byte[] key) {
		byte[] m = null;
		try {
			Cipher cipher = Cipher.getInstance("DES/ECB/NoPadding");
			cipher.init(mode, new SecretKeySpec(key, 0, 8, "DES"));
			m = cipher.doFinal(data);
		} catch (GeneralSecurityException e) {
			e.printStackTrace();
		}
		return m;
	}
}
