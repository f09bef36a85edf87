/*
 * Exposes AppEncryptType records through the generic CRUD methods inherited from MyBatis-Plus
 * BaseMapper. @Mapper lets MyBatis build the implementation.
 */
package com.velbetec.system.basic.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.velbetec.system.basic.entity.AppEncryptType;

import org.apache.ibatis.annotations.Mapper;
import org.springframework.stereotype.Repository;

@Mapper
@Repository
public interface AppEncryptTypeMapper extends BaseMapper<AppEncryptType> {

}
