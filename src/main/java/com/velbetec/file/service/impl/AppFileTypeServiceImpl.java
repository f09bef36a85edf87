/*
 * Keeps a static in-memory list of lowercase file-type strings loaded from the AppFileType table
 * and answers whether an extension appears in it. The list loads on the first match call and is
 * replaced on each reset. Matching ignores case because both the stored types and the argument are
 * lowercased.
 */
package com.velbetec.file.service.impl;

import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.velbetec.file.entity.AppFileType;
import com.velbetec.file.mapper.AppFileTypeMapper;
import com.velbetec.file.service.AppFileTypeService;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.springframework.stereotype.Service;

@Service
public class AppFileTypeServiceImpl extends ServiceImpl<AppFileTypeMapper, AppFileType> implements AppFileTypeService {
    /**
     * Static, so every instance shares one list, and volatile, so a list replaced by reset becomes
     * visible to other threads.
     */
    static volatile List<String> fileTypeList=new ArrayList<>();

    private List<String> getAllType(){
        // Double-checked loading: if the table is empty, the list stays empty and every match call
        // queries the database again.
        if(fileTypeList==null||fileTypeList.size()==0){
            synchronized(this){
                if(fileTypeList==null||fileTypeList.size()==0) {
                    // reset fills a new list before it is shared, so readers never see a half-filled list.
                    reset();
                }
            }
        }
        return fileTypeList;
    }

    @Override
    public boolean reset() {
        List<AppFileType> list = this.list();
        // Null types stay null in the list. For example, rows PDF and Docx give [pdf, docx].
        fileTypeList=list.stream().map(AppFileType::getType).map(type -> type == null ? null : type.toLowerCase()).collect(Collectors.toList());
        return true;
    }

    @Override
    public boolean match(String ext) {
        // A blank or null extension never matches. Any other extension is compared as given, so a
        // leading dot must match the stored form.
        if(StrUtil.isBlank(ext)){
            return false;
        }
        return getAllType().contains(ext.toLowerCase());
    }
}
