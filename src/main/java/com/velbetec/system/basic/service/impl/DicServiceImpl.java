/*
 * Manages dictionary definitions, caching reads in cache_dic_define and clearing that cache fully
 * on each write. Deleting a definition first removes its entries through DicEntryService, and
 * DicTypeServiceImpl uses the per-type count here to refuse removing a type that is still in use.
 */
package com.velbetec.system.basic.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.velbetec.base.util.StrUtils;
import com.velbetec.system.basic.entity.Dic;
import com.velbetec.system.basic.mapper.DicMapper;
import com.velbetec.system.basic.service.DicEntryService;
import com.velbetec.system.basic.service.DicService;

import java.io.Serializable;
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
public class DicServiceImpl extends ServiceImpl<DicMapper, Dic> implements DicService {

    /**
     * Set through the setter below; removeById needs it to delete a dictionary's entries.
     */
    private DicEntryService dicEntryService;

    @Autowired
    public void setDicEntryService(DicEntryService dicEntryService) {
        this.dicEntryService = dicEntryService;
    }

    @Override
    @CacheEvict(value = "cache_dic_define", allEntries = true)
    public boolean saveOrUpdate(Dic entity) {
        return super.saveOrUpdate(entity);
    }

    @CacheEvict(value = "cache_dic_define", allEntries = true)
    public List<Dic> list() {
        // Returns every dictionary in ascending sort order.
        LambdaQueryWrapper<Dic> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.orderByAsc(Dic::getSort);
        return list(queryWrapper);
    }

    @Override
    @Cacheable("cache_dic_define")
    public Page<Dic> getAllPage(String name,String typeId,Page<Dic> page) {
        LambdaQueryWrapper<Dic> queryWrapper=new LambdaQueryWrapper<>();
        if(!StrUtils.isNullOrEmpty(name)){
            // The name test sits in its own nested group, so the SQL reads (name LIKE %n% OR code
            // LIKE %n%) AND type_id = t; without the group, rows matching on name alone would
            // escape the type filter.
            queryWrapper.and(wrapper -> wrapper.like(Dic::getName, name).or().like(Dic::getCode,name));
        }
        if (!StrUtils.isNullOrEmpty(typeId)){
            queryWrapper.eq(Dic::getTypeId,typeId);
        }
        // Results come ordered by type id, then code; a blank name or typeId leaves that filter
        // out.
        queryWrapper.orderByAsc(Dic::getTypeId);
        queryWrapper.orderByAsc(Dic::getCode);
        return baseMapper.selectPage(page,queryWrapper);
    }

    @Override
    @Cacheable("cache_dic_define")
    public int getCountByDicTypeId(String dicTypeId) {
        LambdaQueryWrapper<Dic> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.eq(Dic::getTypeId, dicTypeId);
        // selectCount yields a Long, which is narrowed here to int.
        return baseMapper.selectCount(queryWrapper).intValue();
    }

    @Override
    @CacheEvict(value = "cache_dic_define", allEntries = true)
    public boolean removeById(Serializable id) {
        // Entries are deleted before the definition; id must be a String, or the cast throws
        // ClassCastException.
        dicEntryService.deleteByDicId((String) id);
        return super.removeById(id);
    }

    @Override
    @Cacheable("cache_dic_define")
    public int validateExists(String code, String id) {
        LambdaQueryWrapper<Dic> queryWrapper = new LambdaQueryWrapper<>();
        // Counts definitions that use code; a non-empty id leaves that row out, so saving an
        // existing definition under its own code gives 0.
        queryWrapper.eq(Dic::getCode, code);
        if (!StrUtils.isNullOrEmpty(id)) {
            queryWrapper.ne(Dic::getId, id);
        }
        return (int) super.count(queryWrapper);
    }
}
