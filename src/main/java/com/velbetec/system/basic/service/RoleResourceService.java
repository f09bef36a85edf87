/*
 * Service for role-to-resource links, whose three writes each run in a transaction that rolls back
 * on any Exception.
 */
package com.velbetec.system.basic.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.velbetec.system.basic.entity.RoleResource;

import org.springframework.transaction.annotation.Transactional;

public interface RoleResourceService extends IService<RoleResource> {

    /**
     * Links resources to a role, with all resource ids passed in one String.
     */
    @Transactional(rollbackFor = Exception.class)
    void addResourceToRole(String roleId, String resourceIds);

    /**
     * void return, matching RoleResourceMapper.deleteCascadeByResourceId.
     */
    @Transactional(rollbackFor = Exception.class)
    void deleteCascadeByResourceId(String resourceId);

    /**
     * Returns an int count for links removed by role id.
     */
    @Transactional(rollbackFor = Exception.class)
    int deleteByRoleId(String roleId);
}
