/*
 * Stores the key material for the algorithm services: one secret key or salt for the symmetric and
 * hashing services, or a public/private pair for SM2, read by subclasses through the getters.
 */
package com.velbetec.common.crypto.service.impl;

import com.velbetec.common.crypto.service.EncryptService;

public abstract class AbstractEncryptServiceImpl implements EncryptService {

    private String secretKey;

    private String pubSecretKey;

    private String privSecretKey;

    @Override
    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }

    @Override
    public String getSecretKey() {
        return this.secretKey;
    }

    /**
     * The two overloads write separate fields, so setting the pair leaves secretKey unchanged.
     */
    @Override
    public void setSecretKey(String pubSecretKey, String privSecretKey) {
        this.pubSecretKey = pubSecretKey;
        this.privSecretKey = privSecretKey;
    }

    @Override
    public String getPubSecretKey() {
        return this.pubSecretKey;
    }

    @Override
    public String getPrivSecretKey() {
        return this.privSecretKey;
    }

}
