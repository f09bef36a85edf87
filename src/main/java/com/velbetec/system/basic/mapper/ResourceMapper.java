/*
 * Adds three statements to BaseMapper's Resource CRUD: resources by user id, resources by role id,
 * and a cascading delete by resource id.
 */
package com.velbetec.system.basic.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.velbetec.system.basic.entity.Resource;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

@Mapper
@Repository
public interface ResourceMapper extends BaseMapper<Resource> {

    /**
     * Looks up resources through a user id instead of a resource key, returning a list.
     */
    List<Resource> getByUserId(@Param("userId") String userId);

    /**
     * Returns the int count from the cascading delete. The argument is named resourceId in the
     * statement.
     */
    int deleteCascadeById(@Param("resourceId") String resourceId);

    /**
     * Looks up resources through a role id, returning a list.
     */
    List<Resource> getByRoleId(@Param("roleId") String roleId);
}
