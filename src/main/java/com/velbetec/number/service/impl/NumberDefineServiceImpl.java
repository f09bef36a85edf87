/*
 * Expands number templates into concrete numbers and manages the definitions that hold them.
 * getNumberDefineInst looks up a template by flag name and expands it with
 * getNumberDefineInstance, which advances each referenced counter through getCount.
 * getNumberDefineForPreview expands the same template without touching any counter. Both paths
 * mark token ends with replaceString, split on '%', and classify each piece as a date, a padded
 * counter, an unpadded counter or a literal.
 */
package com.velbetec.number.service.impl;

import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.baomidou.mybatisplus.extension.toolkit.SqlHelper;
import com.velbetec.number.entity.NumberDefine;
import com.velbetec.number.mapper.NumberDefineMapper;
import com.velbetec.number.service.NumberDefineService;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * <p>
 * 流水号定义 服务实现类
 * </p>
 */
@Service
public class NumberDefineServiceImpl extends ServiceImpl<NumberDefineMapper, NumberDefine> implements NumberDefineService {
    /**
     * Token grammar: %nY, %nM and %nD give the current year, month or day padded to n digits (n is
     * 1-4). %n[&id] gives counter id padded to n digits (n is 1-9), and %Bn[&id] gives it
     * unpadded.
     */
    Pattern datePattern = Pattern.compile("%[1-4][YMD]");
    Pattern counterPattern = Pattern.compile("%[1-9]\\[&[0-9a-z]+\\]");
    Pattern bCounterPattern = Pattern.compile("%B[1-9]\\[&[0-9a-z]+\\]");

    @Override
    public void deleteByReferenceNumberId(String referenceNumberId) {
        // ReferenceNumberServiceImpl.removeById calls this before deleting the reference number
        // itself.
        baseMapper.delete(new LambdaQueryWrapper<NumberDefine>().eq(NumberDefine::getReferenceNumericId, referenceNumberId));
    }

    @Override
    public List<NumberDefine> getListByReferenceNumberId(String referenceNumberId, String numericdefineName) {
        // The reference id always matches exactly; the name LIKE filter is added only when the
        // name is non-blank.
        LambdaQueryWrapper<NumberDefine> queryWrapper = new LambdaQueryWrapper<NumberDefine>().eq(NumberDefine::getReferenceNumericId, referenceNumberId);
        if (StrUtil.isNotBlank(numericdefineName)) {
            queryWrapper.like(NumberDefine::getNumericdefineName, numericdefineName);
        }
        return baseMapper.selectList(queryWrapper);
    }

    @Override
    public String getNumberDefineForPreview(String numberCode) {
        String instanceCode = "";
        // Example: "AB%4Y-%3[&abc]" becomes "AB%4Y%-%3[&abc]%" and splits into "AB", "4Y", "-" and
        // "3[&abc]". It previews as "AB", the current year, "-" and "001".
        numberCode = replaceString(numberCode, "%[1-4][YMD]");
        numberCode = replaceString(numberCode, "%[1-9]\\[&[0-9a-z]+\\]");
        numberCode = replaceString(numberCode, "%B[1-9]\\[&[0-9a-z]+\\]");
        // Empty pieces come from a leading '%' or from a token marked twice because it occurs
        // twice, and they add nothing. A null numberCode passes replaceString but fails here.
        String[] numberCodeValues = numberCode.split("%");
        for (String item : numberCodeValues) {
            String temp = "";
            if (item.trim().length() > 0) {
                // Pieces hold no '%', so each find() can only match at the start. The date check
                // wins first, then counter, then B-counter. Unsupported forms such as "5Y" stay
                // literal.
                Matcher m = datePattern.matcher("%" + item);
                Matcher m1 = counterPattern.matcher("%" + item);
                Matcher m2 = bCounterPattern.matcher("%" + item);
                if (m.find()) {
                    temp = evaluateNumber(item);
                } else if (m1.find()) {
                    String[] values1 = item.split("\\[");
                    String counter = values1[0];
                    // A width of n shows n-1 zeros and a 1, so "3[&abc]" previews as "001", while
                    // the B form always shows "1".
                    temp = fillZero(Integer.parseInt(counter) - 1) + "1";
                } else if (m2.find()) {
                    temp = "1";
                } else {
                    temp = item;
                }
            }
            instanceCode = instanceCode + temp;
        }
        return instanceCode;
    }

    @Override
    public String getNumberDefineInst(String flagName) {
        // A blank flag name, or a definition without a template, gives an empty string rather than
        // an error.
        if (StrUtil.isBlank(flagName)) {
            return "";
        }
        LambdaQueryWrapper<NumberDefine> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.select(NumberDefine::getNumericCode).eq(NumberDefine::getFlagName, flagName);
        // No definition with this flag name gives an empty number; more than one match fails in getOne.
        NumberDefine numberDefine = super.getOne(queryWrapper);
        String numberCode = numberDefine == null ? null : numberDefine.getNumericCode();
        if (StrUtil.isBlank(numberCode)) {
            return "";
        } else {
            return getNumberDefineInstance(numberCode);
        }
    }

    /**
     * Same splitting as the preview, but every counter token calls getCount, left to right, so
     * each call consumes counter values.
     */
    private String getNumberDefineInstance(String numberCode) {
        String instanceCode = "";
        numberCode = replaceString(numberCode, "%[1-4][YMD]");
        numberCode = replaceString(numberCode, "%[1-9]\\[\\&[0-9a-z]+\\]");
        numberCode = replaceString(numberCode, "%B[1-9]\\[\\&[0-9a-z]+\\]");
        String[] numberCodeValues = numberCode.split("%");
        for (String item : numberCodeValues) {
            String temp = "";
            if (item.trim().length() > 0) {
                Pattern p = Pattern.compile("%[1-4][YMD]");
                Matcher m = p.matcher("%" + item);

                Pattern p1 = Pattern.compile("%[1-9]\\[\\&[0-9a-z]+\\]");
                Matcher m1 = p1.matcher("%" + item);

                Pattern p2 = Pattern.compile("%B[1-9]\\[\\&[0-9a-z]+\\]");
                Matcher m2 = p2.matcher("%" + item);
                if (m.find()) {
                    temp = evaluateNumber(item);
                } else if (m1.find()) {
                    String[] values1 = item.split("\\[");
                    String counter = values1[0];
                    // The text between '[' and the first ']' is the counter reference with its
                    // leading '&', which evaluateJSNumber strips.
                    String counterValue = values1[1].split("\\]")[0];
                    temp = evaluateJSNumber(counter, counterValue);

                } else if (m2.find()) {
                    String[] values1 = item.split("\\[");
                    String counter = values1[0];
                    String counterValue = values1[1].split("\\]")[0];
                    temp = evaluateJSNumber(counter, counterValue);
                } else {
                    temp = item;
                }
            }

            instanceCode = instanceCode + temp;
        }
        return instanceCode;
    }

    /**
     * Appends '%' after every match so that splitting on '%' cuts each token off from the literal
     * text after it. String.replace rewrites every occurrence of the match, while the matcher
     * keeps scanning the original string. Null and empty input come back unchanged.
     */
    private String replaceString(String numberCode, String pattern) {
        if (null != numberCode) {
            if (numberCode.length() > 0) {
                Pattern p = Pattern.compile(pattern);
                Matcher m = p.matcher(numberCode);
                while (m.find()) {
                    numberCode = numberCode.replace(m.group(), m.group() + "%");
                }
                return numberCode;
            } else {
                return numberCode;
            }
        } else {
            return numberCode;
        }
    }

    /**
     * The first character is the minimum width and the second is the field. Padding only widens:
     * "2Y" still gives the full four-digit year, and "4M" turns month "07" into "0007".
     */
    private String evaluateNumber(String dateRuleDefine) {
        String ruleDefine = "";
        Integer ruleDefineLength;
        ruleDefineLength = Integer.parseInt(dateRuleDefine.substring(0, 1));
        if ("Y".equals(dateRuleDefine.substring(1))) {
            ruleDefine = fillString(getNowYear(), ruleDefineLength);
        }
        if ("M".equals(dateRuleDefine.substring(1))) {
            ruleDefine = fillString(getNowMonth(), ruleDefineLength);
        }
        if ("D".equals(dateRuleDefine.substring(1))) {
            ruleDefine = fillString(getNowDay(), ruleDefineLength);
        }
        return ruleDefine;
    }

    private String fillString(String fillStr, int strLength) {
        if (fillStr.length() < strLength) {
            fillStr = fillZero(strLength - fillStr.length()) + fillStr;
        }
        return fillStr;
    }

    /**
     * Builds length zeros from 10^length: 3 gives "1000" without its first character, "000". Zero
     * or a negative length gives "". Callers here pass at most 8.
     */
    private String fillZero(int length) {
        return String.valueOf((int) Math.pow(10, length)).substring(1);
    }

    /**
     * Each call reads the clock separately and formats it in the JVM default time zone.
     */
    private String getNowYear() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy");
        return formatter.format(new Date());
    }

    private String getNowMonth() {
        SimpleDateFormat formatter = new SimpleDateFormat("MM");
        return formatter.format(new Date());
    }

    private String getNowDay() {
        SimpleDateFormat formatter = new SimpleDateFormat("dd");
        return formatter.format(new Date());
    }

    /**
     * A one-character width left-pads the value: "3" with "7" gives "007". A longer value such as
     * "1234" gets fillZero of a negative number and stays as it is. The two-character "B3" form is
     * returned unpadded.
     */
    private String evaluateJSNumber(String counter, String counterValue) {
        String num = counterValue.replace("&", "");
        String value = getCount(num);
        String ruleDefine = "";
        if (counter.length() > 1) {
            ruleDefine = value;
        } else {
            int len = value.length();
            ruleDefine = fillZero(Integer.parseInt(counter) - len) + value;
        }
        return ruleDefine;
    }

    /**
     * If the mapper returns null, the value must have been put into the map under "res"; otherwise
     * toString throws NullPointerException.
     */
    @Transactional(propagation = Propagation.REQUIRED)
    public String getCount(String numberId) {
        Map<String, Object> map = new HashMap<>();
        map.put("numberId", numberId);
        Integer res = baseMapper.getCounterNewValue(map);
        String result =  (res==null)?null:res.toString();
        if (StrUtil.isBlank(result)) {
            result = map.get("res").toString();
        }
        return result;
    }

    @Override
    public boolean existsNumberDefine(String flagName, String id) {
        // True when some definition already uses flagName. A non-blank id excludes that row, so a
        // definition being edited does not collide with itself.
        LambdaQueryWrapper<NumberDefine> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.eq(NumberDefine::getFlagName, flagName);
        if (StrUtil.isNotBlank(id)) {
            queryWrapper.ne(NumberDefine::getId, id);
        }
        return SqlHelper.retBool(super.count(queryWrapper));
    }
}
