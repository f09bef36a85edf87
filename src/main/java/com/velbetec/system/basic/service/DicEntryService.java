/*
 * Dictionary-entry service over IService<DicEntry>. It offers deletes by dictionary id or by
 * cascade under rollback-on-any-exception transactions, lookups by code, code list or dictionary
 * id, an existence check returning a count, and tree and single-entry lookups by type code.
 */
package com.velbetec.system.basic.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.velbetec.system.basic.entity.DicEntry;
import com.velbetec.system.basic.vo.DicMapVo;

import java.util.List;

import org.springframework.transaction.annotation.Transactional;

public interface DicEntryService extends IService<DicEntry> {

   /**
    * Both deletes use rollbackFor = Exception.class, so checked exceptions also undo their
    * changes.
    */
   @Transactional(rollbackFor = Exception.class)
   int deleteByDicId(String dicId);

   /**
    * Returns boolean here, while DicEntryMapper.deleteCascadeById returns an int count.
    */
   @Transactional(rollbackFor = Exception.class)
   boolean deleteCascadeById(String id);

   /**
    * Mirrors DicEntryMapper.getByDicCode.
    */
   List<DicEntry> getByDicCode(String code);

   /**
    * Unlike the mapper method of the same name, returns DicMapVo values rather than DicEntry for
    * the list of codes.
    */
   List<DicMapVo> getByDicCodeList(List<String> codeList);

   /**
    * Keyed by dictionary id rather than by dictionary code.
    */
   List<DicEntry> getByDicId(String dicId);

   /**
    * The id argument is passed alongside code and dicId; returns an int count.
    */
   int validateExists(String code, String id, String dicId);
   
   /**
    * 获取字典类型下的指定选项
    */
   DicEntry getDicEntry(String defCode,
		   				String entryCode);
   
   /**
    * Takes the same four arguments as DicEntryMapper.getDicEntryList, whose comment gives the
    * meaning of a null parentCode, notShowParentEntry and level.
    */
   List<DicEntry> getDicEntryList(String defCode,
           String parentCode,
           Boolean notShowParentEntry,
           Integer level);

   /**
    * Mirrors DicEntryMapper.getByDefCodeAndCode.
    */
   DicEntry getByDefCodeAndCode(String defCode, String code);
}
