package com.velbetec.system.basic.entity;

import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import lombok.Data;

import org.apache.ibatis.type.Alias;

/**
 *  加密类型表 实体类
 */
@Data
@Alias("appEncryptType")
@TableName("app_encrypt_type")
public class AppEncryptType {
  /*主键*/
  @TableId
  private String id;
  /*加密类型编码*/
  private String type;
  /*加密类型名称*/
  private String name;

}
