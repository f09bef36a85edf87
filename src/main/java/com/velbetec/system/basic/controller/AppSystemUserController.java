/*
 * A single endpoint under /appSystemUser that saves a system id together with a list of user ids
 * through AppSystemUserService, which Spring injects through a setter.
 */
package com.velbetec.system.basic.controller;

import com.velbetec.common.rest.annotation.DiitRestController;
import com.velbetec.common.rest.annotation.JSONParam;
import com.velbetec.system.basic.service.AppSystemUserService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;

@DiitRestController
@RequestMapping("/appSystemUser")
public class AppSystemUserController {

    /**
     * Spring sets this once through the annotated setter below, and save uses it on every request.
     */
    private AppSystemUserService appSystemUserService;

    @Autowired
    public void setAppSystemUserService(AppSystemUserService appSystemUserService){
        this.appSystemUserService=appSystemUserService;
    }

    /**
     * 保存系统，用户数据
     * @param systemId
     * @param userIdList
     * @return
     */
    @PostMapping("/save")
    public boolean save(@JSONParam String systemId, @JSONParam List<String> userIdList){
        return appSystemUserService.save(systemId, userIdList);
    }
}
