/*
 * REST endpoints for AppCyy records under /appCyy, which keep BaseController's generic operations
 * and add a paged lookup by user that is handed to the service.
 */
package com.velbetec.system.basic.controller;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.velbetec.common.rest.annotation.DiitRestController;
import com.velbetec.common.rest.annotation.JSONParam;
import com.velbetec.common.rest.controller.BaseController;
import com.velbetec.common.rest.vo.PageVO;
import com.velbetec.system.basic.entity.AppCyy;
import com.velbetec.system.basic.service.AppCyyService;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;

@DiitRestController
@RequestMapping("/appCyy")
public class AppCyyController extends BaseController<AppCyyService, AppCyy> {

    @PostMapping("/getByUserId")
    public Page<AppCyy> getByUserId(@JSONParam String userId, @JSONParam PageVO page) {
        // The page object from the JSON body is converted with toPage before the call, so a
        // request without page fails here with a NullPointerException.
        return baseService.getByUserId(page.toPage(), userId);
    }
}
