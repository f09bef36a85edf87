/*
 * Produces salted MD5 hex digests with the constructor's salt; hashes can be compared but not
 * decrypted.
 */
package com.velbetec.common.crypto.service.impl;

import com.velbetec.common.crypto.consts.EncryptEnum;
import com.velbetec.common.crypto.service.EncryptService;

import org.apache.shiro.crypto.hash.Md5Hash;

public class Md5EncryptServiceImpl extends AbstractEncryptServiceImpl implements EncryptService {

    public Md5EncryptServiceImpl(String salt){
        super.setSecretKey(salt);
    }

    @Override
    public String getType() {
        return EncryptEnum.MD5.getType();
    }

    @Override
    public String encrypt(String str) {
        // Shiro's Md5Hash with 2 iterations hashes the salted input, then hashes that digest once
        // more; toHex returns lowercase hex.
        return new Md5Hash(str, getSecretKey(), 2).toHex();
    }

    @Override
    public boolean match(String password, String encryptPassword) {
        // Ignoring case lets a stored uppercase hex digest still match.
        return encryptPassword.equalsIgnoreCase(encrypt(password));
    }

    @Override
    public String getDecryptStr(String encryptStr) {
        throw new RuntimeException("该方式不支持解密");
    }
}
