package com.velbetec.common.mybatis.encrypt;

/**
 * 敏感字段加解密处理器
 */
public interface IEncryptor {

    /**
     * 加密
     *
     * @param value    明文
     * @param password 密码
     * @return 密文
     */
    String encrypt(String value, String password);

    /**
     * 解密
     *
     * @param value    密文
     * @param password 密码
     * @return 明文
     */
    String decrypt(String value, String password);
}
