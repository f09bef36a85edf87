package com.velbetec.system.basic.vo;

import com.velbetec.system.basic.entity.DicEntry;

import lombok.Data;

import java.io.Serializable;
import java.util.List;

/**
 * Lombok generates getters, setters, equals, hashCode and toString; defCode pairs a dictionary
 * definition code with its entries.
 */
@Data
public class DicMapVo implements Serializable {
    private String defCode;
    private List<DicEntry> dicEntryList;
}
