package com.velbetec.system.basic.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.velbetec.system.basic.entity.UserRole;

import org.springframework.transaction.annotation.Transactional;

/**
 * Service for user-role links with transactional writes.
 */
public interface UserRoleService extends IService<UserRole> {


    @Transactional(rollbackFor = Exception.class)
    int addUserToRole(String userId, String roleId);

    @Transactional(rollbackFor = Exception.class)
    int removeUserFromRole(String userId, String roleId);

    /**
     * Keyed by loginName, whereas the other removals take a userId.
     */
    @Transactional(rollbackFor = Exception.class)
    int removeUserFromAllRole(String loginName);

    @Transactional(rollbackFor = Exception.class)
    int removeUserByRoleId(String roleId);

    /**
     * Checks by role code, not by role id.
     */
    boolean existsUserInRole(String userId, String roleCode);
}
