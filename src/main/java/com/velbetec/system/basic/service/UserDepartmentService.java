package com.velbetec.system.basic.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.velbetec.system.basic.entity.UserDepartment;

import java.util.List;

import org.springframework.transaction.annotation.Transactional;

/**
 * Service for user-department links; most writes roll back on any exception.
 */
public interface UserDepartmentService extends IService<UserDepartment> {

    @Transactional(rollbackFor = Exception.class)
    int addUserToDepartment(String userId, String roleId);

    /**
     * Not transactional, unlike addUserToDepartment above.
     */
    boolean save(String userId,String roleId);

    /**
     * 部门转移
     * @param userId
     * @param oldRoleId
     * @param newDepartmentId
     * @return
     */
    @Transactional(rollbackFor = Exception.class)
    Boolean changeDept(String userId, String oldRoleId,String newDepartmentId);

    @Transactional(rollbackFor = Exception.class)
    boolean updateBmld(List<String> userIds, String departmentId,String status);

    /**
     * departmentIds is a single String that may carry several ids.
     */
    @Transactional(rollbackFor = Exception.class)
    boolean updateMoreDept(String userId, String departmentIds);

    @Transactional(rollbackFor = Exception.class)
    int removeUserFromDepartment(String userId, String roleId);
}
