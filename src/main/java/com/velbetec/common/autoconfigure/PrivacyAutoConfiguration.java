/*
 * Registers MyBatis field encryption beans only when mybatis-extend.encryptor.password is set, and
 * binds EncryptorProperties. It supplies a DefaultEncryptor as the IEncryptor unless one already
 * exists, then passes that encryptor and the shared properties into an encrypt interceptor and a
 * decrypt interceptor. Each bean backs off when the context already holds one of its type. Because
 * proxyBeanMethods is false, the beans are linked through method parameters, not by calling each
 * other.
 */
package com.velbetec.common.autoconfigure;

import cn.hutool.core.util.StrUtil;

import com.velbetec.common.mybatis.config.EncryptorProperties;
import com.velbetec.common.mybatis.encrypt.DefaultEncryptor;
import com.velbetec.common.mybatis.encrypt.IEncryptor;
import com.velbetec.common.mybatis.interceptor.FieldDecryptInterceptor;
import com.velbetec.common.mybatis.interceptor.FieldEncryptInterceptor;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Lazy;

/**
 * 自动配置类
 */
@Lazy
@Configuration(proxyBeanMethods = false)
@EnableConfigurationProperties(EncryptorProperties.class)
@ConditionalOnProperty(prefix = "mybatis-extend.encryptor", name = "password")
public class PrivacyAutoConfiguration {

    private static final Logger log = LoggerFactory.getLogger(PrivacyAutoConfiguration.class);

    @Resource
    private EncryptorProperties encryptorProperties;

    /**
     * 敏感字符的解密拦截器
     */
    @Bean
    @ConditionalOnMissingBean
    public FieldDecryptInterceptor fieldDecryptInterceptor(@Autowired(required = false) IEncryptor encryptor) {
        // The encryptor is optional here. The bean comes back null only when there is no encryptor
        // and the password is blank; otherwise the interceptor is built, even with a null
        // encryptor.
        if (null == encryptor && StrUtil.isBlank(encryptorProperties.getPassword())) {
            return null;
        }
        log.info("FieldDecryptInterceptor started.");
        return new FieldDecryptInterceptor(encryptor, encryptorProperties);
    }

    /**
     * 敏感字符的加密拦截器
     */
    @Bean
    @ConditionalOnMissingBean
    public FieldEncryptInterceptor fieldEncryptInterceptor(IEncryptor encryptor) {
        // This parameter is required, so an IEncryptor bean must exist; encryptor() below supplies
        // a default one when no other is defined.
        log.info("FieldEncryptInterceptor started.");
        return new FieldEncryptInterceptor(encryptor, encryptorProperties);
    }

    /**
     * 对敏感字符进行加解密的处理器
     */
    @Bean
    @ConditionalOnMissingBean
    public IEncryptor encryptor() {
        // Backs off through ConditionalOnMissingBean, so any user-defined IEncryptor replaces this
        // default in both interceptors.
        log.info("string type field encrypt started.");
        return new DefaultEncryptor();
    }
}
