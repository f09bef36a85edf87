/*
 * Entity for the resource table; parentId links resources into a tree and sortNum orders siblings,
 * and RoleResource rows attach resources to roles.
 */
package com.velbetec.system.basic.entity;

import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serializable;

import lombok.Data;

import org.apache.ibatis.type.Alias;

/**
 *  资源表 实体类
 */
@Data
@Alias("resource")
@TableName("resource")
public class Resource implements Serializable {
  private static final long serialVersionUID = 1L;

  /*主键*/
  @TableId
  private String id;
  /*上级资源id*/
  private String parentId;
  /*资源名称*/
  private String name;
  /*资源地址*/
  private String url;
  /*排序号*/
  private Integer sortNum;

}
