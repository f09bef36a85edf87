/*
 * Manages resources and their links to roles, caching reads in cache_resource and clearing both
 * cache_role and cache_resource on every write. Link changes are delegated to RoleResourceService,
 * so both caches are cleared together even where that service evicts only one of them.
 */
package com.velbetec.system.basic.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.velbetec.system.basic.entity.Resource;
import com.velbetec.system.basic.mapper.ResourceMapper;
import com.velbetec.system.basic.service.ResourceService;
import com.velbetec.system.basic.service.RoleResourceService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;

/**
 * <p>
 * 服务实现类
 * </p>
 */
@Service
public class ResourceServiceImpl extends ServiceImpl<ResourceMapper, Resource> implements ResourceService {

    /**
     * Set through the setter below; it holds the role-resource link operations used when resources
     * are assigned or deleted.
     */
    private RoleResourceService roleResourceService;

    @Autowired
    public void setRoleResourceService(RoleResourceService roleResourceService) {
        this.roleResourceService = roleResourceService;
    }

    @Override
    @CacheEvict(value = {"cache_role", "cache_resource"}, allEntries = true)
    public boolean saveOrUpdate(Resource entity) {
        return super.saveOrUpdate(entity);
    }

    @Override
    @Cacheable("cache_resource")
    public List<Resource> getByUserId(String userId) {
        return this.baseMapper.getByUserId(userId);
    }

    @Override
    @CacheEvict(value = {"cache_role", "cache_resource"}, allEntries = true)
    public void addResourceToRole(String roleId, String resourceIds) {
        // The delegate replaces the role's entire resource list; the eviction on this method adds
        // cache_resource to the cache_role eviction the delegate performs.
        roleResourceService.addResourceToRole(roleId, resourceIds);
    }

    @Cacheable("cache_resource")
    public List<Resource> list() {
        // Returns all resources in ascending sortNum order.
        LambdaQueryWrapper<Resource> queryWrapper = new LambdaQueryWrapper();
        queryWrapper.orderByAsc(Resource::getSortNum);
        return super.list(queryWrapper);
    }

    @Override
    @CacheEvict(value = {"cache_role", "cache_resource"}, allEntries = true)
    public int deleteCascadeById(String resourceId) {
        // Links to roles are removed before the resource itself, and the return value is the row
        // count from the mapper's cascading delete.
        roleResourceService.deleteCascadeByResourceId(resourceId);
        return this.baseMapper.deleteCascadeById(resourceId);
    }

    @Override
    @Cacheable("cache_resource")
    public List<Resource> getByRoleId(String roleId) {
        return this.baseMapper.getByRoleId(roleId);
    }
}
