package com.velbetec.common.rest.response;

import lombok.Data;

/**
 * @desc 统一的响应结果
 */
@Data
public class ResponseData {
    /*成功时的响应码*/
    public static final String SUCCESS_CODE = "200";

    /*响应码*/
    private String code;
    /*响应信息*/
    private String msg;
    /*响应数据*/
    private Object data;

    /**
     * Declaring this constructor means Lombok generates no no-arg one.
     */
    public ResponseData(String code, String msg, Object data) {
        this.code = code;
        this.msg = msg;
        this.data = data;
    }

    /**
     * @param data 响应数据
     * @return 成功的响应结果
     */
    public static ResponseData ok(Object data) {
        // Success always carries "200" and "success". Error codes are strings supplied by the
        // caller.
        return new ResponseData(SUCCESS_CODE, "success", data);
    }

    /**
     * @param code 响应码
     * @param msg  错误信息
     * @param data 响应数据
     * @return 失败的响应结果
     */
    public static ResponseData error(String code, String msg, Object data) {
        return new ResponseData(code, msg, data);
    }
}
