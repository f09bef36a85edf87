/*
 * Extends BaseMapper's User CRUD with list and paged queries keyed by department, role, login
 * name, name and status. In the paged methods, a MyBatis-Plus Page is the first argument and is
 * also the return type.
 */
package com.velbetec.system.basic.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.velbetec.system.basic.entity.User;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

/**
 * The paged methods put Page first, while UserService's getNotExistsRoleIdPage and
 * getNotExistsDepartmentIdPage take it last.
 */
@Mapper
@Repository
public interface UserMapper extends BaseMapper<User> {
    Page<User> getByDepId(@Param("page") Page<User> page, @Param("status") String status, @Param("departmentId") String departmentId, @Param("name") String name);

    /**
     * Unpaged, so it returns every matching user as a list. All four String arguments are bound by
     * name.
     */
    List<User> getByRoleId(@Param("roleId") String roleId, @Param("loginName") String loginName, @Param("name") String name, @Param("status") String status);

    /**
     * Follows the getByDepId paging pattern but keys on roleId, with loginName and name also
     * bound.
     */
    Page<User> getNotExistsRoleIdPage(@Param("page") Page<User> page, @Param("roleId") String roleId, @Param("loginName") String loginName, @Param("name") String name);

    List<User> list();

    /**
     * Unpaged list query with name, loginName and status bound for the statement.
     */
    List<User> getAllUser(@Param("name") String name, @Param("loginName") String loginName, @Param("status") String status);

    /**
     * Follows the paging pattern of getNotExistsRoleIdPage, with departmentId in place of roleId.
     */
    Page<User> getNotExistsDepartmentIdPage(@Param("page") Page<User> page, @Param("departmentId") String departmentId, @Param("loginName")  String loginName, @Param("name") String name);
}
