/*
 * Node of a mixed department and user tree: type tells which kind the node is, and a user node's
 * parentId is its department id, so both kinds nest by parentId alone.
 */
package com.velbetec.system.basic.vo;

import java.io.Serializable;

import lombok.Data;

/**
 * 部门人员树节点：部门节点或人员节点，以parentId组成树形
 */
@Data
public class UserDeptVo implements Serializable {
    private static final long serialVersionUID = 1L;

    /*节点id：部门id或用户id*/
    private String id;
    /*上级节点id：部门的上级部门id，人员所在部门id*/
    private String parentId;
    /*节点名称：部门名称或用户姓名*/
    private String name;
    /*节点类型：dept部门，user人员*/
    private String type;
    /*排序号*/
    private Long sortNum;
}
