/*
 * Resource service over IService<Resource>, with lookups by user and by role, plus two writes that
 * run in rollback-on-any-exception transactions.
 */
package com.velbetec.system.basic.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.velbetec.system.basic.entity.Resource;

import java.util.List;

import org.springframework.transaction.annotation.Transactional;

public interface ResourceService extends IService<Resource> {

    /**
     * Same argument and result as ResourceMapper.getByUserId.
     */
    List<Resource> getByUserId(String userId);

    /**
     * Same signature as RoleResourceService.addResourceToRole, and takes the resource ids as a
     * single String.
     */
    @Transactional(rollbackFor = Exception.class)
    void addResourceToRole(String roleId, String resourceIds);

    /**
     * Returns the int count, like ResourceMapper.deleteCascadeById.
     */
    @Transactional(rollbackFor = Exception.class)
    int deleteCascadeById(String resourceId);

    /**
     * Same argument and result as ResourceMapper.getByRoleId.
     */
    List<Resource> getByRoleId(String roleId);
}
