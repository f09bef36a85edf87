/*
 * Adds one query, which lists AppSystem rows for a user, to BaseMapper's generic AppSystem CRUD.
 * The query's two String arguments are bound under the @Param names userId and ignoreNotAuth.
 */
package com.velbetec.system.basic.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.velbetec.system.basic.entity.AppSystem;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

@Mapper
@Repository
public interface AppSystemMapper extends BaseMapper<AppSystem> {

    /**
     * 获取用户下可用的应用系统列表
     *
     * @param userId
     * @return
     */
    List<AppSystem> getListByUserId(@Param("userId") String userId,@Param("ignoreNotAuth") String ignoreNotAuth);
}
