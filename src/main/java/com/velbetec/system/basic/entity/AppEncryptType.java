package com.velbetec.system.basic.entity;

/**
 *  加密类型表 实体类
 */
public class AppEncryptType {

}
