/*
 * Lets a controller parameter marked @JSONParam take the property of the same name from a JSON
 * request body. The body stream can be read only once, so the first such parameter in a request
 * reads and parses it and stores the JSONObject as a request attribute; later parameters of that
 * request reuse it and convert their own property.
 */
package com.velbetec.common.rest.config;

import cn.hutool.core.util.StrUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.velbetec.common.rest.annotation.JSONParam;

import java.nio.charset.StandardCharsets;

import javax.servlet.http.HttpServletRequest;

import org.springframework.core.MethodParameter;
import org.springframework.util.StreamUtils;
import org.springframework.web.bind.support.WebDataBinderFactory;
import org.springframework.web.context.request.NativeWebRequest;
import org.springframework.web.context.request.RequestAttributes;
import org.springframework.web.method.support.HandlerMethodArgumentResolver;
import org.springframework.web.method.support.ModelAndViewContainer;

/**
 * @desc 解析 @JSONParam 参数：从 JSON 请求体中取与参数同名的属性
 */
public class JSONParamMethodArgumentResolver implements HandlerMethodArgumentResolver {

    /*请求体只能读取一次，解析后缓存在请求属性中*/
    private static final String JSON_BODY_ATTRIBUTE = JSONParamMethodArgumentResolver.class.getName() + ".JSON_BODY";

    @Override
    public boolean supportsParameter(MethodParameter parameter) {
        // Only the annotation is checked; any parameter type is accepted and conversion is left to
        // fastjson.
        return parameter.hasParameterAnnotation(JSONParam.class);
    }

    @Override
    public Object resolveArgument(MethodParameter parameter, ModelAndViewContainer mavContainer,
                                  NativeWebRequest webRequest, WebDataBinderFactory binderFactory) throws Exception {
        JSONObject body = (JSONObject) webRequest.getAttribute(JSON_BODY_ATTRIBUTE, RequestAttributes.SCOPE_REQUEST);
        if (body == null) {
            HttpServletRequest request = webRequest.getNativeRequest(HttpServletRequest.class);
            // With no servlet request or a blank body an empty object is cached, so every
            // @JSONParam of the request then resolves to null instead of failing.
            String text = request == null ? null : StreamUtils.copyToString(request.getInputStream(), StandardCharsets.UTF_8);
            body = StrUtil.isBlank(text) ? new JSONObject() : JSON.parseObject(text);
            webRequest.setAttribute(JSON_BODY_ATTRIBUTE, body, RequestAttributes.SCOPE_REQUEST);
        }
        // 按参数的泛型类型转换，如 List<String>、JSONObject、PageVO、实体
        return body.getObject(parameter.getParameterName(), parameter.getGenericParameterType());
    }
}
