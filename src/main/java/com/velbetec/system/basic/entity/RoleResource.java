package com.velbetec.system.basic.entity;

import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import lombok.Data;

import org.apache.ibatis.type.Alias;

/**
 *  角色资源关系表 实体类
 */
@Data
@Alias("roleResource")
@TableName("role_resource")
public class RoleResource {
  /*主键*/
  @TableId
  private String id;
  /*角色id*/
  private String roleId;
  /*资源id*/
  private String resourceId;

}
