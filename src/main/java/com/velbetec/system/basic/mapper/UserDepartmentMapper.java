/*
 * Supplies the generic BaseMapper CRUD methods for UserDepartment link records and defines no
 * custom queries.
 */
package com.velbetec.system.basic.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.velbetec.system.basic.entity.UserDepartment;

import org.apache.ibatis.annotations.Mapper;
import org.springframework.stereotype.Repository;

@Mapper
@Repository
public interface UserDepartmentMapper extends BaseMapper<UserDepartment> {

}
