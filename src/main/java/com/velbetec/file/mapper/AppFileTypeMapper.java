/*
 * MyBatis-Plus mapper that supplies the generic CRUD queries for AppFileType rows and adds no
 * methods of its own.
 */
package com.velbetec.file.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.velbetec.file.entity.AppFileType;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface AppFileTypeMapper extends BaseMapper<AppFileType> {

}
