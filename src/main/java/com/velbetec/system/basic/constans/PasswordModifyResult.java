/*
 * Fixed outcomes of a password change, each pairing a string code with a message for the user,
 * which toResult turns into a ResultVo for the response.
 */
package com.velbetec.system.basic.constans;

import com.velbetec.system.basic.vo.ResultVo;

/**
 * 密码修改返回结果
 */
public enum PasswordModifyResult{

    Succ("1","修改成功"),
    NoUser("2","用户信息不存在，请重新登录"),
    OldPassError("3","原密码错误，请重新输入"),
    PassModifyError("4","密码修改失败，请联系管理员");

    private String code;

    private String msg;

    PasswordModifyResult(String code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Builds a new ResultVo on each call from the constant's current code and msg; for example,
     * OldPassError gives code "3" with its message.
     */
    public ResultVo toResult(){
        ResultVo resultVo = new ResultVo();
        resultVo.setCode(this.getCode());
        resultVo.setMsg(this.getMsg());
        return resultVo;
    }

}
