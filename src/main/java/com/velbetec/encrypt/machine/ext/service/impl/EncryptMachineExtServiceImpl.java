/*
 * Gets an MD5 for a JSON string from a remote HTTP service set in EncryptMachineExtConfig, and
 * serializes objects with fastjson so callers can build that string. When the group is missing or
 * disabled, getMd5 returns null and sends no request.
 */
package com.velbetec.encrypt.machine.ext.service.impl;

import cn.hutool.core.util.StrUtil;
import cn.hutool.http.HttpRequest;

import com.alibaba.fastjson.JSONObject;
import com.velbetec.encrypt.machine.ext.config.EncryptMachineExtConfig;
import com.velbetec.encrypt.machine.ext.service.EncryptMachineExtService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class EncryptMachineExtServiceImpl implements EncryptMachineExtService {

    private static final Logger log = LoggerFactory.getLogger(EncryptMachineExtServiceImpl.class);

    @Autowired
    EncryptMachineExtConfig encryptMachineExtConfig;

    @Override
    public String getMd5(String jsonStr) {
        // The null check runs first, so a missing group returns null before getEnable is read.
        if(encryptMachineExtConfig.getDataMd5() != null && encryptMachineExtConfig.getDataMd5().getEnable()) {

            // 校验参数
            if(StrUtil.isBlank(encryptMachineExtConfig.getDataMd5().getMd5GenerateUrl())) {
                log.error("md5生成服务地址为空，请检查diit.encrypt-machine-ext.dataMd5.md5GenerateUrl参数");
                // With the feature on, a blank URL throws at once and no request is sent.
                throw new RuntimeException("md5生成服务地址为空，请检查diit.encrypt-machine-ext.dataMd5.md5GenerateUrl参数");
            }

            log.info("加密机获取md5参数：" + jsonStr);
            // 封装传入的参数
            JSONObject data = new JSONObject();
            // The input string is wrapped as text, e.g. {"data":"{\"a\":1}"}.
            data.put("data", jsonStr);

            String url = encryptMachineExtConfig.getDataMd5().getMd5GenerateUrl();

            // 请求
            String md5Result = HttpRequest.post(url).body(data.toJSONString()).execute().body();
            log.info("加密机md5生成服务返回结果：" + md5Result);

            // 解析结果
            JSONObject md5ResultJson = JSONObject.parseObject(md5Result);
            // The MD5 is read from the reply's "data" field; if that field is absent, this returns
            // null.
            return md5ResultJson.getString("data");
        }
        return null;
    }

    @Override
    public String convertObjectToJson(Object object) {
        return JSONObject.toJSONString(object);
    }
}
