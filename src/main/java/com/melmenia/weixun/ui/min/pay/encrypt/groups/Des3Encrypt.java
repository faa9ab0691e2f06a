/*
 * Runs DES three times over a byte array in encrypt-decrypt-encrypt order. The outer passes use
 * the DesEncrypt built from the constructor key, and the middle pass uses a second key cut from
 * that same array.
 */
package com.melmenia.weixun.ui.min.pay.encrypt.groups;

import android.annotation.SuppressLint;

import com.melmenia.weixun.ui.min.pay.encrypt.Encrypt;
import com.melmenia.weixun.ui.min.pay.utils.ByteUtil;

public class Des3Encrypt implements Encrypt {

	private byte[] key;
	private DesEncrypt des;

	public Des3Encrypt(byte[] key) {
		this.key = key;
		des = new DesEncrypt(key);
	}

	// union 3des
	@Override
	@SuppressLint("TrulyRandom")
	public byte[] encrypt(byte[] src) {

		byte[] result;
		result = des.encrypt(src);
		// The middle pass takes its key from ByteUtil.subBytes(key, 8, 8), so key must be long
		// enough to supply that slice.
		result = des.decrypt(result, ByteUtil.subBytes(key, 8, 8));
		result = des.encrypt(result);

		return result;
	}

	// union 3des
	@Override
	public byte[] decrypt(byte[] rt) {
		// The steps here are the inverses of encrypt's steps in reverse order, so changing one
		// method without the other breaks round trips.
		byte[] src = des.decrypt(rt);
		src = des.encrypt(src, ByteUtil.subBytes(key, 8, 8));
		src = des.decrypt(src);

		return src;
	}

}
