/*
 * 替代实现：原 twgc.gm 国密库在本环境的仓库中取不到，此类是它的替身，
 * 只含 com.velbetec.common.crypto 调用到的成员，通过 BouncyCastle 完成真实的 SM4 密钥生成与加解密。
 */
package twgc.gm.sm4;

import java.security.GeneralSecurityException;
import java.security.Security;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

public class SM4Util {

    static {
        if (Security.getProvider(BouncyCastleProvider.PROVIDER_NAME) == null) {
            Security.addProvider(new BouncyCastleProvider());
        }
    }

    /**
     * 生成128位SM4密钥
     */
    public byte[] generateKey() throws GeneralSecurityException {
        KeyGenerator generator = KeyGenerator.getInstance("SM4", BouncyCastleProvider.PROVIDER_NAME);
        generator.init(128);
        return generator.generateKey().getEncoded();
    }

    /**
     * 加密，iv为空时按无向量的模式（如ECB）初始化
     */
    public byte[] encrypt(Cipher cipher, byte[] data, SecretKeySpec key, byte[] iv) throws GeneralSecurityException {
        return doFinal(cipher, Cipher.ENCRYPT_MODE, data, key, iv);
    }

    public byte[] decrypt(Cipher cipher, byte[] data, SecretKeySpec key, byte[] iv) throws GeneralSecurityException {
        return doFinal(cipher, Cipher.DECRYPT_MODE, data, key, iv);
    }

    private byte[] doFinal(Cipher cipher, int mode, byte[] data, SecretKeySpec key, byte[] iv) throws GeneralSecurityException {
        if (iv == null) {
            cipher.init(mode, key);
        } else {
            cipher.init(mode, key, new IvParameterSpec(iv));
        }
        return cipher.doFinal(data);
    }
}
