/*
 * Saves and pages counters, filling in a timestamp and a generated counter id on save.
 */
package com.velbetec.number.service.impl;

import cn.hutool.core.lang.UUID;
import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.velbetec.number.entity.Counter;
import com.velbetec.number.mapper.CounterMapper;
import com.velbetec.number.service.CounterService;

import java.util.Date;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 计数器 服务实现类
 * </p>
 */
@Service
public class CounterServiceImpl extends ServiceImpl<CounterMapper, Counter> implements CounterService {

    /**
     * Every save, new or update, resets currenttime to now. A blank counterNumeric gets a
     * 32-character hex UUID without dashes, and an existing value is kept.
     */
    @Override
    public boolean saveOrUpdate(Counter entity) {
        entity.setCurrenttime(new Date());
        if (StrUtil.isBlank(entity.getCounterNumeric())) {
            entity.setCounterNumeric(UUID.fastUUID().toString(true));
        }
        return super.saveOrUpdate(entity);
    }

    @Override
    public Page<Counter> getAllPage(String counterName, Page<Counter> page) {
        LambdaQueryWrapper<Counter> queryWrapper = new LambdaQueryWrapper<>();
        // A blank name adds no condition, so the page covers all counters; otherwise counterName
        // is matched with LIKE.
        if (StrUtil.isNotBlank(counterName)) {
            queryWrapper.like(Counter::getCounterName, counterName);
        }
        return baseMapper.selectPage(page, queryWrapper);
    }


}
