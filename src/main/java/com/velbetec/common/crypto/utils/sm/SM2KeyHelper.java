/*
 * Generates SM2 key pairs with SM2Util and exports them as PEM text, hex strings or PEM files, and
 * converts PEM files to hex. Hex public keys are the uncompressed point and hex private keys the
 * two's-complement bytes of the scalar D, the forms SM2Helper's hex loaders read back. The
 * generate and convert methods print errors and return null, while the save methods and
 * generateAndSaveKeyPairInPem throw to the caller. Returned arrays use fixed slots, with public
 * before private and PEM before hex.
 */
package com.velbetec.common.crypto.utils.sm;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyPair;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Security;

import org.bouncycastle.crypto.params.ECPrivateKeyParameters;
import org.bouncycastle.crypto.params.ECPublicKeyParameters;
import org.bouncycastle.jcajce.provider.asymmetric.ec.BCECPrivateKey;
import org.bouncycastle.jcajce.provider.asymmetric.ec.BCECPublicKey;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.operator.OperatorCreationException;
import org.bouncycastle.pqc.math.linearalgebra.ByteUtils;

import twgc.gm.sm2.SM2Util;

/**
 * SM2密钥对生成器
 */
public class SM2KeyHelper {

    /**
     * UTF-8 is declared here too but no method of this class uses it.
     */
    public final static String DEFAULT_CHARSET_NAME = "UTF-8";

    static {
        // Same guarded BouncyCastle registration as SM2Helper, so either class may load first
        // without adding the provider twice.
        try {
            // 添加BC库
            if (Security.getProvider("BC") == null) {
                Security.addProvider(new BouncyCastleProvider());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //return PEM String
    public static String[] generatePemKeyPair() {
        // Slot 0 holds the public PEM and slot 1 the private PEM; both are filled only after both
        // PEM strings are built, and on failure the whole array becomes null.
        String[] keys = new String[2];
        try {
            SM2Util instance = new SM2Util();
            KeyPair keyPair = instance.generatekeyPair();
            String pubKeyPem = SM2Util.pemFrom(keyPair.getPublic());
            // This second argument matches the one SM2Helper passes when loading private PEM, so
            // keys written here load there.
            String privateKeyPem = SM2Util.pemFrom(keyPair.getPrivate(), "");
            keys[0] = pubKeyPem;
            keys[1] = privateKeyPem;
        } catch (Exception e) {
            e.printStackTrace();
            keys = null;
        }
        return keys;
    }

    //return hex String
    public static String[] generateHex16KeyPair() {
        String[] keys = new String[2];
        try {
            SM2Util instance = new SM2Util();
            KeyPair keyPair = instance.generatekeyPair();
            PrivateKey privateKey = keyPair.getPrivate();
            PublicKey publicKey = keyPair.getPublic();

            // The casts expect BouncyCastle EC key objects; any other type throws
            // ClassCastException, which the catch turns into a null result.
            BCECPublicKey ecPublicKey = (BCECPublicKey) publicKey;
            ECPublicKeyParameters ecPublicKeyParameters = new ECPublicKeyParameters(ecPublicKey.getQ(), SM2Util.getEcDomainParameters());
            // getEncoded(false) gives the uncompressed form, 0x04 then X then Y; for SM2's 256-bit
            // curve that is 65 bytes, or 130 hex characters.
            String publicKeyHex = ByteUtils.toHexString(ecPublicKeyParameters.getQ().getEncoded(false));

            BCECPrivateKey ecPrivateKey = (BCECPrivateKey) privateKey;
            ECPrivateKeyParameters ecPrivateKeyParameters = new ECPrivateKeyParameters(ecPrivateKey.getD(),
                    SM2Util.getEcDomainParameters());
            // toByteArray is the minimal two's-complement form: a D whose top byte is 0x80 or more
            // gains a leading 00 (33 bytes, 66 hex characters), and a D with leading zero bytes
            // comes out shorter, so the private hex length varies.
            String privateKeyHex = ByteUtils.toHexString(ecPrivateKeyParameters.getD().toByteArray());

            keys[0] = publicKeyHex;
            keys[1] = privateKeyHex;
        } catch (Exception e) {
            e.printStackTrace();
            keys = null;
        }
        return keys;
    }

    //return PEM&hex String
    public static String[] generateKeyPair() {
        // Slots: 0 public PEM, 1 private PEM, 2 public hex, 3 private hex, all from one generated
        // pair; on failure the whole array becomes null.
        String[] keys = new String[4];
        try {
            SM2Util instance = new SM2Util();
            KeyPair keyPair = instance.generatekeyPair();
            PrivateKey privateKey = keyPair.getPrivate();
            PublicKey publicKey = keyPair.getPublic();

            String pubKeyPem = SM2Util.pemFrom(publicKey);
            String privateKeyPem = SM2Util.pemFrom(privateKey, "");
            keys[0] = pubKeyPem;
            keys[1] = privateKeyPem;

            BCECPublicKey ecPublicKey = (BCECPublicKey) publicKey;
            ECPublicKeyParameters ecPublicKeyParameters = new ECPublicKeyParameters(ecPublicKey.getQ(), SM2Util.getEcDomainParameters());
            String publicKeyHex = ByteUtils.toHexString(ecPublicKeyParameters.getQ().getEncoded(false));

            BCECPrivateKey ecPrivateKey = (BCECPrivateKey) privateKey;
            ECPrivateKeyParameters ecPrivateKeyParameters = new ECPrivateKeyParameters(ecPrivateKey.getD(),
                    SM2Util.getEcDomainParameters());
            String privateKeyHex = ByteUtils.toHexString(ecPrivateKeyParameters.getD().toByteArray());

            keys[2] = publicKeyHex;
            keys[3] = privateKeyHex;
        } catch (Exception e) {
            e.printStackTrace();
            keys = null;
        }
        return keys;
    }

    //return hex string
    public static String getPublicKeyHexFromPemFile(String pemPath) {
        String res = null;
        try {
            // Reads the PEM file and re-exports the key in the hex form generateHex16KeyPair
            // produces; any read, parse or cast failure yields null.
            PublicKey publicKey = SM2Util.loadPublicFromFile(pemPath);
            BCECPublicKey ecPublicKey = (BCECPublicKey) publicKey;
            ECPublicKeyParameters ecPublicKeyParameters = new ECPublicKeyParameters(ecPublicKey.getQ(), SM2Util.getEcDomainParameters());
            res = ByteUtils.toHexString(ecPublicKeyParameters.getQ().getEncoded(false));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return res;
    }

    //return hex string
    public static String getPrivateKeyHexFromPemFile(String pemPath) {
        String res = null;
        try {
            // Loads the private key with the same second argument used throughout, then exports D
            // in the same variable-length two's-complement hex.
            PrivateKey privateKey = SM2Util.loadPrivFromFile(pemPath, "");
            BCECPrivateKey ecPrivateKey = (BCECPrivateKey) privateKey;
            ECPrivateKeyParameters ecPrivateKeyParameters = new ECPrivateKeyParameters(ecPrivateKey.getD(), SM2Util.getEcDomainParameters());
            res = ByteUtils.toHexString(ecPrivateKeyParameters.getD().toByteArray());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return res;
    }

    /**
     * Rebuilds the private key from its hex D through BigInteger and writes it as PEM; Files.write
     * with no options creates the file or overwrites an existing one.
     */
    public static void savePemFormatKeyFile(String privateKeyHex, String filename) throws IOException, OperatorCreationException {
        byte[] key = ByteUtils.fromHexString(privateKeyHex);
        BCECPrivateKey ecPrivateKey = SM2Util.getPrivateKeyFromD(new BigInteger(key));
        String privateKeyPem = SM2Util.pemFrom(ecPrivateKey, "");
        Files.write(Paths.get(filename), privateKeyPem.getBytes());
    }

    /**
     * Hex must be the point encoding from generateHex16KeyPair; only the public PEM is written.
     */
    public static void savePemFormatPubKeyFile(String publicKeyHex, String filename) throws IOException {
        byte[] key = ByteUtils.fromHexString(publicKeyHex);
        BCECPublicKey bcecPublicKey = SM2Util.getPublicKeyFromQ(key);
        String pubKeyPem = SM2Util.pemFrom(bcecPublicKey);
        Files.write(Paths.get(filename), pubKeyPem.getBytes());
    }

    public static void savePemFormatKeyFile(PrivateKey privateKey, String filename) throws IOException, OperatorCreationException {
        String privateKeyPem = SM2Util.pemFrom(privateKey, "");
        Files.write(Paths.get(filename), privateKeyPem.getBytes());
    }

    public static void savePemFormatPubKeyFile(PublicKey publicKey, String filename) throws IOException {
        String pubKeyPem = SM2Util.pemFrom(publicKey);
        Files.write(Paths.get(filename), pubKeyPem.getBytes());
    }

    public static void saveKeyPairInPem(KeyPair keyPair, String pubFileName, String privFileName) throws IOException, OperatorCreationException {
        // The private file is written first: if that throws, the public file is never written, and
        // if the public write fails, the private file is already on disk.
        savePemFormatKeyFile(keyPair.getPrivate(), privFileName);
        savePemFormatPubKeyFile(keyPair.getPublic(), pubFileName);
    }

    public static String[] generateAndSaveKeyPairInPem(String pubFileName, String privFileName) throws Exception {
        String[] keys = new String[4];
        try {
            SM2Util instance = new SM2Util();
            KeyPair keyPair = instance.generatekeyPair();

            // Both files are written before any string is built, so a later failure still leaves
            // them on disk while the exception reaches the caller.
            SM2KeyHelper.saveKeyPairInPem(keyPair, pubFileName, privFileName);

            PrivateKey privateKey = keyPair.getPrivate();
            PublicKey publicKey = keyPair.getPublic();

            String pubKeyPem = SM2Util.pemFrom(publicKey);
            String privateKeyPem = SM2Util.pemFrom(privateKey, "");
            keys[0] = pubKeyPem;
            keys[1] = privateKeyPem;

            // Q and D are encoded straight from the key objects, in the same uncompressed-point
            // and two's-complement forms used elsewhere in this class.
            String publicKeyHex = ByteUtils.toHexString(((BCECPublicKey) publicKey).getQ().getEncoded(false));
            String privateKeyHex = ByteUtils.toHexString(((BCECPrivateKey) privateKey).getD().toByteArray());

            keys[2] = publicKeyHex;
            keys[3] = privateKeyHex;
        } catch (Exception ex) {
            ex.printStackTrace();
            // Rethrown after printing, so unlike the other generators this one reports failure to
            // its caller.
            throw ex;
        }
        return keys;
    }

    public static void main(String[] args) {
        // Prints a freshly generated hex key pair, public first.
        String[] keys = SM2KeyHelper.generateHex16KeyPair();
        System.out.println("pubkey:" + keys[0]);
        System.out.println("prikey:" + keys[1]);
        String pubFileName = "d:/sm2pub.pem";
        String privFileName = "d:/sm2priv.pem";

        try {
            SM2Util instance = new SM2Util();
            instance.generatekeyPair();
            System.out.println("");
        } catch (Exception e) {
            e.printStackTrace();
        }

        System.out.println("成功：");
    }
}
