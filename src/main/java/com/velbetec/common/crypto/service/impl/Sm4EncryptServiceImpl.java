/*
 * Performs SM4 symmetric encryption with a key string fixed at construction, emitting hex
 * ciphertext and recovering UTF-8 plaintext.
 */
package com.velbetec.common.crypto.service.impl;

import cn.hutool.core.util.CharsetUtil;
import cn.hutool.crypto.SmUtil;
import cn.hutool.crypto.symmetric.SymmetricCrypto;

import com.velbetec.common.crypto.consts.EncryptEnum;
import com.velbetec.common.crypto.service.EncryptService;

import java.nio.charset.StandardCharsets;

public class Sm4EncryptServiceImpl extends AbstractEncryptServiceImpl implements EncryptService {

    public Sm4EncryptServiceImpl(String secretKey){
        setSecretKey(secretKey);
    }

    @Override
    public String getType() {
        return EncryptEnum.SM4.getType();
    }

    @Override
    public String encrypt(String str) {
        // The key string's UTF-8 bytes form the SM4 key, which must be 16 bytes; a new cipher is
        // built on each call.
        SymmetricCrypto sm4 = SmUtil.sm4(getSecretKey().getBytes(StandardCharsets.UTF_8));
        return sm4.encryptHex(str);
    }

    @Override
    public boolean match(String password, String encryptPassword) {
        // Matching decrypts the stored value rather than re-encrypting; undecryptable input throws
        // instead of returning false.
        String decryptStr = getDecryptStr(encryptPassword);
        if (decryptStr.equals(password)) {
            return true;
        }
        return false;
    }

    @Override
    public String getDecryptStr(String encryptStr) {
        SymmetricCrypto sm4 = SmUtil.sm4(getSecretKey().getBytes(StandardCharsets.UTF_8));
        return sm4.decryptStr(encryptStr, CharsetUtil.CHARSET_UTF_8);
    }

}
