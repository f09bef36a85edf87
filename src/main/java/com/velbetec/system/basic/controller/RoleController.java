/*
 * A REST endpoint under /role that adds a role list filtered by name and code to BaseController's
 * generic operations.
 */
package com.velbetec.system.basic.controller;

import com.velbetec.common.rest.annotation.DiitRestController;
import com.velbetec.common.rest.annotation.JSONParam;
import com.velbetec.common.rest.controller.BaseController;
import com.velbetec.system.basic.entity.Role;
import com.velbetec.system.basic.service.RoleService;

import io.swagger.annotations.ApiOperation;

import java.util.List;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;

@DiitRestController
@RequestMapping("/role")
public class RoleController extends BaseController<RoleService,Role> {

    @PostMapping("getList")
    @ApiOperation(value = "getList", notes = "获取角色列表")
    public List<Role> getList(@JSONParam String name, @JSONParam String code){
        // Both filters come from the JSON body and are passed to the service in the order they are
        // declared.
        return baseService.getList(name, code);
    }
}
