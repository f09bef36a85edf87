package com.velbetec.common.crypto.utils;

import cn.hutool.crypto.SecureUtil;

import java.nio.charset.StandardCharsets;

/**
 * DES加解密工具（DES/ECB/PKCS5Padding），以盐值的前8个字节为密钥
 */
public class DesUtil {

    /**
     * 加密，返回十六进制字符串
     * @param str 待加密内容
     * @param salt 盐值（不少于8个字符）
     * @return
     */
    public static String encrypt(String str, String salt) {
        // Only the first 8 bytes of the salt are used. For example, "abcdefgh1" and "abcdefgh2"
        // give the same ciphertext.
        return SecureUtil.des(salt.getBytes(StandardCharsets.UTF_8)).encryptHex(str);
    }

    /**
     * 解密，密文可为十六进制或Base64字符串
     * @param str 密文
     * @param salt 盐值
     * @return
     */
    public static String decrypt(String str, String salt) {
        return SecureUtil.des(salt.getBytes(StandardCharsets.UTF_8)).decryptStr(str, StandardCharsets.UTF_8);
    }

    /**
     * 密码是否与密文一致
     * @param password 明文密码
     * @param salt 盐值
     * @param encryptPassword 密文
     * @return
     */
    public static boolean comparePwd(String password, String salt, String encryptPassword) {
        // ECB without an IV gives the same output for the same input and salt. That is what lets a
        // fresh encryption be compared with the stored hex, with case ignored.
        return encrypt(password, salt).equalsIgnoreCase(encryptPassword);
    }
}
