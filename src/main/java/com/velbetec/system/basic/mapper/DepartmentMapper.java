/*
 * Extends BaseMapper's generic Department CRUD with mapped statements. These cover a cascading
 * user count and a cascading delete by department id, department lists with per-department user
 * numbers, a user's departments, and user-and-department views returned as UserDeptVo. Each
 * argument reaches its statement under the name given in its @Param.
 */
package com.velbetec.system.basic.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.velbetec.system.basic.entity.Department;
import com.velbetec.system.basic.vo.UserDeptVo;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

@Mapper
@Repository
public interface DepartmentMapper extends BaseMapper<Department> {

    /**
     * The primitive long return means the statement has to yield one numeric value. The department
     * id is referred to there as depId.
     */
    long getUserCountByDepIdCascade(@Param("depId") String depId);

    /**
     * Returns Department entities rather than a separate view type, so the per-department user
     * number comes back inside Department.
     */
    List<Department> getAllDepAndDepUserNum();
    /**
     * Same return type as getAllDepAndDepUserNum, with one extra argument bound as name.
     */
    List<Department> getAllDepAndDepUserNumByName(@Param("name") String name);


    /**
     * 级联删除
     */
    int deleteCascadeByDepId(@Param("depId") String depId);

    /*获取人员部门信息*/
    @Deprecated
    Department getByUserId(@Param("userId") String userId);

    /***
     * 获取用户和部门信息
     * @return
     */
    List<UserDeptVo> getListContainUser();

    /**
     * 获取己方所用系统中人员部门信息-给移动端使用
     * @param systemId-看 app_system表中
     * @return
     */
    List<UserDeptVo> getListContainUser4System(@Param("systemId") String systemId);

    /**
     * 获取部门的所有上级部门
     * @param userId
     * @return
     */
    List<Department> getListByUserId(@Param("userId") String userId);

}
