/*
 * Gives AppSystemUser link records the generic CRUD methods of MyBatis-Plus BaseMapper, with
 * nothing added.
 */
package com.velbetec.system.basic.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.velbetec.system.basic.entity.AppSystemUser;

import org.apache.ibatis.annotations.Mapper;
import org.springframework.stereotype.Repository;

@Mapper
@Repository
public interface AppSystemUserMapper extends BaseMapper<AppSystemUser> {

}
