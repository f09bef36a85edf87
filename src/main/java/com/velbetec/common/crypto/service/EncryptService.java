package com.velbetec.common.crypto.service;

public interface EncryptService {

    String getType();

    /**
     * The shown symmetric services read only this single key; the public/private pair set by the
     * overload is stored separately and never replaces it.
     */
    void setSecretKey(String secretKey) ;

    void setSecretKey(String pubSecretKey, String privSecretKey);

    String getPubSecretKey();
    String getPrivSecretKey();

    String getSecretKey() ;

    /**
     * 加密
     * @param str
     * @return
     * @throws Exception
     */
    String encrypt(String str) throws Exception;

    /**
     * 密码是否匹配
     * @param password
     * @param encryptPassword
     * @return
     * @throws Exception
     */
    boolean match(String password, String encryptPassword) throws Exception;

    /**
     * 根据加密后的字符串反向取加密前的内容
     * @param encryptStr
     * @return
     */
    String getDecryptStr(String encryptStr) throws Exception;
}
