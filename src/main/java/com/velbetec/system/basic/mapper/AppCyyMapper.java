/*
 * Gives AppCyy records the generic create, read, update and delete methods of MyBatis-Plus
 * BaseMapper, and declares no queries of its own.
 */
package com.velbetec.system.basic.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.velbetec.system.basic.entity.AppCyy;

import org.apache.ibatis.annotations.Mapper;
import org.springframework.stereotype.Repository;

@Mapper
@Repository
public interface AppCyyMapper extends BaseMapper<AppCyy> {

}
