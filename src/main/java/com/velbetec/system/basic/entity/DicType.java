/*
 * Entity for the dic_type table of dictionary categories, which Dic rows point to through typeId;
 * @Data supplies accessors.
 */
package com.velbetec.system.basic.entity;

import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serializable;

import lombok.Data;

import org.apache.ibatis.type.Alias;

/**
 *  字典类型表 实体类
 */
@Data
@Alias("dicType")
@TableName("dic_type")
public class DicType implements Serializable {
  private static final long serialVersionUID = 1L;

  /*主键*/
  @TableId
  private String id;
  /*类型名称*/
  private String name;
  /*排序号*/
  private Integer sortNum;

}
