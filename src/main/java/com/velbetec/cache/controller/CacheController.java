/*
 * Exposes GET endpoints under "cache" that each empty a group of Spring caches. The method bodies
 * only return true. The clearing is done by @CacheEvict with allEntries=true, which wipes every
 * entry of each listed cache after the method returns normally. It only runs when the call goes
 * through the Spring proxy, so calling these methods from inside this class clears nothing. Some
 * groups overlap, so one cache can be cleared by several endpoints.
 */
package com.velbetec.cache.controller;

import com.velbetec.cache.constant.CacheConst;
import com.velbetec.common.rest.annotation.DiitRestController;

import io.swagger.annotations.ApiOperation;

import org.springframework.cache.annotation.CacheEvict;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * 功能描述：缓存管理
 */
@DiitRestController
@RequestMapping("cache")
public class CacheController {

    /**
     * Clears the three dictionary caches: types, entries and definitions.
     */
    @ApiOperation(value="cleanDic",notes="清理字典类缓存")
    @GetMapping("cleanDic")
    @CacheEvict(value={CacheConst.DICTYPE,CacheConst.DICENTRY,CacheConst.DICDEFINE,},allEntries=true)
    public boolean cleanDic() {
        // The returned true carries no result. It is produced before the eviction runs, so it does
        // not show that clearing succeeded.
        return true;
    }

    /**
     * CONF_PROC_IDENTITY and CONF_ACT_IDENTITY are also cleared by cleanProcConf. CONF_PARTICIPANT
     * is cleared only here and by cleanAll.
     */
    @ApiOperation(value="cleanUser",notes="清理与人员关联缓存：组织机构、人员、角色、资源授权、流程人员配置")
    @GetMapping("cleanUser")
    @CacheEvict(value={CacheConst.DEPT,CacheConst.USER,CacheConst.ROLE,CacheConst.RESOURCE,CacheConst.CONF_PARTICIPANT,
            CacheConst.CONF_PROC_IDENTITY,CacheConst.CONF_ACT_IDENTITY
    },allEntries=true)
    public boolean cleanUser() {
        return true;
    }

    /**
     * CONF_ACT_CLAUTH is shared with cleanProcConf. The CONF_ACT_XDS caches are not included.
     */
    @ApiOperation(value="cleanClInfo",notes="清理流程材料信息关联缓存：流程材料信息、数据检查、输入授权、流程材料配置等")
    @GetMapping("cleanClInfo")
    @CacheEvict(value={CacheConst.APP_CL_INFO,CacheConst.APP_CL_AUTHVIEW,CacheConst.APP_CL_DATACHECKVIEW,
            CacheConst.APP_CL_INPUTAUTH,CacheConst.CONF_ACT_CLAUTH
    },allEntries=true)
    public boolean cleanClInfo() {
        return true;
    }

    /**
     * Leaves CONF_PARTICIPANT alone, so changes to process participants need cleanUser or cleanAll
     * as well.
     */
    @ApiOperation(value="cleanProcConf",notes="清理流程、环节配置信息：流程人员配置、流程材料配置、操作配置、可回退环节配置等")
    @GetMapping("cleanProcConf")
    @CacheEvict(value={CacheConst.CONF_PROC_IDENTITY,CacheConst.CONF_ACT_IDENTITY,CacheConst.CONF_ACT_CLAUTH,
            CacheConst.CONF_ACT_OPRATION,CacheConst.CONF_ACT_ROLLBACKACT
    },allEntries=true)
    public boolean cleanProcConf() {
        return true;
    }

    /**
     * The FormEncrypt cache is not part of this group.
     */
    @ApiOperation(value="cleanFormDesign",notes="清理表单设计器缓存，数据源管理、表单树、实体、业务对象、表单等缓存")
    @GetMapping("cleanFormDesign")
    @CacheEvict(value={CacheConst.FORMDESIGN_DATASOURCE_MANAGE,CacheConst.FORMDESIGN_FORMTREE,CacheConst.FORMDESIGN_FORMENTRY,
            CacheConst.FORMDESIGN_FORMOBJECT,CacheConst.FORMDESIGN_FORMMANAGE
    },allEntries=true)
    public boolean cleanFormDesign() {
        return true;
    }



    /**
     * This must be the union of all the clean endpoints above. Names listed twice only clear the
     * same cache again.
     */
    @ApiOperation(value="cleanAll",notes="清理所有缓存")
    @GetMapping("cleanAll")
    @CacheEvict(value={CacheConst.DICTYPE,CacheConst.DICENTRY,CacheConst.DICDEFINE,CacheConst.DEPT,CacheConst.USER,
            CacheConst.ROLE,CacheConst.RESOURCE,CacheConst.CONF_PARTICIPANT,CacheConst.CONF_PROC_IDENTITY,
            CacheConst.CONF_ACT_IDENTITY,CacheConst.APP_CL_INFO,CacheConst.APP_CL_AUTHVIEW,
            CacheConst.APP_CL_DATACHECKVIEW,CacheConst.APP_CL_INPUTAUTH,CacheConst.CONF_ACT_CLAUTH,
            CacheConst.CONF_PROC_IDENTITY, CacheConst.CONF_ACT_IDENTITY, CacheConst.CONF_ACT_CLAUTH,
            CacheConst.CONF_ACT_OPRATION,  CacheConst.CONF_ACT_ROLLBACKACT,CacheConst.FORMDESIGN_DATASOURCE_MANAGE,
            CacheConst.FORMDESIGN_FORMTREE,CacheConst.FORMDESIGN_FORMENTRY,CacheConst.FORMDESIGN_FORMOBJECT,
            CacheConst.FORMDESIGN_FORMMANAGE,
    },allEntries=true)
    public boolean cleanAll() {
        // The eviction list has 25 names but covers 22 distinct caches. That count comes from 3
        // dictionary caches, 7 from cleanUser, 5 from cleanClInfo, the 2 added by cleanProcConf
        // and 5 form designer caches.
        return true;
    }




}
