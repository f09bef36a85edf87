/*
 * 替代实现：原 twgc.gm 国密库在本环境的仓库中取不到，此枚举是它的替身：
 * SM4 的工作模式与填充方式，名称即 JCE 的变换串。
 */
package twgc.gm.consts;

public enum SM4ModeAndPaddingEnum {
    SM4_ECB_NoPadding("SM4/ECB/NoPadding"),
    SM4_ECB_PKCS5Padding("SM4/ECB/PKCS5Padding"),
    SM4_CBC_NoPadding("SM4/CBC/NoPadding"),
    SM4_CBC_PKCS5Padding("SM4/CBC/PKCS5Padding");

    private final String name;

    SM4ModeAndPaddingEnum(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
