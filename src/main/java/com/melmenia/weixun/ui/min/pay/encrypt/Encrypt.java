/*
 * Byte-array transform contract with a forward encrypt and a reverse decrypt operation.
 */
package com.melmenia.weixun.ui.min.pay.encrypt;

public interface Encrypt {

	public byte[] encrypt(byte[] src);

	public byte[] decrypt(byte[] rt);

}
