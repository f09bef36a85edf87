/*
 * Serves dictionary entries: each read is cached in cache_dic_entry, and every write clears that
 * cache completely so later reads go back to the mapper. Besides plain lookups by dictionary id or
 * code, it groups the entries of several dictionaries by definition code and checks whether an
 * entry code is already taken inside one dictionary.
 */
package com.velbetec.system.basic.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.baomidou.mybatisplus.extension.toolkit.SqlHelper;
import com.velbetec.base.util.StrUtils;
import com.velbetec.system.basic.entity.DicEntry;
import com.velbetec.system.basic.mapper.DicEntryMapper;
import com.velbetec.system.basic.service.DicEntryService;
import com.velbetec.system.basic.vo.DicMapVo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;

@Service
public class DicEntryServiceImpl extends ServiceImpl<DicEntryMapper, DicEntry> implements DicEntryService {

    @Override
    @CacheEvict(value = "cache_dic_entry", allEntries = true)
    public int deleteByDicId(String dicId) {
        // Returns the number of entries removed for dicId; DicServiceImpl.removeById calls it
        // before deleting the dictionary itself.
        return baseMapper.delete(
                new LambdaQueryWrapper<DicEntry>().eq(DicEntry::getDicId, dicId));
    }

    @Override
    @CacheEvict(value = "cache_dic_entry", allEntries = true)
    public boolean deleteCascadeById(String id) {
        // SqlHelper.retBool turns the affected row count into true when at least one row was
        // deleted.
        return SqlHelper.retBool(baseMapper.deleteCascadeById(id));
    }

    @Override
    @Cacheable("cache_dic_entry")
    public List<DicEntry> getByDicCode(String code) {
        return baseMapper.getByDicCode(code);
    }

    @Override
    @Cacheable("cache_dic_entry")

    public List<DicMapVo> getByDicCodeList(List<String> codeList) {
        List<DicMapVo> dicMapVoList = new ArrayList<>();
        List<DicEntry> dicEntryList = baseMapper.getByDicCodeList(codeList);

        // Groups the flat result by definition code; every entry needs a non-null defCode because
        // groupingBy rejects null keys, and the HashMap it builds gives the groups no fixed order.
        Map<String, List<DicEntry>> map = dicEntryList.stream().collect(Collectors.groupingBy(DicEntry::getDefCode));
        // Example: entries with definition codes A, B, A yield two VOs, with A holding two entries
        // in query order and B holding one.
        for(Map.Entry<String, List<DicEntry>> entry: map.entrySet()){
          DicMapVo dicMapVo = new DicMapVo();
          dicMapVo.setDefCode(entry.getKey());
          dicMapVo.setDicEntryList(entry.getValue());
          dicMapVoList.add(dicMapVo);
        }
        return dicMapVoList;

    }

    @Override
    @Cacheable("cache_dic_entry")
    public List<DicEntry> getByDicId(String dicId) {
        // Returns the entries of one dictionary in ascending sort order.
        return super.list(new LambdaQueryWrapper<DicEntry>().eq(DicEntry::getDicId, dicId).orderByAsc(DicEntry::getSort));
    }

    @Override
    @Cacheable("cache_dic_entry")
    public int validateExists(String code, String id, String dicId) {
        // Counts entries in dicId that have the given code; a non-empty id leaves that entry out,
        // so editing it without changing its code yields 0, while a new entry with a blank id
        // counts every match. A result above 0 means the code is taken.
        LambdaQueryWrapper<DicEntry> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.eq(DicEntry::getDicId, dicId).eq(DicEntry::getCode, code);
        if (!StrUtils.isNullOrEmpty(id)) {
            queryWrapper.ne(DicEntry::getId, id);
        }
        return (int) super.count(queryWrapper);
    }

    @Override
    @Cacheable("cache_dic_entry")
    public DicEntry getDicEntry(String defCode, String entryCode) {
        return baseMapper.getDicEntry(defCode, entryCode);
    }

    @Override
    @Cacheable("cache_dic_entry")
    public List<DicEntry> getDicEntryList(String defCode, String parentCode, Boolean notShowParentEntry, Integer level) {
        return baseMapper.getDicEntryList(defCode, parentCode, notShowParentEntry, level);
    }

    @Override
    @Cacheable("cache_dic_entry")
    public DicEntry getByDefCodeAndCode(String defCode, String code) {
        return baseMapper.getByDefCodeAndCode(defCode, code);
    }

    @Override
    @CacheEvict(value = "cache_dic_entry", allEntries = true)
    public boolean saveOrUpdate(DicEntry entity) {
        return super.saveOrUpdate(entity);
    }
}
