package com.velbetec.common.rest.vo;

import java.util.List;

import lombok.Data;

/**
 * @desc 树节点
 **/
@Data
public class TreeVO {
    /*节点Id*/
    private String id;
    /*父节点Id*/
    private String pid;
    /*节点名称*/
    private String name;
    /*子节点*/
    private List<TreeVO> children;
}
