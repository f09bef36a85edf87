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
     * Transactional, so the links for all users in userIdList of system systemId are stored
     * together or not at all.
     */
    @Transactional(rollbackFor = Exception.class)
    boolean save(String systemId, List<String> userIdList);

    @Transactional(rollbackFor = Exception.class)
    boolean deleteBySystemId(String systemId);
}
