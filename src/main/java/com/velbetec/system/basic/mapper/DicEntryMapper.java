/*
 * Maps dictionary entries (DicEntry) through BaseMapper CRUD. It adds a cascading delete, lookups
 * by dictionary code or by a list of codes, lookups by type code plus entry code, and a tree query
 * over parent code and level whose null handling is described on getDicEntryList.
 */
package com.velbetec.system.basic.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.velbetec.system.basic.entity.DicEntry;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Repository;

@Mapper
@Repository
public interface DicEntryMapper extends BaseMapper<DicEntry> {

    /**
     * The int result is the affected-row count of the cascading delete. The argument is bound as
     * id.
     */
    int deleteCascadeById(@Param("id") String id);

    /**
     * Returns a list, so several entries can belong to one dictionary code.
     */
    List<DicEntry> getByDicCode(@Param("code") String code);

    /**
     * Passes the whole list under the single name codeList, which lets the mapped statement
     * iterate over it instead of taking one code at a time.
     */
    List<DicEntry> getByDicCodeList(@Param("codeList") List<String> codeList);

    /**
     * 获取字典类型下的指定选项
     */
    DicEntry getDicEntry(@Param("defCode") String defCode,
                           @Param("entryCode")String entryCode); 
    
    /**
     * 获取父节点下的所有子节点
     * @param defCode-字典类型编码
     * @param parentCode-父节点编码-如果为空时将返回最小的层级下的所有数据
     * @param notShowParentEntry-是否展示父节点-为null或者为false时只会展示 parentId和parentCode下的所有数据-为true会把parentId和parentCode也查询
     * @param level-某个层级下的所有数据-如果level为null 或者为 0 ,查询所有层级的数据,如果为1代表1级名称的数据
     * @return
     */
    List<DicEntry> getDicEntryList(@Param("defCode") String defCode,
                                   @Param("parentCode") String parentCode,
                                   @Param("notShowParentEntry") Boolean notShowParentEntry,
                                   @Param("level") Integer level);
    /*根据字典类型code和选项code获取字典对象*/
    DicEntry getByDefCodeAndCode(@Param("defCode") String defCode, @Param("code") String code);
}
