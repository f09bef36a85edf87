/*
 * Holds page size and index and converts them to a MyBatis-Plus Page, with pageIndex as its
 * current page.
 */
package com.velbetec.common.rest.vo;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import lombok.Data;

/**
 * @desc 分页对象
 **/
@Data
public class PageVO {
    private long pageSize;
    private long pageIndex;

    /**
     * @return 分页对象
     * @desc 转成分页对象
     */
    public <T> Page<T> toPage() {
        return new Page<>(pageIndex, pageSize);
    }
}
