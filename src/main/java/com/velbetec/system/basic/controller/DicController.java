/*
 * REST endpoints for dictionaries under /dic, which add a paged search by name and type, a count
 * for each dictionary type and an existence check by code to BaseController's generic operations,
 * all handed to the service.
 */
package com.velbetec.system.basic.controller;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.velbetec.common.rest.annotation.DiitRestController;
import com.velbetec.common.rest.annotation.JSONParam;
import com.velbetec.common.rest.controller.BaseController;
import com.velbetec.common.rest.vo.PageVO;
import com.velbetec.system.basic.entity.Dic;
import com.velbetec.system.basic.service.DicService;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;

@DiitRestController
@RequestMapping("/dic")
public class DicController extends BaseController<DicService, Dic> {

    @PostMapping("/getAllPage")
    public Page<Dic> getAllPage(@JSONParam String name, @JSONParam String typeId, @JSONParam PageVO page) {
        // The PageVO from the JSON body is turned into a Page with toPage, so page must be
        // present; name and typeId pass through unchanged.
        return baseService.getAllPage(name, typeId, page.toPage());
    }

    @GetMapping("/getCountByDicTypeId")
    public int getCountByDicTypeId(String typeId) {
        return baseService.getCountByDicTypeId(typeId);
    }

    @PostMapping("/validateExists")
    public int validateExists(@JSONParam String code, @JSONParam String id) {
        return baseService.validateExists(code, id);
    }
}
