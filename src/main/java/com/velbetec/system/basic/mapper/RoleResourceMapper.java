/*
 * Gives RoleResource links BaseMapper CRUD plus one cascading delete keyed by resource id.
 */
package com.velbetec.system.basic.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.velbetec.system.basic.entity.RoleResource;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

@Mapper
@Repository
public interface RoleResourceMapper extends BaseMapper<RoleResource> {

    /**
     * Returns void, so callers get no affected-row count from this delete.
     */
    void deleteCascadeByResourceId(@Param("resourceId") String resourceId);


}
