package com.velbetec.system.basic.entity;

import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import lombok.Data;

import org.apache.ibatis.type.Alias;

/**
 *  用户角色关系表 实体类
 */
@Data
@Alias("userRole")
@TableName("user_role")
public class UserRole {
  /*主键*/
  @TableId
  private String id;
  /*用户id*/
  private String userId;
  /*角色id*/
  private String roleId;
  /*加密机生成的md5数字签名*/
  private String md5;

}
