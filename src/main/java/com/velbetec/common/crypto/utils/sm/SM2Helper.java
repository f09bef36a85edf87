/*
 * Wraps SM2Util's SM2 encryption, decryption, signing and verification in static methods. Keys can
 * come as PEM text, PEM files, hex strings or key objects, and ciphertext and signatures go in and
 * out as hex strings or raw bytes. Text is encoded to bytes with UTF-8 before encryption or
 * signing and decoded with UTF-8 after decryption. Each call builds its own SM2Util and, when
 * given PEM text, parses the key again, so calls share nothing beyond the provider registration
 * made when the class loads. Exceptions never reach the caller: the stack trace is printed and the
 * method returns null, or false for verify.
 */
package com.velbetec.common.crypto.utils.sm;

import java.math.BigInteger;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Security;

import org.bouncycastle.crypto.engines.SM2Engine;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.pqc.math.linearalgebra.ByteUtils;

import twgc.gm.sm2.SM2Util;

public class SM2Helper {
    /**
     * Charset used both to encode plaintext and signed data and to decode decrypted bytes; the
     * peer that encrypts or verifies must use the same one, or text with non-ASCII characters will
     * not round-trip.
     */
    public final static String DEFAULT_CHARSET_NAME = "UTF-8";

    static {
        // Runs once when the class loads; the name check keeps a second BouncyCastle provider from
        // being added when SM2KeyHelper or other code has already registered one.
        try {
            // 添加BC库
            if (Security.getProvider("BC") == null) {
                Security.addProvider(new BouncyCastleProvider());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //load public key from PEM file
    public static PublicKey getPublicKeyFromPemFile(String pemPath) {
        PublicKey res = null;
        try {
            // Any read or parse failure is caught below, so a missing or malformed file yields
            // null rather than an exception.
            res = SM2Util.loadPublicFromFile(pemPath);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return res;
    }

    //load private key from PEM file
    public static PrivateKey getPrivateKeyFromPemFile(String pemPath) {
        PrivateKey res = null;
        try {
            // Passes the same second argument as every private-key load in this class, and the
            // same one SM2KeyHelper gives pemFrom when writing keys, so PEM written there loads
            // here.
            res = SM2Util.loadPrivFromFile(pemPath, "");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return res;
    }

    //load public key from PEM string
    public static PublicKey getPublicKeyFromPemString(String publicKeyPem) {
        PublicKey res = null;
        try {
            res = SM2Util.loadPublicFromString(publicKeyPem);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return res;
    }

    //load private key from PEM string
    public static PrivateKey getPrivateKeyFromPemString(String privateKeyPem) {
        PrivateKey res = null;
        try {
            res = SM2Util.loadPrivFromString(privateKeyPem, "");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return res;
    }

    //load public key from hex string
    public static PublicKey getPublicKeyFromHexString(String publicKeyHex) {
        PublicKey res = null;
        try {
            // The hex is decoded to raw bytes and passed to getPublicKeyFromQ; SM2KeyHelper's hex
            // output, the uncompressed point from getEncoded(false), is the matching input.
            byte[] key = ByteUtils.fromHexString(publicKeyHex);
            res = SM2Util.getPublicKeyFromQ(key);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return res;
    }

    //load private key from hex string
    public static PrivateKey getPrivateKeyFromHexString(String privateKeyHex) {
        PrivateKey res = null;
        try {
            byte[] key = ByteUtils.fromHexString(privateKeyHex);
            // BigInteger(byte[]) reads two's complement. SM2KeyHelper's hex comes from
            // toByteArray, which adds a leading 00 when the top byte is 0x80 or higher, so a D
            // written as "00ff…" is read back here as a positive number.
            res = SM2Util.getPrivateKeyFromD(new BigInteger(key));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return res;
    }

    //return hex string
    public static String encrypt2String(SM2Engine sm2Engine, String pubKeyPem, String data) {
        String res = null;
        try {
            // The caller's engine decides the ciphertext layout (C1C2 or C1C3C2), so whoever
            // decrypts must use an engine built with the same mode.
            SM2Util instance = new SM2Util();
            PublicKey pubKey = SM2Util.loadPublicFromString(pubKeyPem);
            byte[] encrypted = instance.encrypt(sm2Engine, pubKey, data.getBytes(DEFAULT_CHARSET_NAME));
            // Hex output; the decrypt2String overloads that take a String decode it back with
            // fromHexString before decrypting.
            res = ByteUtils.toHexString(encrypted);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    //return hex string
    public static String encrypt2String(SM2Engine sm2Engine, PublicKey pubKey, String data) {
        String res = null;
        try {
            SM2Util instance = new SM2Util();
            byte[] encrypted = instance.encrypt(sm2Engine, pubKey, data.getBytes(DEFAULT_CHARSET_NAME));
            res = ByteUtils.toHexString(encrypted);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    //with C1C3C2,国内默认标准
    //return hex string
    public static String encrypt2String(String pubKeyPem, String data) {
        String res = null;
        try {
            // C1C3C2 puts the random point C1 first, then the hash C3, then the ciphertext C2; the
            // two-argument decrypt2String builds the same mode, so those two methods are a
            // matching pair.
            SM2Engine sm2Engine = new SM2Engine(SM2Engine.Mode.C1C3C2);
            SM2Util instance = new SM2Util();
            PublicKey pubKey = SM2Util.loadPublicFromString(pubKeyPem);
            byte[] encrypted = instance.encrypt(sm2Engine, pubKey, data.getBytes(DEFAULT_CHARSET_NAME));
            res = ByteUtils.toHexString(encrypted);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * Same as the PEM-string encrypt2String but returns the raw ciphertext bytes, for use with the
     * decrypt overloads that take byte[].
     */
    public static byte[] encrypt2Byte(SM2Engine sm2Engine, String pubKeyPem, String data) {
        byte[] res = null;
        try {
            SM2Util instance = new SM2Util();
            PublicKey pubKey = SM2Util.loadPublicFromString(pubKeyPem);
            res = instance.encrypt(sm2Engine, pubKey, data.getBytes(DEFAULT_CHARSET_NAME));
        } catch (Exception e) {
            e.printStackTrace();
            res = null;
        }
        return res;
    }

    /**
     * Encrypts the bytes exactly as given, with no charset step, so binary data is encrypted
     * unchanged.
     */
    public static String encrypt2String(SM2Engine sm2Engine, String pubKeyPem, byte[] data) {
        String res = null;
        try {
            SM2Util instance = new SM2Util();
            PublicKey pubKey = SM2Util.loadPublicFromString(pubKeyPem);
            byte[] encrypted = instance.encrypt(sm2Engine, pubKey, data);
            res = ByteUtils.toHexString(encrypted);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    public static byte[] encrypt2Byte(SM2Engine sm2Engine, String pubKeyPem, byte[] data) {
        byte[] res = null;
        try {
            SM2Util instance = new SM2Util();
            PublicKey pubKey = SM2Util.loadPublicFromString(pubKeyPem);
            res = instance.encrypt(sm2Engine, pubKey, data);
        } catch (Exception e) {
            e.printStackTrace();
            res = null;
        }
        return res;
    }

    public static String decrypt2String(SM2Engine sm2Engine, String privateKeyPem, String encryptedData) {
        String res = null;
        try {
            // Input must be hex as produced by encrypt2String; a decode failure falls into the
            // catch and the result stays null.
            byte[] encrypted = ByteUtils.fromHexString(encryptedData);
            SM2Util instance = new SM2Util();
            PrivateKey privKey = SM2Util.loadPrivFromString(privateKeyPem, "");
            byte[] decrypted = instance.decrypt(sm2Engine, privKey, encrypted);
            // The plaintext is read as UTF-8, so bytes that are not valid UTF-8 come back altered;
            // decrypt2Byte returns them untouched.
            res = new String(decrypted, DEFAULT_CHARSET_NAME);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    public static String decrypt2String(SM2Engine sm2Engine, PrivateKey privKey, String encryptedData) {
        String res = null;
        try {
            byte[] encrypted = ByteUtils.fromHexString(encryptedData);
            SM2Util instance = new SM2Util();
            byte[] decrypted = instance.decrypt(sm2Engine, privKey, encrypted);
            res = new String(decrypted, DEFAULT_CHARSET_NAME);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    //with C1C3C2,国内默认标准
    public static String decrypt2String(String privateKeyPem, String encryptedData) {
        // Counterpart of the two-argument encrypt2String: hex ciphertext in, fixed C1C3C2 mode,
        // UTF-8 text out.
        String res = null;
        try {
            byte[] encrypted = ByteUtils.fromHexString(encryptedData);
            SM2Engine sm2Engine = new SM2Engine(SM2Engine.Mode.C1C3C2);
            SM2Util instance = new SM2Util();
            PrivateKey privKey = SM2Util.loadPrivFromString(privateKeyPem, "");
            byte[] decrypted = instance.decrypt(sm2Engine, privKey, encrypted);
            res = new String(decrypted, DEFAULT_CHARSET_NAME);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * Hex ciphertext in, raw plaintext bytes out, for plaintext that is not UTF-8 text.
     */
    public static byte[] decrypt2Byte(SM2Engine sm2Engine, String privateKeyPem, String encryptedData) {
        byte[] res = null;
        try {
            byte[] encrypted = ByteUtils.fromHexString(encryptedData);
            SM2Util instance = new SM2Util();
            PrivateKey privKey = SM2Util.loadPrivFromString(privateKeyPem, "");
            res = instance.decrypt(sm2Engine, privKey, encrypted);
        } catch (Exception e) {
            e.printStackTrace();
            res = null;
        }
        return res;
    }

    /**
     * Takes the ciphertext as raw bytes, the form encrypt2Byte returns.
     */
    public static String decrypt2String(SM2Engine sm2Engine, String privateKeyPem, byte[] encryptedData) {
        String res = null;
        try {
            SM2Util instance = new SM2Util();
            PrivateKey privKey = SM2Util.loadPrivFromString(privateKeyPem, "");
            byte[] decrypted = instance.decrypt(sm2Engine, privKey, encryptedData);
            res = new String(decrypted, DEFAULT_CHARSET_NAME);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    public static byte[] decrypt2Byte(SM2Engine sm2Engine, String privateKeyPem, byte[] encryptedData) {
        byte[] res = null;
        try {
            SM2Util instance = new SM2Util();
            PrivateKey privKey = SM2Util.loadPrivFromString(privateKeyPem, "");
            res = instance.decrypt(sm2Engine, privKey, encryptedData);
        } catch (Exception e) {
            e.printStackTrace();
            res = null;
        }
        return res;
    }

    //return hex string
    public static String sign(String privateKeyPem, String data) {
        String res = null;
        try {
            SM2Util instance = new SM2Util();
            PrivateKey privKey = SM2Util.loadPrivFromString(privateKeyPem, "");
            // Signs the UTF-8 bytes of data and hex-encodes the result, the form verify expects
            // for its sign argument.
            byte[] signbyte = instance.sign(privKey, data.getBytes(DEFAULT_CHARSET_NAME));
            res = ByteUtils.toHexString(signbyte);
        } catch (Exception e) {
            e.printStackTrace();
            res = null;
        }
        return res;
    }

    //return hex string
    public static String sign(PrivateKey privKey, String data) {
        String res = null;
        try {
            SM2Util instance = new SM2Util();
            byte[] signbyte = instance.sign(privKey, data.getBytes(DEFAULT_CHARSET_NAME));
            res = ByteUtils.toHexString(signbyte);
        } catch (Exception e) {
            e.printStackTrace();
            res = null;
        }
        return res;
    }

    //sign is a hex string
    public static boolean verify(String pubKeyPem, String data, String sign) {
        // Starts false, and the catch resets it to false, so a malformed key, bad hex or null
        // argument all read as "not verified"; a false result therefore cannot tell a wrong
        // signature from bad input.
        boolean res = false;
        try {
            SM2Util instance = new SM2Util();
            PublicKey pubKey = SM2Util.loadPublicFromString(pubKeyPem);
            byte[] signbyte = ByteUtils.fromHexString(sign);
            res = instance.verify(pubKey, data.getBytes(DEFAULT_CHARSET_NAME), signbyte);
        } catch (Exception e) {
            e.printStackTrace();
            res = false;
        }
        return res;
    }

    //sign is a hex string
    public static boolean verify(PublicKey pubKey, String data, String sign) {
        boolean res = false;
        try {
            SM2Util instance = new SM2Util();
            byte[] signbyte = ByteUtils.fromHexString(sign);
            res = instance.verify(pubKey, data.getBytes(DEFAULT_CHARSET_NAME), signbyte);
        } catch (Exception e) {
            e.printStackTrace();
            res = false;
        }
        return res;
    }

    /**
     * Loads a fixed key pair through the two hex loaders, signs a sample string and prints the hex
     * signature and then the verification result.
     */
    public static void main(String[] args) {
        String pubkey = "0463b62e5b7e1a10f3de70dbfc0f669cbb9cc53fa851e90abefe239d06abe2f728d5145ee4d505ee" +
                "ad454c335beff21625aabde9762917fc5e2708e300500d55e7";
        String prikey = "02e26cf889274594b1f17859d62438da857ad3b5d2c6320a001b350cf673468f";
        PublicKey publicKey = getPublicKeyFromHexString(pubkey);
        PrivateKey privateKey = getPrivateKeyFromHexString(prikey);
        String data = "中国";
        String sign = sign(privateKey, data);
        System.out.println(sign);
        boolean verified = verify(publicKey, data, sign);
        System.out.println(verified);
    }
}
