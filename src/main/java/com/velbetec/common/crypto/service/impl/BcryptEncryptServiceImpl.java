/*
 * Hashes passwords with BCrypt; no key is used, and stored hashes can only be checked, never
 * reversed.
 */
package com.velbetec.common.crypto.service.impl;

import cn.hutool.crypto.digest.BCrypt;

import com.velbetec.common.crypto.consts.EncryptEnum;
import com.velbetec.common.crypto.service.EncryptService;

public class BcryptEncryptServiceImpl extends AbstractEncryptServiceImpl implements EncryptService {
    @Override
    public String getType() {
        return EncryptEnum.BCRYPT.getType();
    }

    /**
     * A fresh salt on each call gives different output for the same text each time, so match uses
     * checkpw instead of re-encrypting.
     */
    @Override
    public String encrypt(String str) {
        return BCrypt.hashpw(str, BCrypt.gensalt());
    }

    @Override
    public boolean match(String password, String encryptPassword) {
        return BCrypt.checkpw(password, encryptPassword);
    }

    @Override
    public String getDecryptStr(String encryptStr) {
        throw new RuntimeException("该方式不支持解密");
    }
}
