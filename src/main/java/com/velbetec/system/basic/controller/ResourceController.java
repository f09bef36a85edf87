/*
 * REST endpoints for resources under /resource, which add lookups by user and by role, the
 * granting of resources to a role, and cascaded deletion to BaseController's generic operations,
 * all handed to the service.
 */
package com.velbetec.system.basic.controller;

import com.velbetec.common.rest.annotation.DiitRestController;
import com.velbetec.common.rest.annotation.JSONParam;
import com.velbetec.common.rest.controller.BaseController;
import com.velbetec.system.basic.entity.Resource;
import com.velbetec.system.basic.service.ResourceService;

import java.util.List;

import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;

@DiitRestController
@RequestMapping("/resource")
public class ResourceController extends BaseController<ResourceService, Resource> {

    /**
     * The path has no leading slash, but Spring still joins it to /resource, which gives
     * /resource/getByUserId.
     */
    @GetMapping("getByUserId")
    public List<Resource> getByUserId(String userId) {
        return baseService.getByUserId(userId);
    }

    @PostMapping("addResourceToRole")
    public void addResourceToRole(@JSONParam String roleId, @JSONParam String resourceIds) {
        // resourceIds arrives as a single string and is passed on unchanged; the endpoint returns
        // nothing, so a client learns of a failure only through an exception.
        baseService.addResourceToRole(roleId, resourceIds);
    }

    @DeleteMapping("/deleteCascadeById")
    public int deleteCascadeById(String resourceId) {
        return baseService.deleteCascadeById(resourceId);
    }

    @GetMapping("/getByRoleId")
    public List<Resource> getByRoleId(String roleId) {
        return baseService.getByRoleId(roleId);
    }
}
