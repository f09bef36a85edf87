/*
 * Service for user-to-role links. Every write runs in a transaction that rolls back on any
 * Exception, and one read checks membership.
 */
package com.velbetec.system.basic.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.velbetec.system.basic.entity.UserRole;

import org.springframework.transaction.annotation.Transactional;

/**
 * The methods that return int report counts rather than success flags.
 */
public interface UserRoleService extends IService<UserRole> {


    /**
     * Adds users to a role, with the user ids passed as one String.
     */
    @Transactional(rollbackFor = Exception.class)
    int addUserToRole(String userIds, String roleId);

    /**
     * Mirrors addUserToRole for removal.
     */
    @Transactional(rollbackFor = Exception.class)
    int removeUserFromRole(String userIds, String roleId);

    /**
     * Keyed by a single user id only, with no role id.
     */
    @Transactional(rollbackFor = Exception.class)
    int removeUserFromAllRole(String userId);

    /**
     * Keyed by role id only.
     */
    @Transactional(rollbackFor = Exception.class)
    int removeUserByRoleId(String roleId);

    /**
     * Read-only, so it has no transactional annotation.
     */
    boolean existsUserInRole(String userId, String roleId);
}
