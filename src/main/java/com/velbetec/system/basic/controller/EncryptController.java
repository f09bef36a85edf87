/*
 * Encrypts or decrypts a single string under /encrypt, choosing the algorithm by the encryptType
 * name through the injected EncryptServiceFactory. Each endpoint first checks that the factory
 * knows the type, then looks the type up a second time and calls the service it gets.
 */
package com.velbetec.system.basic.controller;

import com.velbetec.common.autoconfigure.crypto.EncryptServiceFactory;
import com.velbetec.common.rest.annotation.DiitRestController;
import com.velbetec.common.rest.annotation.JSONParam;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * 加密解密操作 API controller层
 */
@DiitRestController
@RequestMapping("/encrypt")
public class EncryptController {
    private static final Logger log = LoggerFactory.getLogger(EncryptController.class);

    @Autowired
    private EncryptServiceFactory encryptServiceFactory;

    /**
     * 加密
     *
     * @param encryptType 加密类型
     * @param str         待加密字符串
     * @return
     * @throws Exception
     */
    @PostMapping("/getEncryptStr")
    public String getEncryptStr(@JSONParam String encryptType, @JSONParam String str) throws Exception {
        // An unknown type returns null from the factory; the type is logged and turned into a
        // RuntimeException whose message names the requested type, so no call reaches a null
        // service.
        if (encryptServiceFactory.getEncryptService(encryptType) == null) {
            log.error("暂不支持该加密方式：" + encryptType);
            throw new RuntimeException("暂不支持该加密方式："+ encryptType);
        }
        return encryptServiceFactory.getEncryptService(encryptType).encrypt(str);
    }

    /**
     * 解密
     *
     * @param encryptType 解密类型
     * @param str         待解密字符串
     * @return
     * @throws Exception
     */
    @PostMapping("/getDecryptStr")
    public String getDecryptStr(@JSONParam String encryptType, @JSONParam String str) throws Exception {

        if (encryptServiceFactory.getEncryptService(encryptType) == null) {
            log.error("暂不支持该解密方式：" + encryptType);
            throw new RuntimeException("暂不支持该解密方式："+ encryptType);
        }
        // Errors that the chosen service raises while decrypting are not caught here and leave
        // through the declared throws Exception.
        return encryptServiceFactory.getEncryptService(encryptType).getDecryptStr(str);
    }

}
