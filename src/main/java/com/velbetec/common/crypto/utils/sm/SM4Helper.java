/*
 * Wraps SM4 symmetric encryption for callers that hold keys and ciphertext as hex strings: a hex
 * key is decoded into a SecretKeySpec, plaintext is encoded as UTF-8, and an SM4Util instance runs
 * the encrypt or decrypt with the given Cipher. Some overloads build the Cipher and key from an
 * SM4Cipher, a mode-and-padding type and a hex key, while others take a prepared Cipher and
 * SecretKeySpec. A static block registers the BouncyCastle provider before any method runs.
 * Encrypt and decrypt failures are rethrown inside a RuntimeException, but key generation returns
 * null instead.
 */
package com.velbetec.common.crypto.utils.sm;

import java.security.Security;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.pqc.math.linearalgebra.ByteUtils;

import twgc.gm.consts.SM4ModeAndPaddingEnum;
import twgc.gm.sm4.SM4Cipher;
import twgc.gm.sm4.SM4Util;

public class SM4Helper {
	static {
        // The provider is added only when none named BC is registered yet, since SM3Helper runs
        // the same check.
        try {//注册BouncyCastle提供者（若尚未注册）
            if (Security.getProvider("BC") == null) {
            	Security.addProvider(new BouncyCastleProvider());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
	//默认字符集名称
	public final static String DEFAULT_CHARSET_NAME = "UTF-8"; 
	
	/**
	 * Callers must check for null, because any generation failure is printed and swallowed rather
	 * than thrown.
	 */
	public static String generateKeyHexString()
	{
		String keyStr = null;
		try {
			SM4Util instance = new SM4Util();
			byte[] key = instance.generateKey();
			keyStr = ByteUtils.toHexString(key);
		}
		catch(Exception ex){
			ex.printStackTrace();
			keyStr = null;
		}
		
		return keyStr;
	}
	
	public static String encryt2String(
			SM4Cipher sm4Cipher, SM4ModeAndPaddingEnum type, String privkey, String data ) {
		String res =null;
		try {
			Cipher cipher = sm4Cipher.getCipher(type);
			
			SM4Util instance = new SM4Util();
			
			byte[] key = ByteUtils.fromHexString(privkey);
			SecretKeySpec sm4Key = new SecretKeySpec(key, type.getName());
			byte[] encrypted = instance.encrypt(cipher, data.getBytes(DEFAULT_CHARSET_NAME), sm4Key, null);
			// The ciphertext is hex-encoded, so decrypt2String can take it back with the same
			// cipher type and key.
			res=ByteUtils.toHexString(encrypted);
		}
		catch(Exception ex){
			throw new RuntimeException(ex);
		}
		return res;
	}

	/**
	 * This reuses a Cipher and key that the caller built, which skips the per-call cipher lookup
	 * and hex key decoding.
	 */
	public static String encryt2String(Cipher cipher , SecretKeySpec sm4Key, String data ) {
		String res =null;
		try {

			SM4Util instance = new SM4Util();

			byte[] encrypted = instance.encrypt(cipher, data.getBytes(DEFAULT_CHARSET_NAME), sm4Key, null);
			res=ByteUtils.toHexString(encrypted);
		}
		catch(Exception ex){
			throw new RuntimeException(ex);
		}
		return res;
	}

	/**
	 * It follows the same steps as encryt2String but returns raw ciphertext bytes with no hex
	 * encoding.
	 */
	public static byte[] encryt2Byte( SM4Cipher
                                              sm4Cipher, SM4ModeAndPaddingEnum type, String privkey, String data )
	{
		byte[] res =null;
		try {
			Cipher cipher = sm4Cipher.getCipher(type);
			
			SM4Util instance = new SM4Util();
			byte[] key = ByteUtils.fromHexString(privkey);
			SecretKeySpec sm4Key = new SecretKeySpec(key, type.getName());
			res = instance.encrypt(cipher, data.getBytes(DEFAULT_CHARSET_NAME), sm4Key, null);
			
		}
		catch(Exception ex){
			throw new RuntimeException(ex);
		}
		return res;
	}

	/**
	 * The input must be hex ciphertext, such as encryt2String output, and the decrypted bytes are
	 * read as UTF-8.
	 */
	public static String decrypt2String(Cipher cipher , SecretKeySpec sm4Key,  String sm4CipherData) {
		String res =null;
		try {

			SM4Util instance = new SM4Util();
			byte[] decrypted = instance.decrypt(cipher, ByteUtils.fromHexString(sm4CipherData), sm4Key, null);
			res = new String(decrypted,DEFAULT_CHARSET_NAME);
		}
		catch(Exception ex){
			throw new RuntimeException(ex);
		}
		return res;
	}
	public static String decrypt2String(SM4Cipher sm4Cipher, SM4ModeAndPaddingEnum type, String privkey, String sm4CipherData)
	{
		String res =null;
		try {
			Cipher cipher = sm4Cipher.getCipher(type);
			
			SM4Util instance = new SM4Util();
			byte[] key = ByteUtils.fromHexString(privkey);
			SecretKeySpec sm4Key = new SecretKeySpec(key, type.getName());
			byte[] decrypted = instance.decrypt(cipher, ByteUtils.fromHexString(sm4CipherData), sm4Key, null);
			res = new String(decrypted,DEFAULT_CHARSET_NAME);
		}
		catch(Exception ex){
			throw new RuntimeException(ex);
		}
		return res;
	}

	/**
	 * It returns the plaintext bytes as they are, so payloads that are not UTF-8 are never altered
	 * by string decoding.
	 */
	public static byte[] decrypt2Byte(SM4Cipher sm4Cipher, SM4ModeAndPaddingEnum type, String privkey, String sm4CipherData) {
		byte[] res =null;
		try {
			Cipher cipher = sm4Cipher.getCipher(type);
			
			SM4Util instance = new SM4Util();
			byte[] key = ByteUtils.fromHexString(privkey);
			SecretKeySpec sm4Key = new SecretKeySpec(key, type.getName());
			res = instance.decrypt(cipher, ByteUtils.fromHexString(sm4CipherData), sm4Key, null);
		}
		catch(Exception ex){
			throw new RuntimeException(ex);
		}
		return res;
	}
	
	/**
	 * It prints a newly generated hex key, or the text null if generation failed.
	 */
	public static void main(String[] args) {
		
		
		
		String ss=generateKeyHexString();
		
		System.out.println(ss);
	}

	
}
