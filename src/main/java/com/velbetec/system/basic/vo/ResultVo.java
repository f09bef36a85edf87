package com.velbetec.system.basic.vo;

import lombok.Data;

/**
 * 操作结果：结果编码及提示信息
 */
@Data
public class ResultVo {
    /*结果编码*/
    private String code;
    /*提示信息*/
    private String msg;
}
