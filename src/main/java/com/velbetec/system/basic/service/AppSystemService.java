/*
 * Service contract for AppSystem that adds a status update over an ids string, a transactional
 * removal, and the per-user system list that mirrors AppSystemMapper.getListByUserId.
 */
package com.velbetec.system.basic.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.velbetec.system.basic.entity.AppSystem;

import java.io.Serializable;
import java.util.List;

import org.springframework.transaction.annotation.Transactional;

public interface AppSystemService extends IService<AppSystem> {

    /**
     * rollbackFor = Exception.class makes Spring roll back on checked exceptions too, not only on
     * runtime exceptions and errors.
     */
    @Transactional(rollbackFor = Exception.class)
    boolean updateStatus(String ids, Integer status);

    /**
     * Redeclares IService.removeById to attach the same rollback rule to it.
     */
    @Transactional(rollbackFor = Exception.class)
    boolean removeById(Serializable id);

    /**
     * 获取用户下可用的应用系统列表
     *
     * @param userId
     * @return
     */
    List<AppSystem> getListByUserId(String userId,
                                    String ignoreNotAuth);
}
