/*
 * Performs SM2 encryption, decryption, signing and verification with a key pair given as hex
 * strings or .pem files. The constructor stores the keys and calls init, which registers the
 * BouncyCastle provider if absent, loads both keys and optionally builds an engine pool. Encrypt
 * and decrypt take an engine from the pool when one exists, or build a new one in the current
 * mode, and return pooled engines afterwards.
 */
package com.velbetec.common.crypto.service.impl;

import cn.hutool.core.io.resource.ResourceUtil;
import cn.hutool.core.util.StrUtil;

import com.velbetec.common.crypto.consts.EncryptEnum;
import com.velbetec.common.crypto.service.EncryptService;
import com.velbetec.common.crypto.utils.sm.SM2Helper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Security;

import org.bouncycastle.crypto.engines.SM2Engine;
import org.bouncycastle.jce.provider.BouncyCastleProvider;

import twgc.gm.pool.SM2EnginePool;
import twgc.gm.pool.SM2PoolConfig;
import twgc.gm.sm2.SM2Util;

public class Sm2EncryptServiceImpl extends AbstractEncryptServiceImpl implements EncryptService {
    /**
     * mode holds the raw setting and sm2Mode the parsed order used for engines built without a
     * pool; the default is C1C3C2.
     */
    private String mode = null;
    private SM2Engine.Mode sm2Mode = SM2Engine.Mode.C1C3C2;
    private String poolConfig = null;
    private PublicKey sm2PubKey;
    private PrivateKey sm2PrivKey;
    /**
     * Null unless init ran with a non-blank poolConfig and the pool was built; while null, every
     * operation creates its own engine.
     */
    public SM2EnginePool sm2EnginePool;

    public Sm2EncryptServiceImpl(String pubSecretKey, String privSecretKey){
        setSecretKey(pubSecretKey, privSecretKey);
        // init reads the keys through the getters, so they must be set first; a null key string
        // throws NullPointerException on contains.
        init();
    }

    public void init(){
        try {
            if (Security.getProvider("BC") == null) {
                Security.addProvider(new BouncyCastleProvider());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any value containing .pem is treated as a file name and resolved by getFilePath;
        // otherwise it is parsed as a hex-encoded key.
        if(getPubSecretKey().contains(".pem")) {
            try {
                sm2PubKey = SM2Util.loadPublicFromFile(getFilePath(getPubSecretKey()));
            } catch (Exception e) {
                throw new RuntimeException("SM2公钥文件读取失败：" + getPubSecretKey(), e);
            }
        } else {
            sm2PubKey = SM2Helper.getPublicKeyFromHexString(getPubSecretKey());
        }

        if(getPrivSecretKey().contains(".pem")) {
            try {
                sm2PrivKey = SM2Util.loadPrivFromFile(getFilePath(getPrivSecretKey()), "");
            } catch (Exception e) {
                throw new RuntimeException("SM2私钥文件读取失败：" + getPrivSecretKey(), e);
            }
        } else {
            sm2PrivKey = SM2Helper.getPrivateKeyFromHexString(getPrivSecretKey());
        }
        // poolConfig is null right after the constructor, so a pool is built only if setPoolConfig
        // is called and init runs again.
        if (StrUtil.isNotBlank(poolConfig)) {
            try {
                SM2PoolConfig sm2PoolConfig = new SM2PoolConfig(poolConfig);
                if (mode.equals("C1C2C3")) {
                    sm2EnginePool = new SM2EnginePool(SM2Engine.Mode.C1C2C3, sm2PoolConfig);
                } else {
                    sm2EnginePool = new SM2EnginePool(SM2Engine.Mode.C1C3C2, sm2PoolConfig);
                }
            } catch (IOException e) {
                // An IOException from the pool config is printed and leaves sm2EnginePool as it
                // was, so calls fall back to building engines.
                e.printStackTrace();
            }
        }
    }

    private String getFilePath(String filename) throws IOException {
        // A name without / is read as a classpath resource; for example C:\keys\pub.pem has no /
        // and takes this branch, while keys/pub.pem is resolved as a file.
        if(!filename.contains("/")) {
            // 类路径资源可能在jar包内，或路径含空格、中文，故复制到临时文件再读取；资源不存在时抛出异常
            try (InputStream in = ResourceUtil.getStream(filename)) {
                Path path = Files.createTempFile("sm2", ".pem");
                path.toFile().deleteOnExit();
                Files.copy(in, path, StandardCopyOption.REPLACE_EXISTING);
                return path.toString();
            }
        } else {
            File file = new File(filename);
            return file.getCanonicalPath();
        }

    }

    /**
     * Only the exact string C1C2C3 selects that order; any other value selects C1C3C2, and a null
     * mode throws NullPointerException. A pool already built keeps its own mode until init runs
     * again.
     */
    public void setMode(String mode) {
        this.mode = mode;
        if(mode.equals("C1C2C3")) {
            sm2Mode =SM2Engine.Mode.C1C2C3;
        } else {
            sm2Mode =SM2Engine.Mode.C1C3C2;
        }
    }

    public void setPoolConfig(String poolConfig) {
        this.poolConfig = poolConfig;
    }

    @Override
    public String getType() {
        return EncryptEnum.SM2.getType();
    }

    @Override
    public String encrypt(String str) throws Exception {
        return sm2Encrypt(str);
    }

    @Override
    public boolean match(String password, String encryptPassword) throws Exception {
        // Decrypts the stored ciphertext and compares exactly; a decryption failure propagates as
        // an exception rather than returning false.
        String decryptStr = sm2Decrypt(encryptPassword);
        if (decryptStr.equals(password)) {
            return true;
        }
        return false;
    }

    @Override
    public String getDecryptStr(String encryptStr) throws Exception {
        return sm2Decrypt(encryptStr);
    }

    private SM2Engine getSM2Engine() throws Exception{
        if (sm2EnginePool!=null) {
            return sm2EnginePool.borrowObject();
        } else {
            return new SM2Engine(sm2Mode);
        }

    }
    private String sm2Encrypt(String data) throws Exception {
        String res = null;
        SM2Engine sm2Engine = null;
        try {
            sm2Engine = getSM2Engine();
            res = SM2Helper.encrypt2String(sm2Engine, sm2PubKey, data);
        } catch (Exception ex) {
            ex.printStackTrace();
            throw ex;
        } finally {
            // Only borrowed engines go back to the pool; the check on sm2Engine skips the return
            // when borrowing itself failed.
            if (sm2Engine!=null && sm2EnginePool!=null) {
                sm2EnginePool.returnObject(sm2Engine);
            }
        }
        return res;
    }

    private String sm2Decrypt(String data) throws Exception {
        String res = null;
        SM2Engine sm2Engine = null;
        try {
            sm2Engine = getSM2Engine();
            res = SM2Helper.decrypt2String(sm2Engine, sm2PrivKey, data);
        } catch (Exception ex) {
            ex.printStackTrace();
            throw ex;
        } finally {
            if (sm2Engine!=null &&sm2EnginePool!=null) {
                sm2EnginePool.returnObject(sm2Engine);
            }
        }
        return res;
    }

    /**
     * 签名
     * @param data
     * @return
     */
    public String sm2Sign(String data) {
        String res = null;
        try {
            res = SM2Helper.sign(sm2PrivKey, data);
        } catch (Exception ex) {
            ex.printStackTrace();
            throw ex;
        }
        return res;
    }

    /**
     * 验签
     * @param data
     * @param sm3HashStr
     * @return
     */
    public boolean sm2Verify(String data, String sm3HashStr) {
        boolean res = false;
        try {
            res = SM2Helper.verify(sm2PubKey, data, sm3HashStr);
        } catch (Exception ex) {
            ex.printStackTrace();
            throw ex;
        }
        return res;
    }
}
