/*
 * Builds one instance of each of the seven encryption services at construction time, using the
 * keys and salts from CryptoConfig. Each instance is indexed by the type string it reports about
 * itself. The map is filled only in the constructor, so lookups afterwards are plain map reads
 * with no further setup.
 */
package com.velbetec.common.autoconfigure.crypto;

import cn.hutool.core.util.StrUtil;

import com.velbetec.common.autoconfigure.crypto.config.CryptoConfig;
import com.velbetec.common.crypto.consts.EncryptEnum;
import com.velbetec.common.crypto.service.EncryptService;
import com.velbetec.common.crypto.service.impl.AesEncryptServiceImpl;
import com.velbetec.common.crypto.service.impl.BcryptEncryptServiceImpl;
import com.velbetec.common.crypto.service.impl.DesEncryptServiceImpl;
import com.velbetec.common.crypto.service.impl.Md5EncryptServiceImpl;
import com.velbetec.common.crypto.service.impl.Sm2EncryptServiceImpl;
import com.velbetec.common.crypto.service.impl.Sm3EncryptServiceImpl;
import com.velbetec.common.crypto.service.impl.Sm4EncryptServiceImpl;

import java.util.HashMap;
import java.util.Map;

/**
 * 加密服务工厂：按加密类型取对应的加密服务，密钥与盐值来自配置
 */
public class EncryptServiceFactory {

    /**
     * Keyed by each service's getType(); a later entry with the same type replaces an earlier one.
     */
    private final Map<String, EncryptService> encryptServices = new HashMap<>();

    public EncryptServiceFactory(CryptoConfig cryptoConfig) {
        Sm2EncryptServiceImpl sm2EncryptService = new Sm2EncryptServiceImpl(cryptoConfig.getSm2PublicKey(), cryptoConfig.getSm2PrivateKey());
        // 构造时已按默认模式初始化，设置模式与引擎池后重新初始化
        sm2EncryptService.setMode(cryptoConfig.getSm2Mode());
        // A null or blank pool config skips both setting the pool and calling init() again.
        if (StrUtil.isNotBlank(cryptoConfig.getSm2PoolConfig())) {
            sm2EncryptService.setPoolConfig(cryptoConfig.getSm2PoolConfig());
            sm2EncryptService.init();
        }
        add(new BcryptEncryptServiceImpl());
        add(sm2EncryptService);
        add(new Sm3EncryptServiceImpl(cryptoConfig.getSm3Salt()));
        add(new Sm4EncryptServiceImpl(cryptoConfig.getSm4Key()));
        add(new Md5EncryptServiceImpl(cryptoConfig.getMd5Salt()));
        add(new AesEncryptServiceImpl(cryptoConfig.getAesKey()));
        add(new DesEncryptServiceImpl(cryptoConfig.getDesSalt()));
    }

    /**
     * Registration order matters only if two services report the same type, in which case the last
     * one added wins.
     */
    private void add(EncryptService encryptService) {
        encryptServices.put(encryptService.getType(), encryptService);
    }

    /**
     * 按类型取加密服务，不支持的类型返回null
     */
    public EncryptService getEncryptService(String type) {
        return encryptServices.get(type);
    }

    /**
     * Goes through the enum's type string, so enum and string lookups reach the same map entry.
     */
    public EncryptService getEncryptService(EncryptEnum encryptEnum) {
        return getEncryptService(encryptEnum.getType());
    }
}
