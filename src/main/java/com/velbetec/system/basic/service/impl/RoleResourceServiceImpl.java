/*
 * Maintains the table linking roles to resources: assigning a resource list replaces a role's
 * links wholesale, and links can also be removed per resource or per role. Every method clears
 * cache_role, and both delete methods also clear cache_resource.
 */
package com.velbetec.system.basic.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.velbetec.system.basic.entity.RoleResource;
import com.velbetec.system.basic.mapper.RoleResourceMapper;
import com.velbetec.system.basic.service.RoleResourceService;

import java.util.ArrayList;
import java.util.List;

import org.springframework.cache.annotation.CacheEvict;
import org.springframework.stereotype.Service;

/**
 * <p>
 * 角色及其资源关系表 服务实现类
 * </p>
 */
@Service
public class RoleResourceServiceImpl extends ServiceImpl<RoleResourceMapper, RoleResource> implements RoleResourceService {

    @Override
    @CacheEvict(value = "cache_role", allEntries = true)
    public void addResourceToRole(String roleId, String resourceIds) {
        LambdaQueryWrapper<RoleResource> roleResourceQueryWrapper = new LambdaQueryWrapper<>();
        roleResourceQueryWrapper.eq(RoleResource::getRoleId, roleId);
        // All existing links of the role are deleted first, so the new list replaces the old one
        // instead of extending it.
        super.remove(roleResourceQueryWrapper);
        // Example: roleId R with "r1,r2" writes (R,r1) and (R,r2); an empty string splits into one
        // empty element and so writes a single link with an empty resource id, and a null string
        // throws NullPointerException.
        String[] resourceIdArr = resourceIds.split(",");
        List<RoleResource> roleResourceList = new ArrayList<>();
        for (String resourceId : resourceIdArr) {
            RoleResource roleResource = new RoleResource();
            roleResource.setResourceId(resourceId);
            roleResource.setRoleId(roleId);
            roleResourceList.add(roleResource);
        }
        super.saveBatch(roleResourceList);
    }

    @Override
    @CacheEvict(value = {"cache_role", "cache_resource"}, allEntries = true)
    public void deleteCascadeByResourceId(String resourceId) {
        this.baseMapper.deleteCascadeByResourceId(resourceId);
    }

    @Override
    @CacheEvict(value = {"cache_role", "cache_resource"}, allEntries = true)
    public int deleteByRoleId(String roleId) {
        LambdaQueryWrapper<RoleResource> roleResourceQueryWrapper = new LambdaQueryWrapper<>();
        roleResourceQueryWrapper.eq(RoleResource::getRoleId, roleId);
        // Returns how many links the role had.
        return baseMapper.delete(roleResourceQueryWrapper);
    }
}
