/*
 * Role service over IService<Role> that makes save-or-update and removal transactional and adds a
 * list lookup by name and code.
 */
package com.velbetec.system.basic.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.velbetec.system.basic.entity.Role;

import java.io.Serializable;
import java.util.List;

import org.springframework.transaction.annotation.Transactional;

public interface RoleService extends IService<Role> {

    /**
     * Overrides IService.saveOrUpdate only to run it in one transaction that also rolls back on
     * checked exceptions.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    boolean saveOrUpdate(Role role);

    /**
     * Redeclares IService.removeById with the same rollback rule.
     */
    @Transactional(rollbackFor = Exception.class)
    boolean removeById(Serializable id);

    /**
     * Not transactional, since it only reads.
     */
    List<Role> getList(String name, String code);
}
