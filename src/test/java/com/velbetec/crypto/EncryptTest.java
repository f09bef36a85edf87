/*
 * Tests the encryption services through the controller and in small contexts. The first test posts
 * to the encrypt and decrypt endpoints for every EncryptEnum type and checks the output with the
 * matching service from the factory. The second builds contexts from CryptoAutoConfiguration alone
 * to check how SM2 keys, mode and engine pool are read from files, hex values and the classpath.
 * The third captures what the SM helper main methods print.
 */
package com.velbetec.crypto;

import cn.hutool.core.util.ZipUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.velbetec.BaseWebTest;
import com.velbetec.common.autoconfigure.crypto.CryptoAutoConfiguration;
import com.velbetec.common.autoconfigure.crypto.EncryptServiceFactory;
import com.velbetec.common.autoconfigure.crypto.config.CryptoConfig;
import com.velbetec.common.crypto.consts.EncryptEnum;
import com.velbetec.common.crypto.service.EncryptService;
import com.velbetec.common.crypto.utils.sm.SM2Helper;
import com.velbetec.common.crypto.utils.sm.SM2KeyHelper;
import com.velbetec.common.crypto.utils.sm.SM3Helper;
import com.velbetec.common.crypto.utils.sm.SM4Helper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.UUID;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.AutoConfigurations;
import org.springframework.boot.test.context.runner.ApplicationContextRunner;

import static org.junit.jupiter.api.Assertions.*;

/**
 * 加密解密接口、各加密方式的密码校验、SM2 的配置方式与国密辅助类的 main 程序
 */
class EncryptTest extends BaseWebTest {

    @Autowired
    private EncryptServiceFactory encryptServiceFactory;

    @Autowired
    private EncryptService encryptService;

    @Autowired
    private CryptoConfig cryptoConfig;

    /**
     * Posts {encryptType, str} as JSON and parses the reply, whose code and data keys the tests
     * read.
     */
    private JSONObject call(String url, String encryptType, String str) throws Exception {
        String json = new JSONObject().fluentPut("encryptType", encryptType).fluentPut("str", str).toJSONString();
        return JSON.parseObject(postJson(url, json).andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8));
    }

    /**
     * 每种方式加密后原文匹配、其它密码不匹配；可逆方式解密得回原文，单向方式拒绝解密；不支持的方式报错；
     * 用户密码服务为配置的方式
     */
    @Test
    void encryptAndDecryptThroughController() throws Exception {
        // The EncryptService injected by type must be the one for the configured password
        // encryption type.
        assertEquals(cryptoConfig.getPasswordEncryptType(), encryptService.getType());
        // A random suffix changes the plaintext each run, and the Chinese characters test UTF-8
        // handling.
        String text = "密码Pw-" + UUID.randomUUID();
        for (EncryptEnum encryptEnum : EncryptEnum.values()) {
            String type = encryptEnum.getType();
            // Encrypts through the controller but matches with the service directly, so both must
            // agree on the format.
            String encrypted = call("/encrypt/getEncryptStr", type, text).getString("data");
            EncryptService service = encryptServiceFactory.getEncryptService(type);
            assertNotEquals(text, encrypted, type);
            assertTrue(service.match(text, encrypted), type);
            assertFalse(service.match("口令x", encrypted), type);
            // The one-way types: the endpoint answers code 500 and the service throws with a fixed
            // message.
            if (Arrays.asList("bcrypt", "sm3", "md5").contains(type)) {
                assertEquals("500", call("/encrypt/getDecryptStr", type, encrypted).getString("code"), type);
                assertEquals("该方式不支持解密", assertThrows(RuntimeException.class, () -> service.getDecryptStr(encrypted)).getMessage());
            } else {
                assertEquals(text, call("/encrypt/getDecryptStr", type, encrypted).getString("data"), type);
            }
        }
        // rsa is not supported: both endpoints report 500 and the factory returns null instead of
        // throwing.
        assertEquals("500", call("/encrypt/getEncryptStr", "rsa", text).getString("code"));
        assertEquals("500", call("/encrypt/getDecryptStr", "rsa", text).getString("code"));
        assertNull(encryptServiceFactory.getEncryptService("rsa"));
    }

    /**
     * SM2 密钥取自 .pem 文件、C1C2C3 模式并使用引擎池；同一密钥对的十六进制形式按 C1C3C2 解不开该密文；
     * .pem 文件也可取自类路径
     */
    @Test
    void sm2FromSettings(@TempDir Path dir) throws Exception {
        String pub = dir.resolve("sm2pub.pem").toString();
        String priv = dir.resolve("sm2priv.pem").toString();
        // Writes a new key pair as PEM files; keys[2] and keys[3], used below, hold the same pair
        // in hex.
        String[] keys = SM2KeyHelper.generateAndSaveKeyPairInPem(pub, priv);
        // Limits the SM2 engine pool to three instances.
        Path pool = Files.write(dir.resolve("sm2pool.properties"), "maxTotal=3\n".getBytes());
        ApplicationContextRunner runner = new ApplicationContextRunner()
                .withConfiguration(AutoConfigurations.of(CryptoAutoConfiguration.class));
        // One-element array so the lambda can pass the ciphertext on to the next run.
        String[] encrypted = new String[1];
        runner.withPropertyValues("diit.crypto.sm2-public-key=" + pub, "diit.crypto.sm2-private-key=" + priv,
                "diit.crypto.sm2-mode=C1C2C3", "diit.crypto.sm2-pool-config=" + pool).run(context -> {
            EncryptService sm2 = context.getBean(EncryptServiceFactory.class).getEncryptService(EncryptEnum.SM2);
            encrypted[0] = sm2.encrypt("中国");
            assertEquals("中国", sm2.getDecryptStr(encrypted[0]));
        });
        // Same pair in hex but with C1C3C2 order: decrypting the C1C2C3 ciphertext gives null
        // rather than an exception, while its own round trip still works.
        runner.withPropertyValues("diit.crypto.sm2-public-key=" + keys[2], "diit.crypto.sm2-private-key=" + keys[3],
                "diit.crypto.sm2-mode=C1C3C2").run(context -> {
            EncryptService sm2 = context.getBean(EncryptServiceFactory.class).getEncryptService(EncryptEnum.SM2);
            assertNull(sm2.getDecryptStr(encrypted[0]));
            assertEquals("中国", sm2.getDecryptStr(sm2.encrypt("中国")));
        });
        // 不含 / 时为类路径资源：公钥在 jar 包内，私钥在含空格与中文的目录下
        Path keyDir = Files.createDirectories(dir.resolve("密钥 目录"));
        SM2KeyHelper.generateAndSaveKeyPairInPem(keyDir.resolve("sm2pub.pem").toString(), keyDir.resolve("sm2priv.pem").toString());
        // The public key is packed into a jar and its loose copy deleted, so it is found only
        // inside the jar; the private key stays in a directory with a space and Chinese
        // characters.
        File jar = ZipUtil.zip(dir.resolve("keys.jar").toFile(), false, keyDir.resolve("sm2pub.pem").toFile());
        Files.delete(keyDir.resolve("sm2pub.pem"));
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        try (URLClassLoader classpath = new URLClassLoader(new URL[]{jar.toURI().toURL(), keyDir.toUri().toURL()}, loader)) {
            // Set as the thread context loader so classpath key lookup in the new context sees the
            // jar and directory.
            Thread.currentThread().setContextClassLoader(classpath);
            runner.withPropertyValues("diit.crypto.sm2-public-key=sm2pub.pem", "diit.crypto.sm2-private-key=sm2priv.pem").run(context -> {
                EncryptService sm2 = context.getBean(EncryptServiceFactory.class).getEncryptService(EncryptEnum.SM2);
                assertEquals("中国", sm2.getDecryptStr(sm2.encrypt("中国")));
            });
        } finally {
            // Restored even on failure, so later tests sharing the context are unaffected.
            Thread.currentThread().setContextClassLoader(loader);
        }
    }

    /**
     * 国密辅助类的 main 程序：SM2 签名与验签、生成密钥对、SM3 与 SM4 的输出
     */
    @Test
    void helperMainPrograms() throws Exception {
        PrintStream stdout = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buffer, true, "UTF-8"));
        try {
            SM2Helper.main(new String[0]);
            SM2KeyHelper.main(new String[0]);
            SM3Helper.main(new String[0]);
            SM4Helper.main(new String[0]);
        } finally {
            System.setOut(stdout);
        }
        String output = buffer.toString("UTF-8");
        // Each pattern must match a whole line: a hex signature starting 30 followed by true, a
        // public key of 04 plus 128 hex digits, a private key of 60 to 66 hex digits, the literal
        // 7879, and 32 hex digits.
        for (String line : new String[]{"30[0-9a-f]{80,}\\R+true", "pubkey:04[0-9a-f]{128}", "prikey:[0-9a-f]{60,66}", "7879", "[0-9a-f]{32}"}) {
            assertTrue(Pattern.compile("(?m)^" + line + "$").matcher(output).find(), line);
        }
    }
}
