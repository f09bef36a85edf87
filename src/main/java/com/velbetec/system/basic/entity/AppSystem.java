package com.velbetec.system.basic.entity;

import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import lombok.Data;

import org.apache.ibatis.type.Alias;

/**
 *  应用系统表 实体类
 */
@Data
@Alias("appSystem")
@TableName("app_system")
public class AppSystem {
  /*主键*/
  @TableId
  private String id;
  /*系统名称*/
  private String name;
  /*系统编码*/
  private String code;
  /*系统地址*/
  private String url;
  /*状态*/
  private Integer status;
  /*排序号*/
  private Integer sort;

}
