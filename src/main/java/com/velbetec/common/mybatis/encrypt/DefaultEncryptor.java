/*
 * Encrypts and decrypts strings with AES in CBC mode with PKCS5 padding, using the SHA-256 digest
 * of the password as the 32-byte key. Each encryption draws a fresh random IV and puts it in front
 * of the cipher bytes before Base64 encoding, so encrypting the same text twice gives different
 * output, and decrypt splits the first 16 bytes back off as the IV.
 */
package com.velbetec.common.mybatis.encrypt;

import cn.hutool.core.codec.Base64;
import cn.hutool.core.util.ArrayUtil;
import cn.hutool.crypto.Mode;
import cn.hutool.crypto.Padding;
import cn.hutool.crypto.digest.DigestUtil;
import cn.hutool.crypto.symmetric.AES;

import java.security.SecureRandom;
import java.util.Arrays;

/**
 * 默认加解密处理器：AES/CBC，密钥为密码的 SHA-256 摘要，密文为 Base64(随机IV + 加密数据)
 */
public class DefaultEncryptor implements IEncryptor {

    /**
     * 16 bytes is the AES block size, which is the IV length CBC requires.
     */
    private static final int IV_LENGTH = 16;

    private static final SecureRandom RANDOM = new SecureRandom();

    @Override
    public String encrypt(String value, String password) {
        byte[] iv = new byte[IV_LENGTH];
        RANDOM.nextBytes(iv);
        byte[] data = aes(password, iv).encrypt(value);
        return Base64.encode(ArrayUtil.addAll(iv, data));
    }

    @Override
    public String decrypt(String value, String password) {
        byte[] bytes = Base64.decode(value);
        byte[] iv = Arrays.copyOfRange(bytes, 0, IV_LENGTH);
        return aes(password, iv).decryptStr(Arrays.copyOfRange(bytes, IV_LENGTH, bytes.length));
    }

    private AES aes(String password, byte[] iv) {
        return new AES(Mode.CBC, Padding.PKCS5Padding, DigestUtil.sha256(password), iv);
    }
}
