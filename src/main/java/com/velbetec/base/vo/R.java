package com.velbetec.base.vo;

import lombok.Data;

/**
 * 业务处理结果：code 为业务状态码，msg 为说明，data 为数据
 */
@Data
public class R {
    /*状态码*/
    private String code;
    /*说明*/
    private String msg;
    /*数据*/
    private Object data;

    public R(String code, String msg, Object data) {
        this.code = code;
        this.msg = msg;
        this.data = data;
    }

    public static R ok(String code, String msg, Object data) {
        return new R(code, msg, data);
    }

    public static R error(String code, String msg) {
        return new R(code, msg, null);
    }
}
