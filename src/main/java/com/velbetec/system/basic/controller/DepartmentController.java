/*
 * REST endpoints for departments under /department, which add to BaseController's generic
 * operations: cascaded user counts, department lists with user counts, a user's departments,
 * tree-shaped department and user lists, cascaded deletion and the Ssld setting. Each method only
 * binds its parameters, hands them to the service and returns the service's result unchanged.
 */
package com.velbetec.system.basic.controller;

import com.velbetec.common.rest.annotation.DiitRestController;
import com.velbetec.common.rest.annotation.JSONParam;
import com.velbetec.common.rest.controller.BaseController;
import com.velbetec.system.basic.entity.Department;
import com.velbetec.system.basic.service.DepartmentService;
import com.velbetec.system.basic.vo.UserDeptVo;

import io.swagger.annotations.ApiOperation;

import java.util.List;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

@DiitRestController
@RequestMapping("/department")
public class DepartmentController extends BaseController<DepartmentService, Department> {

    @PostMapping("/getUserCountByDepIdCascade")
    public long getUserCountByDepIdCascade(@JSONParam String depId) {
        return baseService.getUserCountByDepIdCascade(depId);
    }

    @GetMapping("/getAllDepAndDepUserNum")
    public List<Department> getAllDepAndDepUserNum() {
        return baseService.getAllDepAndDepUserNum();
    }

    @GetMapping("/getAllDepAndDepUserNumByName")
    public List<Department> getAllDepAndDepUserNumByName(@RequestParam(required = false, defaultValue = "") String name) {
        // When name is absent, Spring passes an empty string rather than null because of the
        // defaultValue.
        return baseService.getAllDepAndDepUserNumByName(name);
    }

    /**
     * The URL is /deleteCascadeById while the method is named deleteCascadeByDepId; the int it
     * returns comes from the service.
     */
    @PostMapping("/deleteCascadeById")
    public int deleteCascadeByDepId(@JSONParam String depId) {
        return baseService.deleteCascadeByDepId(depId);
    }

    /**
     * 通过用户ID获取所属部门
     *
     * @param userId
     * @return
     */
    @Deprecated
    @GetMapping("/getByUserId")
    public Department getByUserId(String userId) {
        // userId has no annotation, so Spring binds it from the request parameter of the same name
        // and passes null when that parameter is absent.
        return baseService.getByUserId(userId);
    }

    /**
     * 通过用户ID获取所属部门
     *
     * @param userId
     * @return
     */
    @GetMapping("/getListByUserId")
    public List<Department> getListByUserId(String userId) {
        // The deprecated getByUserId returns one Department, but this method returns the whole
        // list that the service gives for the user.
        return baseService.getListByUserId(userId);
    }

    /**
     * 获取包含员工的部门列表(树形格式)
     *
     * @return
     */
    @PostMapping("/getListContainUser")
    public List<UserDeptVo> getListContainUser() {
        return baseService.getListContainUser();
    }

    /**
     * 获取某个系统包含员工的部门列表(树形格式)
     *
     * @param systemId
     * @return
     */
    @GetMapping("/getListContainUser4System")
    public List<UserDeptVo> getListContainUser4System(String systemId) {
        return baseService.getListContainUser4System(systemId);
    }

    @PostMapping("/updateSsld")
    @ApiOperation(value = "updateSsld", notes = "设置部门分管领导")
    public Boolean updateSsld(@JSONParam String deptId, @JSONParam String userId){
        return baseService.updateSsld(deptId, userId);
    }
}
