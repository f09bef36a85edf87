/*
 * 替代实现：原 twgc.gm 国密库在本环境的仓库中取不到，此类是它的替身，
 * 只含 com.velbetec.common.crypto 调用到的成员，通过 BouncyCastle 的 SM3Digest 计算真实的 SM3 摘要。
 */
package twgc.gm.sm3;

import java.security.MessageDigest;

import org.bouncycastle.crypto.digests.SM3Digest;

public class SM3Util {

    public static byte[] hash(SM3Digest sm3Digest, byte[] data) {
        sm3Digest.reset();
        sm3Digest.update(data, 0, data.length);
        byte[] hash = new byte[sm3Digest.getDigestSize()];
        sm3Digest.doFinal(hash, 0);
        return hash;
    }

    public static boolean verify(SM3Digest sm3Digest, byte[] data, byte[] sm3Hash) {
        return MessageDigest.isEqual(hash(sm3Digest, data), sm3Hash);
    }
}
