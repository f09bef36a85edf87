package com.velbetec.number.entity;

import com.baomidou.mybatisplus.annotation.TableName;
import com.fasterxml.jackson.annotation.JsonFormat;

import java.util.Date;

import lombok.Data;

import org.apache.ibatis.type.Alias;

/**
 *  参照编号 实体类
 */
@Data
@Alias("referencenumber")
@TableName("APP_REFERENCE_NUMBER")
public class ReferenceNumber {
  /*主键Id*/
  private String id;
  /*参照编号名称*/
  private String numberName;

  /*创建时间*/
  @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
  private Date currenttime;
}
