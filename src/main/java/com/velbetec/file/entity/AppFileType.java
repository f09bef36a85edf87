package com.velbetec.file.entity;

import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import lombok.Data;

import org.apache.ibatis.type.Alias;

/**
 *  允许上传的文件类型表 实体类
 */
@Data
@Alias("appFileType")
@TableName("app_file_type")
public class AppFileType {
  /*主键*/
  @TableId
  private String id;
  /*文件扩展名，不含点*/
  private String type;
  /*说明*/
  private String description;

}
