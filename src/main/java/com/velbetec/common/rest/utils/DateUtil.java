/*
 * Formats a Date as text, giving an empty string for a null date and using yyyy-MM-dd when the
 * format is blank.
 */
package com.velbetec.common.rest.utils;

import cn.hutool.core.util.StrUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * @desc 日期工具类
 **/
public class DateUtil {

    /**
     * @param date   日期
     * @param format 格式化
     * @return 格式化后的字符串，日期为空时返回空串
     */
    public static String convertDateToStr(Date date, String format) {
        String time = "";
        if (date != null) {
            if (StrUtil.isBlank(format)) {
                format = "yyyy-MM-dd";
            }
            // SimpleDateFormat is not thread-safe, so each call builds its own; an invalid pattern
            // throws IllegalArgumentException.
            SimpleDateFormat dateFormat = new SimpleDateFormat(format);
            time = dateFormat.format(date);
        }
        return time;

    }
}
