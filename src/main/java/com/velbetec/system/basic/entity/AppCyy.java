package com.velbetec.system.basic.entity;

import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import lombok.Data;

import org.apache.ibatis.type.Alias;

/**
 *  消息常用语表 实体类
 */
@Data
@Alias("appCyy")
@TableName("app_cyy")
public class AppCyy {
  /*主键*/
  @TableId
  private String id;
  /*用户id*/
  private String userid;
  /*常用语内容*/
  private String content;
  /*排序号*/
  private Integer sort;

}
