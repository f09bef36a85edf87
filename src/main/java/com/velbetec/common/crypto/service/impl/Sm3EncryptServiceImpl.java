/*
 * Computes salted SM3 hex digests using the constructor's salt; results can be matched against but
 * never decrypted.
 */
package com.velbetec.common.crypto.service.impl;

import cn.hutool.core.util.HexUtil;
import cn.hutool.crypto.SmUtil;
import cn.hutool.crypto.digest.SM3;

import com.velbetec.common.crypto.consts.EncryptEnum;
import com.velbetec.common.crypto.service.EncryptService;

import java.nio.charset.Charset;

public class Sm3EncryptServiceImpl extends AbstractEncryptServiceImpl implements EncryptService {

    public Sm3EncryptServiceImpl(String salt){
        super.setSecretKey(salt);
    }

    @Override
    public String getType() {
        return EncryptEnum.SM3.getType();
    }

    @Override
    public String encrypt(String str) {
        // Encoding the salt to hex and decoding it back yields the salt string's bytes, which are
        // passed as the SM3 salt; a new digester is built on each call.
        SM3 sm3 = SmUtil.sm3WithSalt(HexUtil.decodeHex(HexUtil.encodeHexStr(getSecretKey())));
        return sm3.digestHex(str, Charset.forName("UTF-8"));
    }

    @Override
    public boolean match(String password, String encryptPassword) {
        // Re-hashes the candidate and compares ignoring case.
        return encryptPassword.equalsIgnoreCase(encrypt(password));
    }

    @Override
    public String getDecryptStr(String encryptStr) {
        throw new RuntimeException("该方式不支持解密");
    }
}
