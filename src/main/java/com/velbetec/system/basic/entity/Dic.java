/*
 * MyBatis-Plus entity for the dic table, registered under the alias "dic" for mapper XML; typeId
 * holds the id of the DicType it belongs to.
 */
package com.velbetec.system.basic.entity;

import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serializable;

import lombok.Data;

import org.apache.ibatis.type.Alias;

/**
 *  字典定义表 实体类
 */
@Data
@Alias("dic")
@TableName("dic")
public class Dic implements Serializable {
  private static final long serialVersionUID = 1L;

  /*主键*/
  @TableId
  private String id;
  /*字典类型id*/
  private String typeId;
  /*字典名称*/
  private String name;
  /*字典编码*/
  private String code;
  /*排序号*/
  private Integer sort;

}
