package com.velbetec.common.crypto.utils;

import cn.hutool.crypto.SecureUtil;

import java.nio.charset.StandardCharsets;

/**
 * AES加解密工具（AES/ECB/PKCS5Padding），密钥为16、24或32个字符
 */
public class AesUtil {

    /**
     * 加密，返回十六进制字符串
     * @param content 待加密内容
     * @param key 密钥
     * @return
     */
    public static String aesEncrypt(String content, String key) {
        // The key is the UTF-8 bytes of the string, so it must come to 16, 24 or 32 bytes. A
        // multi-byte character counts as several bytes.
        return SecureUtil.aes(key.getBytes(StandardCharsets.UTF_8)).encryptHex(content);
    }

    /**
     * 解密，密文可为十六进制或Base64字符串
     * @param content 密文
     * @param key 密钥
     * @return
     */
    public static String aesDecrypt(String content, String key) {
        return SecureUtil.aes(key.getBytes(StandardCharsets.UTF_8)).decryptStr(content, StandardCharsets.UTF_8);
    }
}
