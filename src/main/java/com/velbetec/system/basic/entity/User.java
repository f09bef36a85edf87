/*
 * Entity for the user table; the table name is quoted because user is a reserved word in
 * PostgreSQL. The password field holds ciphertext, never plaintext, pwdModifyTime is written to
 * JSON as a GMT+8 "yyyy-MM-dd HH:mm:ss" string, and del set to 1 marks a deleted user while the
 * row stays.
 */
package com.velbetec.system.basic.entity;

import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.fasterxml.jackson.annotation.JsonFormat;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

import org.apache.ibatis.type.Alias;

/**
 *  用户表 实体类
 */
@Data
@Alias("user")
@TableName("\"user\"")
public class User implements Serializable {
  private static final long serialVersionUID = 1L;

  /*主键*/
  @TableId
  private String id;
  /*登录名*/
  private String loginName;
  /*姓名*/
  private String name;
  /*密码（密文）*/
  private String password;
  /*密码修改时间*/
  @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
  private Date pwdModifyTime;
  /*邮箱密码（SM4密文，带前缀）*/
  private String emailPassword;
  /*删除标志：0正常，1已删除*/
  private Integer del;
  /*状态：2禁止登录*/
  private String status;
  /*排序号*/
  private Long sx;
  /*签名文件访问路径*/
  private String signFspath;
  /*签名文件存储路径*/
  private String signFpath;
  /*签名文件存储类型*/
  private String storageType;

}
