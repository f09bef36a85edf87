/*
 * REST endpoints for dictionary entries under /dicEntry, which add to BaseController's generic
 * operations: cascaded deletion, lookups by dictionary code, by a list of codes or by dictionary
 * id, an existence check, a single entry by definition code and entry code, and a filtered entry
 * list. Each method passes its parameters to the service and returns the service's result.
 */
package com.velbetec.system.basic.controller;

import com.velbetec.common.rest.annotation.DiitRestController;
import com.velbetec.common.rest.annotation.JSONParam;
import com.velbetec.common.rest.controller.BaseController;
import com.velbetec.system.basic.entity.DicEntry;
import com.velbetec.system.basic.service.DicEntryService;
import com.velbetec.system.basic.vo.DicMapVo;

import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.List;

import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;

@DiitRestController
@RequestMapping("/dicEntry")
public class DicEntryController extends BaseController<DicEntryService, DicEntry> {
    @DeleteMapping("/deleteCascadeById")
    public boolean deleteCascadeById(String id) {
        // This is a DELETE request whose id comes from a request parameter, because the argument
        // has no body binding.
        return baseService.deleteCascadeById(id);
    }

    @GetMapping("/getByDicCode")
    public List<DicEntry> getByDicCode(String code) {
        return baseService.getByDicCode(code);
    }

    @PostMapping("/getByDicCodeList")
    public List<DicMapVo> getByDicCodeList(@JSONParam List<String> codeList) {
        // codeList is read from the JSON body and answered in one call with DicMapVo items,
        // whereas getByDicCode takes a single code as a request parameter.
        return baseService.getByDicCodeList(codeList);
    }

    @GetMapping("/getByDicId")
    public List<DicEntry> getByDicId(String dicId) {
        return baseService.getByDicId(dicId);
    }

    @PostMapping("/validateExists")
    public int validateExists(@JSONParam String code, @JSONParam String dicId, @JSONParam String id) {
        // The request carries code, dicId and id in that order, but the service takes code, id,
        // dicId, so the last two are swapped here and must stay matched to the service signature.
        return baseService.validateExists(code, id, dicId);
    }

    @PostMapping("/getDicEntry")
    public DicEntry getDicEntry(@JSONParam String defCode, @JSONParam String entryCode) {
        return baseService.getDicEntry(defCode,entryCode);
    }

    @ApiOperation(value = "getDicEntryList", notes = "获取所有字典项列表")
    @PostMapping("/getDicEntryList")
    public List<DicEntry> getDicEntryList(@ApiParam("字典定义code") @JSONParam String defCode,
                                          @ApiParam("父节点code，获取某个父节点下的字典项,空值时获取定义下所有数据") @JSONParam String parentCode,
                                          @ApiParam("是否不展示父节点，true为不展示父节点") @JSONParam Boolean notShowParentEntry,
                                          @ApiParam("显示层级，parentCode有值时生效") @JSONParam Integer level)
    {
        return baseService.getDicEntryList(defCode,parentCode,notShowParentEntry,level);
    }
}
