package com.velbetec.common.autoconfigure.crypto.config;

import lombok.Data;

import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * 加密配置，对应 diit.crypto 下的属性
 */
@Data
@ConfigurationProperties(prefix = "diit.crypto")
public class CryptoConfig {

    /*用户密码的加密方式：bcrypt、sm2、sm3、sm4、md5、aes、des*/
    private String passwordEncryptType = "bcrypt";

    /*新建或重置用户时的默认密码*/
    private String defaultPassword;

    /*SM2公钥：十六进制字符串或.pem文件（不含/时为类路径资源）*/
    private String sm2PublicKey;

    /*SM2私钥：十六进制字符串或.pem文件（不含/时为类路径资源）*/
    private String sm2PrivateKey;

    /*SM2密文排列模式：C1C2C3 或 C1C3C2*/
    private String sm2Mode = "C1C3C2";

    /*SM2引擎池配置文件，为空时不使用引擎池*/
    private String sm2PoolConfig;

    /*SM3盐值*/
    private String sm3Salt;

    /*SM4密钥（16个字符）*/
    private String sm4Key;

    /*MD5盐值*/
    private String md5Salt;

    /*AES密钥（16、24或32个字符）*/
    private String aesKey;

    /*DES盐值（不少于8个字符）*/
    private String desSalt;
}
