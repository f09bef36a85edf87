/*
 * REST endpoints for AppSystem records under /appSystem, which add a status update and a per-user
 * listing to BaseController's generic operations and pass both straight to the service.
 */
package com.velbetec.system.basic.controller;

import com.velbetec.common.rest.annotation.DiitRestController;
import com.velbetec.common.rest.annotation.JSONParam;
import com.velbetec.common.rest.controller.BaseController;
import com.velbetec.system.basic.entity.AppSystem;
import com.velbetec.system.basic.service.AppSystemService;

import java.util.List;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

@DiitRestController
@RequestMapping("/appSystem")
public class AppSystemController extends BaseController<AppSystemService, AppSystem> {

    @PostMapping("/updateStatus")
    public boolean updateStatus(@JSONParam String ids, @JSONParam Integer status) {
        // ids arrives as one string, not a list, and is passed on unchanged with status; the
        // boolean result comes from the service.
        return baseService.updateStatus(ids,status);
    }
    @GetMapping("/getListByUserId")
    public List<AppSystem> getListByUserId(@RequestParam String userId , @RequestParam String ignoreNotAuth){
        // Both query parameters are required by @RequestParam, so Spring rejects a request that
        // lacks either one before this method runs; ignoreNotAuth is passed on as a string.
        return baseService.getListByUserId(userId, ignoreNotAuth);
    }


}
