/*
 * Delegates DES encryption, decryption and password matching to DesUtil, passing the key given to
 * the constructor as the secret on every call.
 */
package com.velbetec.common.crypto.service.impl;

import com.velbetec.common.crypto.consts.EncryptEnum;
import com.velbetec.common.crypto.service.EncryptService;
import com.velbetec.common.crypto.utils.DesUtil;

public class DesEncryptServiceImpl extends AbstractEncryptServiceImpl implements EncryptService {

    public DesEncryptServiceImpl(String salt){
        super.setSecretKey(salt);
    }

    @Override
    public String getType() {
        return EncryptEnum.DES.getType();
    }

    @Override
    public String encrypt(String str) throws Exception {
        return DesUtil.encrypt(str, getSecretKey());
    }

    /**
     * Comparison is left entirely to DesUtil.comparePwd, which receives the plain password, the
     * stored key and the stored ciphertext.
     */
    @Override
    public boolean match(String password, String encryptPassword) throws Exception {
        return DesUtil.comparePwd(password, getSecretKey(), encryptPassword);
    }

    @Override
    public String getDecryptStr(String encryptStr) throws Exception {
        return DesUtil.decrypt(encryptStr, getSecretKey());
    }
}
