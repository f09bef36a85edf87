package com.velbetec.system.basic.entity;

import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import lombok.Data;

import org.apache.ibatis.type.Alias;

/**
 *  应用系统用户表 实体类
 */
@Data
@Alias("appSystemUser")
@TableName("app_system_user")
public class AppSystemUser {
  /*主键*/
  @TableId
  private String id;
  /*应用系统id*/
  private String systemId;
  /*用户id*/
  private String userId;

}
