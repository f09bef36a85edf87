package com.velbetec.system.bean;

import lombok.Data;

/**
 * 登录信息：账号及密码
 */
@Data
public class LoginUser {
    /*登录名*/
    private String loginName;
    /*密码*/
    private String password;
}
