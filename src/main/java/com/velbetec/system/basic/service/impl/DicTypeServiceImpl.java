/*
 * Manages dictionary types with a cache_dic_type cache that each write clears in full. A type can
 * only be removed once no dictionary definition refers to it, as counted by DicService.
 */
package com.velbetec.system.basic.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.velbetec.base.util.StrUtils;
import com.velbetec.system.basic.entity.DicType;
import com.velbetec.system.basic.mapper.DicTypeMapper;
import com.velbetec.system.basic.service.DicService;
import com.velbetec.system.basic.service.DicTypeService;

import java.io.Serializable;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;

/**
 * 字典类型服务实现类
 *
 */
@Service
public class DicTypeServiceImpl extends ServiceImpl<DicTypeMapper, DicType> implements DicTypeService {

    /**
     * Set through the setter below; removeById uses it for the in-use check.
     */
    private DicService dicService;

    @Autowired
    public void setDicService(DicService dicService) {
        this.dicService = dicService;
    }

    @Override
    @CacheEvict(value = "cache_dic_type", allEntries = true)
    public boolean saveOrUpdate(DicType entity) {
        return super.saveOrUpdate(entity);
    }

    @Override
    @CacheEvict(value = "cache_dic_type", allEntries = true)
    public boolean removeById(Serializable id) {
        // Any dictionary still pointing at this type makes removal return false with nothing
        // deleted; id must be a String for the cast.
        if (dicService.getCountByDicTypeId((String) id) > 0) {
            return false;
        }
        return super.removeById(id);
    }

    @Override
    @Cacheable("cache_dic_type")
    public List<DicType> getList(String name) {
        LambdaQueryWrapper<DicType> queryWrapper = new LambdaQueryWrapper<>();
        // A blank name lists every type; otherwise only names containing it match, and results are
        // sorted by sortNum ascending.
        if(!StrUtils.isNullOrEmpty(name)){
            queryWrapper.like(DicType::getName,name);
        }
        queryWrapper.orderByAsc(DicType::getSortNum);
        return super.list(queryWrapper);
    }
}
