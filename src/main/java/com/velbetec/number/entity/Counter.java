package com.velbetec.number.entity;

import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.fasterxml.jackson.annotation.JsonFormat;

import java.util.Date;

import lombok.Data;

import org.apache.ibatis.type.Alias;

/**
 *  计数器表 实体类
 */
@Data
@Alias("counter")
@TableName("APP_COUNTER")
public class Counter {
  /*计数器编号，主键*/
  @TableId("counter_numeric")
  private String counterNumeric;
  /*计数器名称*/
  private String counterName;
  /*初始值*/
  private int initialValue;
  /*当前值*/
  private int currentValue;
  /*步长：指计数的步长*/
  private int stepLength;
  /*重置计数策略*/
  private String resetStrategy;
  /*创建时间*/
  @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
  private Date currenttime;
  /*备注*/
  private String description;

}
