/*
 * Entity for the role table with a name and code; users and resources are attached through
 * UserRole and RoleResource rows.
 */
package com.velbetec.system.basic.entity;

import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serializable;

import lombok.Data;

import org.apache.ibatis.type.Alias;

/**
 *  角色表 实体类
 */
@Data
@Alias("role")
@TableName("role")
public class Role implements Serializable {
  private static final long serialVersionUID = 1L;

  /*主键*/
  @TableId
  private String id;
  /*角色名称*/
  private String name;
  /*角色编码*/
  private String code;

}
