/*
 * Serves paged lookups of the per-user common message phrases table, and relies on the generic
 * MyBatis-Plus service for plain create, read, update and delete.
 */
package com.velbetec.system.basic.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.velbetec.system.basic.entity.AppCyy;
import com.velbetec.system.basic.mapper.AppCyyMapper;
import com.velbetec.system.basic.service.AppCyyService;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 消息常用语表 服务实现类
 * </p>
 *
 */
@Service
public class AppCyyServiceImpl extends ServiceImpl<AppCyyMapper, AppCyy> implements AppCyyService {

    @Override
    public Page<AppCyy> getByUserId(Page<AppCyy> page, String userId) {
        // Filters on the userid column equal to userId, and the library fills the given page with
        // the matching records and their total count.
        LambdaQueryWrapper<AppCyy> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.eq(AppCyy::getUserid, userId);
        return super.page(page, queryWrapper);
    }
}
