/*
 * Manages roles as rows through the MyBatis-Plus base service, adding cache handling and cleanup
 * of linked rows. Deleting a role first removes its user links through UserRoleService and its
 * resource links through RoleResourceService, and only then deletes the role row itself. Every
 * write clears all entries of the role cache and the three conf caches, so lists cached by getList
 * are rebuilt on the next lookup.
 */
package com.velbetec.system.basic.service.impl;

import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.baomidou.mybatisplus.extension.toolkit.SqlHelper;
import com.velbetec.system.basic.entity.Role;
import com.velbetec.system.basic.mapper.RoleMapper;
import com.velbetec.system.basic.service.RoleResourceService;
import com.velbetec.system.basic.service.RoleService;
import com.velbetec.system.basic.service.UserRoleService;

import java.io.Serializable;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;

/**
 * <p>
 * Service实现类
 * </p>
 */
@Service
public class RoleServiceImpl extends ServiceImpl<RoleMapper, Role> implements RoleService {

    /**
     * Both collaborators are set by the Spring setters below and are used only by removeById.
     */
    private UserRoleService userRoleService;
    private RoleResourceService roleResourceService;

    @Autowired
    public void setUserRoleService(UserRoleService userRoleService) {
        this.userRoleService = userRoleService;
    }

    @Autowired
    public void setRoleResourceService(RoleResourceService roleResourceService) {
        this.roleResourceService = roleResourceService;
    }

    /**
     * Clears every entry of cache_role, so no list cached by getList can outlive an inserted or
     * changed role.
     */
    @Override
    @CacheEvict(value = {"cache_role", "cache_conf_participant", "cache_conf_act_identity", "cache_conf_proc_identity"}, allEntries = true)
    public boolean saveOrUpdate(Role role) {
        return super.saveOrUpdate(role);
    }

    /**
     * 删除角色
     *
     * @param roleId
     */
    @Override
    @CacheEvict(value = {"cache_role", "cache_user", "cache_resource", "cache_conf_participant", "cache_conf_act_identity", "cache_conf_proc_identity"}, allEntries = true)
    public boolean removeById(Serializable roleId) {
        // Link rows are removed before the role row. A roleId that is not a String throws
        // ClassCastException here, before anything is deleted.
        userRoleService.removeUserByRoleId((String) roleId);
        roleResourceService.deleteByRoleId((String) roleId);
        // SqlHelper.retBool gives true only when the delete reports at least one affected row.
        return SqlHelper.retBool(getBaseMapper().deleteById(roleId));
    }

    @Override
    @Cacheable(value = "cache_role")
    public List<Role> getList(String name, String code) {
        // Blank filters are skipped, so with both name and code blank every role is listed. A call
        // such as getList("adm", null) adds only a LIKE match on name, and its result is cached
        // under that pair of arguments.
        LambdaQueryWrapper<Role> queryWrapper = new LambdaQueryWrapper();
        if (StrUtil.isNotBlank(name)) {
            queryWrapper.like(Role::getName, name);
        }
        if (StrUtil.isNotBlank(code)) {
            queryWrapper.like(Role::getCode, code);
        }
        return super.list(queryWrapper);
    }
}
