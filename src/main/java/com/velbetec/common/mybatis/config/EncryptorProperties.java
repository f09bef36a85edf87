package com.velbetec.common.mybatis.config;

import lombok.Data;

import org.springframework.boot.context.properties.ConfigurationProperties;

/**
 * 敏感字段加解密配置
 */
@Data
@ConfigurationProperties(prefix = "mybatis-extend.encryptor")
public class EncryptorProperties {
    /*加解密密码*/
    private String password;
}
