package com.velbetec.system.bean;

/**
 * 登录信息
 */
public class LoginUser {

}
