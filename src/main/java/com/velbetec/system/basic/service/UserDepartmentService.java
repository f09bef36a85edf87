/*
 * Service for user-to-department links, covering adding, moving, removing and bulk updates of
 * users within departments. Each write except save(userId, departmentId) is transactional with
 * rollback on any Exception.
 */
package com.velbetec.system.basic.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.velbetec.system.basic.entity.UserDepartment;

import java.util.List;

import org.springframework.transaction.annotation.Transactional;

public interface UserDepartmentService extends IService<UserDepartment> {

    /**
     * The user ids arrive as one String, and the int result is a count.
     */
    @Transactional(rollbackFor = Exception.class)
    int addUserToDepartment(String userIds, String departmentId);

    boolean save(String userId, String departmentId);

    /**
     * 部门转移
     * @param userIds
     * @param departmentId
     * @param oldDepartmentId
     * @return
     */
    @Transactional(rollbackFor = Exception.class)
    Boolean changeDept(String userIds, String departmentId, String oldDepartmentId);

    /**
     * userIds is a List here, whereas the other methods take the user ids as one String.
     */
    @Transactional(rollbackFor = Exception.class)
    boolean updateBmld(List<String> userIds, String departmentId,String status);

    /**
     * Takes a single user id together with a department id.
     */
    @Transactional(rollbackFor = Exception.class)
    boolean updateMoreDept(String userId, String departmentId);

    /**
     * Same argument order as addUserToDepartment, returning an int count.
     */
    @Transactional(rollbackFor = Exception.class)
    int removeUserFromDepartment(String userIds, String departmentId);
}
