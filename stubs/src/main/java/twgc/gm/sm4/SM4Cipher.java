/*
 * 替代实现：原 twgc.gm 国密库在本环境的仓库中取不到，此类是它的替身：
 * 按模式与填充方式从 BouncyCastle 取 SM4 的 Cipher。
 */
package twgc.gm.sm4;

import java.security.GeneralSecurityException;
import java.security.Security;

import javax.crypto.Cipher;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

import twgc.gm.consts.SM4ModeAndPaddingEnum;

public class SM4Cipher {

    static {
        if (Security.getProvider(BouncyCastleProvider.PROVIDER_NAME) == null) {
            Security.addProvider(new BouncyCastleProvider());
        }
    }

    public Cipher getCipher(SM4ModeAndPaddingEnum type) throws GeneralSecurityException {
        return Cipher.getInstance(type.getName(), BouncyCastleProvider.PROVIDER_NAME);
    }
}
