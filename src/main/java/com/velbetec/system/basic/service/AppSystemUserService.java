package com.velbetec.system.basic.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.velbetec.system.basic.entity.AppSystemUser;

import java.util.List;

import org.springframework.transaction.annotation.Transactional;

/**
 * Service for the link between application systems and users.
 */
public interface AppSystemUserService extends IService<AppSystemUser> {

    /**
     * Transactional, so the links for all userIds of system xtId are stored together or not at
     * all.
     */
    @Transactional(rollbackFor = Exception.class)
    boolean save(String xtId, List<String> userIds);

    @Transactional(rollbackFor = Exception.class)
    boolean deleteBySystemId(String xtId);
}
