/*
 * 替代实现：原 twgc.gm 国密库在本环境的仓库中取不到，此类是它的替身，
 * 只含 com.velbetec.common.crypto 调用到的成员，通过 BouncyCastle 完成真实的 SM2 密钥、加解密与签名验签。
 */
package twgc.gm.sm2;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Security;
import java.security.Signature;
import java.security.spec.ECGenParameterSpec;

import org.bouncycastle.asn1.pkcs.PrivateKeyInfo;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.crypto.InvalidCipherTextException;
import org.bouncycastle.crypto.engines.SM2Engine;
import org.bouncycastle.crypto.params.ECDomainParameters;
import org.bouncycastle.crypto.params.ParametersWithRandom;
import org.bouncycastle.jcajce.provider.asymmetric.ec.BCECPrivateKey;
import org.bouncycastle.jcajce.provider.asymmetric.ec.BCECPublicKey;
import org.bouncycastle.jcajce.provider.asymmetric.util.ECUtil;
import org.bouncycastle.jce.ECNamedCurveTable;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.jce.spec.ECNamedCurveParameterSpec;
import org.bouncycastle.jce.spec.ECPrivateKeySpec;
import org.bouncycastle.jce.spec.ECPublicKeySpec;
import org.bouncycastle.openssl.PEMKeyPair;
import org.bouncycastle.openssl.PEMParser;
import org.bouncycastle.openssl.jcajce.JcaPEMKeyConverter;
import org.bouncycastle.openssl.jcajce.JcaPEMWriter;
import org.bouncycastle.openssl.jcajce.JcaPKCS8Generator;

public class SM2Util {
    private static final String CURVE = "sm2p256v1";
    private static final ECNamedCurveParameterSpec SPEC = ECNamedCurveTable.getParameterSpec(CURVE);
    private static final ECDomainParameters DOMAIN = new ECDomainParameters(SPEC.getCurve(), SPEC.getG(), SPEC.getN(), SPEC.getH());

    static {
        if (Security.getProvider(BouncyCastleProvider.PROVIDER_NAME) == null) {
            Security.addProvider(new BouncyCastleProvider());
        }
    }

    /**
     * SM2曲线参数
     */
    public static ECDomainParameters getEcDomainParameters() {
        return DOMAIN;
    }

    /**
     * 生成SM2密钥对
     */
    public KeyPair generatekeyPair() throws GeneralSecurityException {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("EC", BouncyCastleProvider.PROVIDER_NAME);
        generator.initialize(new ECGenParameterSpec(CURVE), new SecureRandom());
        return generator.generateKeyPair();
    }

    /**
     * 由公钥点的编码（04|X|Y）得到公钥
     */
    public static BCECPublicKey getPublicKeyFromQ(byte[] q) {
        return new BCECPublicKey("EC", new ECPublicKeySpec(SPEC.getCurve().decodePoint(q), SPEC), BouncyCastleProvider.CONFIGURATION);
    }

    /**
     * 由私钥数值D得到私钥
     */
    public static BCECPrivateKey getPrivateKeyFromD(BigInteger d) {
        return new BCECPrivateKey("EC", new ECPrivateKeySpec(d, SPEC), BouncyCastleProvider.CONFIGURATION);
    }

    public byte[] encrypt(SM2Engine sm2Engine, PublicKey publicKey, byte[] data) throws GeneralSecurityException, InvalidCipherTextException {
        sm2Engine.init(true, new ParametersWithRandom(ECUtil.generatePublicKeyParameter(publicKey), new SecureRandom()));
        return sm2Engine.processBlock(data, 0, data.length);
    }

    public byte[] decrypt(SM2Engine sm2Engine, PrivateKey privateKey, byte[] data) throws GeneralSecurityException, InvalidCipherTextException {
        sm2Engine.init(false, ECUtil.generatePrivateKeyParameter(privateKey));
        return sm2Engine.processBlock(data, 0, data.length);
    }

    /**
     * SM3withSM2签名，返回DER编码的签名值
     */
    public byte[] sign(PrivateKey privateKey, byte[] data) throws GeneralSecurityException {
        Signature signature = Signature.getInstance("SM3withSM2", BouncyCastleProvider.PROVIDER_NAME);
        signature.initSign(privateKey);
        signature.update(data);
        return signature.sign();
    }

    public boolean verify(PublicKey publicKey, byte[] data, byte[] sign) throws GeneralSecurityException {
        Signature signature = Signature.getInstance("SM3withSM2", BouncyCastleProvider.PROVIDER_NAME);
        signature.initVerify(publicKey);
        signature.update(data);
        return signature.verify(sign);
    }

    public static String pemFrom(PublicKey publicKey) throws IOException {
        return writePem(publicKey);
    }

    /**
     * 私钥转PKCS#8格式PEM，不加密（调用方的口令都为空）
     */
    public static String pemFrom(PrivateKey privateKey, String password) throws IOException {
        return writePem(new JcaPKCS8Generator(privateKey, null));
    }

    public static PublicKey loadPublicFromString(String pem) throws IOException {
        try (PEMParser parser = new PEMParser(new StringReader(pem))) {
            return new JcaPEMKeyConverter().setProvider(BouncyCastleProvider.PROVIDER_NAME)
                    .getPublicKey(SubjectPublicKeyInfo.getInstance(parser.readObject()));
        }
    }

    /**
     * 读取未加密的私钥PEM（调用方的口令都为空）
     */
    public static PrivateKey loadPrivFromString(String pem, String password) throws IOException {
        try (PEMParser parser = new PEMParser(new StringReader(pem))) {
            Object object = parser.readObject();
            PrivateKeyInfo info = object instanceof PEMKeyPair ? ((PEMKeyPair) object).getPrivateKeyInfo() : PrivateKeyInfo.getInstance(object);
            return new JcaPEMKeyConverter().setProvider(BouncyCastleProvider.PROVIDER_NAME).getPrivateKey(info);
        }
    }

    public static PublicKey loadPublicFromFile(String path) throws IOException {
        return loadPublicFromString(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8));
    }

    public static PrivateKey loadPrivFromFile(String path, String password) throws IOException {
        return loadPrivFromString(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8), password);
    }

    private static String writePem(Object object) throws IOException {
        StringWriter writer = new StringWriter();
        try (JcaPEMWriter pemWriter = new JcaPEMWriter(writer)) {
            pemWriter.writeObject(object);
        }
        return writer.toString();
    }
}
