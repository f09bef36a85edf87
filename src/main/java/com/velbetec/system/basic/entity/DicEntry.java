/*
 * Entity for dictionary items in dic_entry: dicId ties an item to its Dic and parentId nests
 * items, while defCode is left out of inserts and updates by exist = false and is set only when a
 * joined query fills it.
 */
package com.velbetec.system.basic.entity;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serializable;

import lombok.Data;

import org.apache.ibatis.type.Alias;

/**
 *  字典项表 实体类
 */
@Data
@Alias("dicEntry")
@TableName("dic_entry")
public class DicEntry implements Serializable {
  private static final long serialVersionUID = 1L;

  /*主键*/
  @TableId
  private String id;
  /*字典定义id*/
  private String dicId;
  /*上级字典项id*/
  private String parentId;
  /*字典项编码*/
  private String code;
  /*字典项名称*/
  private String name;
  /*排序号*/
  private Integer sort;
  /*所属字典编码（查询关联得出）*/
  @TableField(exist = false)
  private String defCode;

}
