package com.velbetec.system.basic.entity;

import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import lombok.Data;

import org.apache.ibatis.type.Alias;

/**
 *  用户部门关系表 实体类
 */
@Data
@Alias("userDepartment")
@TableName("user_department")
public class UserDepartment {
  /*主键*/
  @TableId
  private String id;
  /*用户id*/
  private String userId;
  /*部门id*/
  private String departmentId;
  /*是否部门领导*/
  private String isMsr;

}
