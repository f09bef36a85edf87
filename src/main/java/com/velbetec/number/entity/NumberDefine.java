package com.velbetec.number.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import com.fasterxml.jackson.annotation.JsonFormat;

import java.util.Date;

import lombok.Data;

import org.apache.ibatis.type.Alias;

/**
 *  编号定义 实体类
 */
@Data
@Alias("numberdefine")
@TableName("APP_NUMERIC_DEFINE")
public class NumberDefine {
  /*主键Id*/
  private String id;
  /*编号定义名称*/
  private String numericdefineName;
  /*标识名称*/
  private String flagName;
  /*编号代码*/
  private String numericCode;
  /*参照编号表ID*/
  private String referenceNumericId;
  /*创建时间*/
  @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
  private Date currenttime;
}
