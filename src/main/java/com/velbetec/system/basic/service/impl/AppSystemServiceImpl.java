/*
 * Manages application system rows: it lists them by sort order, sets one status on several ids at
 * once, reads a user's systems through the mapper, and deletes a system together with the user
 * links held by AppSystemUserService.
 */
package com.velbetec.system.basic.service.impl;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.LambdaUpdateWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.velbetec.system.basic.entity.AppSystem;
import com.velbetec.system.basic.mapper.AppSystemMapper;
import com.velbetec.system.basic.service.AppSystemService;
import com.velbetec.system.basic.service.AppSystemUserService;

import java.io.Serializable;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * <p>
 * 应用系统表 服务实现类
 * </p>
 */
@Service
public class AppSystemServiceImpl extends ServiceImpl<AppSystemMapper, AppSystem> implements AppSystemService {

    /**
     * Set through the setter below; removeById needs it to clear the deleted system's rows in the
     * system-user link table.
     */
    private AppSystemUserService appSystemUserService;

    @Autowired
    public void setAppSystemUserService(AppSystemUserService appSystemUserService) {
        this.appSystemUserService = appSystemUserService;
    }

    /**
     * 获取全部 按sort升序
     */
    public List<AppSystem> list() {
        // Overrides the no-argument list so that every caller gets systems in ascending sort
        // order.
        LambdaQueryWrapper<AppSystem> query = new LambdaQueryWrapper<>();
        query.orderByAsc(AppSystem::getSort);
        return baseMapper.selectList(query);
    }

    @Override
    public boolean updateStatus(String ids, Integer status) {
        LambdaUpdateWrapper<AppSystem> updateWrapper = new LambdaUpdateWrapper<>();
        updateWrapper.set(AppSystem::getStatus, status);
        // ids is a comma-separated list that must not be null; "a,b" becomes an IN ('a','b')
        // condition, so every listed system gets the same status in a single update.
        String[] idArr = ids.split(",");
        updateWrapper.in(AppSystem::getId, idArr);
        return super.update(updateWrapper);
    }

    @Override
    public boolean removeById(Serializable id) {
        // The system row is deleted first, then its user links; the returned flag comes only from
        // the link deletion, so it is false when the system had no links.
        super.removeById(id);
        return appSystemUserService.deleteBySystemId(id.toString());
    }

    @Override
    public List<AppSystem> getListByUserId(String userId, String ignoreNotAuth) {
        return baseMapper.getListByUserId(userId, ignoreNotAuth);
    }
}
