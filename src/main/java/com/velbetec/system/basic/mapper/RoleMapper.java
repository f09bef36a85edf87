/*
 * Supplies the generic BaseMapper CRUD methods for Role records and defines no custom queries.
 */
package com.velbetec.system.basic.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.velbetec.system.basic.entity.Role;

import org.apache.ibatis.annotations.Mapper;
import org.springframework.stereotype.Repository;

@Mapper
@Repository
public interface RoleMapper extends BaseMapper<Role> {

}
