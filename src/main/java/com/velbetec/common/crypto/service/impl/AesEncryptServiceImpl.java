/*
 * Wraps AesUtil with the key fixed at construction, so encryption and decryption of a value use
 * the same stored key.
 */
package com.velbetec.common.crypto.service.impl;

import com.velbetec.common.crypto.consts.EncryptEnum;
import com.velbetec.common.crypto.service.EncryptService;
import com.velbetec.common.crypto.utils.AesUtil;

public class AesEncryptServiceImpl extends AbstractEncryptServiceImpl implements EncryptService {

    public AesEncryptServiceImpl(String secretKey){
       setSecretKey(secretKey);
    }

    @Override
    public String getType() {
        return EncryptEnum.AES.getType();
    }

    @Override
    public String encrypt(String str) throws Exception {
        return AesUtil.aesEncrypt(str, getSecretKey());
    }

    /**
     * Re-encrypts the candidate and compares ignoring case, so it matches only when AesUtil gives
     * the same output for the same input and key.
     */
    @Override
    public boolean match(String password, String encryptPassword) throws Exception {
        return AesUtil.aesEncrypt(password, getSecretKey()).equalsIgnoreCase(encryptPassword);
    }
    @Override
    public String getDecryptStr(String encryptStr) throws Exception {
        return AesUtil.aesDecrypt(encryptStr, getSecretKey());
    }
}
