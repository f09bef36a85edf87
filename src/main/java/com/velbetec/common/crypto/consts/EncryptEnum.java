/*
 * Lists the supported algorithms, each pairing a short lowercase type code with a Chinese
 * description; each service class returns its type code from getType.
 */
package com.velbetec.common.crypto.consts;

public enum EncryptEnum {

    BCRYPT("bcrypt","bcrypt加密，单向加密"),
    SM2("sm2","非对称加密SM2"),
    SM3("sm3", "摘要算法SM3"),
    SM4("sm4","对称加密SM4"),
    MD5("md5","MD5加密"),
    AES("aes","AES加密"),
    DES("des","DES对称加密");

    /**
     * type is the code each service reports through getType.
     */
    private String type;
    private String desc;

    EncryptEnum(String type, String desc){
        this.type = type;
        this.desc = desc;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
