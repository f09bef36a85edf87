/*
 * Department service over IService<Department>. Several of its methods share names and arguments
 * with DepartmentMapper queries. The rest are a cascading delete run in a
 * rollback-on-any-exception transaction and an update keyed by department id.
 */
package com.velbetec.system.basic.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.velbetec.system.basic.entity.Department;
import com.velbetec.system.basic.vo.UserDeptVo;

import java.util.List;

import org.springframework.transaction.annotation.Transactional;

public interface DepartmentService extends IService<Department> {

    /**
     * Same name and argument as the mapper's cascading user count, and also returns a primitive
     * long.
     */
    long getUserCountByDepIdCascade(String depId);

    /**
     * Same name as the DepartmentMapper query and takes no arguments.
     */
    List<Department> getAllDepAndDepUserNum();

    /**
     * 级联删除deleteCascade
     */
    @Transactional(rollbackFor = Exception.class)
    int deleteCascadeByDepId(String depId);

    /*根据用户ID获取所属部门*/
    @Deprecated
    Department getByUserId(String userId);

    /***
     * 获取用户和部门信息
     * @return
     */
    List<UserDeptVo> getListContainUser();

    /***
     * 获取系统下用户和部门信息-使用给移动端
     * @return
     */
    List<UserDeptVo> getListContainUser4System(String systemId);

    /**
     * 获取部门的所有上级部门
     * @param userId
     * @return
     */
    List<Department> getListByUserId(String userId);

    Boolean updateSsld(String departmentId, String ssld);

    /**
     * Same name and argument as DepartmentMapper.getAllDepAndDepUserNumByName.
     */
    List<Department> getAllDepAndDepUserNumByName(String name);
}
