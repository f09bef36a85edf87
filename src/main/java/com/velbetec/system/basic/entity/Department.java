/*
 * MyBatis-Plus entity for the department table, with accessors from @Data; parentId links
 * departments into a tree, and userNum is not a column (exist = false) but is set only by queries
 * that compute it.
 */
package com.velbetec.system.basic.entity;

import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serializable;

import lombok.Data;

import org.apache.ibatis.type.Alias;

/**
 *  部门表 实体类
 */
@Data
@Alias("department")
@TableName("department")
public class Department implements Serializable {
  private static final long serialVersionUID = 1L;

  /*主键*/
  @TableId
  private String id;
  /*上级部门id*/
  private String parentId;
  /*部门名称*/
  private String name;
  /*排序号*/
  private Integer sortNum;
  /*分管领导（用户id）*/
  private String ssld;
  /*部门未删除的人员数，不含下级部门（查询得出）*/
  @TableField(exist = false)
  private Long userNum;

}
