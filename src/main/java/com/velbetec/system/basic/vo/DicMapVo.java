/*
 * Serializable data holder pairing a definition code with its entry list, with Lombok generating
 * accessors, equals and hashCode.
 */
package com.velbetec.system.basic.vo;

import com.velbetec.system.basic.entity.DicEntry;

import lombok.Data;

import java.io.Serializable;
import java.util.List;

/**
 * 字典定义编码 defCode 及其字典项
 */
@Data
public class DicMapVo implements Serializable {
    private String defCode;
    private List<DicEntry> dicEntryList;
}
