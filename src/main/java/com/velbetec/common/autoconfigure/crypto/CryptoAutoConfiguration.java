/*
 * Registers the encryption service factory and, through it, the one EncryptService used for user
 * passwords, both driven by the diit.crypto properties. Either bean steps aside if the application
 * defines its own bean of that type.
 */
package com.velbetec.common.autoconfigure.crypto;

import com.velbetec.common.autoconfigure.crypto.config.CryptoConfig;
import com.velbetec.common.crypto.service.EncryptService;

import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * 加密自动配置：加密服务工厂与用户密码所用的加密服务
 */
@Configuration(proxyBeanMethods = false)
@EnableConfigurationProperties(CryptoConfig.class)
public class CryptoAutoConfiguration {

    @Bean
    @ConditionalOnMissingBean
    public EncryptServiceFactory encryptServiceFactory(CryptoConfig cryptoConfig) {
        return new EncryptServiceFactory(cryptoConfig);
    }

    /**
     * 用户密码的加密服务，类型由 diit.crypto.password-encrypt-type 指定
     */
    @Bean
    @ConditionalOnMissingBean
    public EncryptService encryptService(EncryptServiceFactory encryptServiceFactory, CryptoConfig cryptoConfig) {
        // The factory lookup gives null when the configured type matches no registered service,
        // for example a misspelt type such as "sm5".
        return encryptServiceFactory.getEncryptService(cryptoConfig.getPasswordEncryptType());
    }
}
