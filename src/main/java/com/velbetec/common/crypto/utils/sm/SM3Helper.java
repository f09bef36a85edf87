package com.velbetec.common.crypto.utils.sm;

import cn.hutool.core.util.HexUtil;

import java.security.Security;

import org.bouncycastle.crypto.digests.SM3Digest;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.pqc.math.linearalgebra.ByteUtils;

import twgc.gm.sm3.SM3Util;

/**
 * SM3 hashing and verification over SM3Util. Every failure is rethrown as a plain Exception
 * carrying only the message, so the original cause and stack trace are lost.
 */
public class SM3Helper {
	static {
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
	 * 获取sm3哈希值，返回十六进制字符串
	 * @param sm3Digest sm3摘要信息
	 * @param srcData 原始数据字符串
	 * @return 返回sm3哈希值的十六进制字符串
	 * @throws Exception
	 */
	public static String getHashHexString(SM3Digest sm3Digest, String srcData) throws Exception {
		try {
			// Strings are always encoded as UTF-8, so the same text hashes the same on any
			// platform. A caller hashing bytes itself must use UTF-8 to match.
			byte[] data = srcData.getBytes(DEFAULT_CHARSET_NAME);
			byte[] hashVal = SM3Util.hash(sm3Digest, data);
			// SM3 gives a 32-byte digest, so the hex string is 64 characters.
			return ByteUtils.toHexString(hashVal);
		}
		catch(Exception ex){
			throw new Exception("获取哈希值异常：" + ex.getMessage());
		}
	}

	/**
	 * 获取sm3哈希值，返回十六进制字符串
	 * @param sm3Digest sm3摘要信息
	 * @param data 原始数据的字节数组
	 * @return 返回sm3哈希值的十六进制字符串
	 * @throws Exception
	 */
	public static String getHashHexString(SM3Digest sm3Digest, byte[] data) throws Exception {
		try {
			byte[] hashVal = SM3Util.hash(sm3Digest, data);
			return ByteUtils.toHexString(hashVal);
		}
		catch(Exception ex){
			throw new Exception("获取哈希值异常：" + ex.getMessage());
		}
	}

	/**
	 * 获取sm3哈希值，返回十六进制字符串
	 * @param srcData 原始数据字符串
	 * @return 返回sm3哈希值的十六进制字符串
	 * @throws Exception
	 */
	public static String getHashHexString(String srcData) throws Exception {
		try {
			// A fresh digest per call means no state is shared between calls or threads.
			SM3Digest sm3Digest = new SM3Digest();
			byte[] data = srcData.getBytes(DEFAULT_CHARSET_NAME);
			byte[] hashVal = SM3Util.hash(sm3Digest, data);
			return ByteUtils.toHexString(hashVal);
		}
		catch(Exception ex){
			throw new Exception("获取哈希值异常：" + ex.getMessage());
		}
	}

	/**
	 * 获取sm3哈希值，返回十六进制字符串
	 * @param data 原始数据的字节数组
	 * @return 返回sm3哈希值的十六进制字符串
	 * @throws Exception
	 */
	public static String getHashHexString(byte[] data) throws Exception {
		try {
			SM3Digest sm3Digest = new SM3Digest();

			byte[] hashVal = SM3Util.hash(sm3Digest, data);
			return ByteUtils.toHexString(hashVal);
		}
		catch(Exception ex){
			throw new Exception("获取哈希值异常：" + ex.getMessage());
		}
	}

	/**
	 * 验证sm3哈希值
	 * @param sm3Digest sm3摘要信息
	 * @param srcData 原始数据字符串
	 * @param sm3HashStr sm3哈希值的十六进制字符串
	 * @return 验证结果
	 * @throws Exception
	 */
	public static boolean verifyHash(SM3Digest sm3Digest, String srcData,String sm3HashStr) throws Exception  {
		try {
			// This uses the same UTF-8 encoding as getHashHexString, so a hash produced there
			// verifies here.
			byte[] data = srcData.getBytes(DEFAULT_CHARSET_NAME);
			byte[] sm3Hash = ByteUtils.fromHexString(sm3HashStr);
			return SM3Util.verify(sm3Digest, data, sm3Hash);
		}
		catch(Exception ex){
			throw new Exception("验证哈希值异常：" + ex.getMessage());
		}
	}
	/**
	 * 验证sm3哈希值
	 * @param sm3Digest sm3摘要信息
	 * @param data 原始数据的字节数组
	 * @param sm3HashStr sm3哈希值的十六进制字符串
	 * @return 验证结果
	 * @throws Exception
	 */
	public static boolean verifyHash(SM3Digest sm3Digest, byte[] data, String sm3HashStr)throws Exception {
		try {
			byte[] sm3Hash = ByteUtils.fromHexString(sm3HashStr);
			return SM3Util.verify(sm3Digest, data, sm3Hash);
		}
		catch(Exception ex){
			throw new Exception("验证哈希值异常：" + ex.getMessage());
		}
	}
	
	/**
	 * 验证sm3哈希值
	 * @param data 原始数据的字节数组
	 * @param sm3HashStr sm3哈希值的十六进制字符串
	 * @return 验证结果
	 * @throws Exception
	 */
	public static boolean verifyHash(byte[] data, String sm3HashStr) throws Exception {
		try {
			SM3Digest sm3Digest = new SM3Digest();

			byte[] sm3Hash = ByteUtils.fromHexString(sm3HashStr);
			return SM3Util.verify(sm3Digest, data, sm3Hash);
		}
		catch(Exception ex){
			throw new Exception("验证哈希值异常：" + ex.getMessage());
		}
	}
	public static void main(String[] args) {
		String s="xy";
		
		// "xy" is two ASCII bytes, 0x78 and 0x79, so this prints 7879.
		String ss=HexUtil.encodeHexStr(s);
		
		System.out.println(ss);
		
	}
	
}
