/*
 * REST endpoints for dictionary types under /dicType, which add a list filtered by name to
 * BaseController's generic operations.
 */
package com.velbetec.system.basic.controller;

import com.velbetec.common.rest.annotation.DiitRestController;
import com.velbetec.common.rest.controller.BaseController;
import com.velbetec.system.basic.entity.DicType;
import com.velbetec.system.basic.service.DicTypeService;

import java.util.List;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;

@DiitRestController
@RequestMapping("/dicType")
public class DicTypeController extends BaseController<DicTypeService, DicType> {

    @GetMapping("/getList")
    public List<DicType> getList(String name) {
        // name is an unannotated request parameter, so it is null when the request omits it.
        return baseService.getList(name);
    }
}
