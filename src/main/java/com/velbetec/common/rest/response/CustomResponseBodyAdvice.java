package com.velbetec.common.rest.response;

import com.alibaba.fastjson.JSON;
import com.velbetec.common.rest.annotation.DiitRestController;
import com.velbetec.common.rest.annotation.NotWrapperResponse;

import java.util.Objects;

import org.springframework.core.MethodParameter;
import org.springframework.core.annotation.AnnotationUtils;
import org.springframework.http.MediaType;
import org.springframework.http.converter.StringHttpMessageConverter;
import org.springframework.http.server.ServerHttpRequest;
import org.springframework.http.server.ServerHttpResponse;
import org.springframework.web.bind.annotation.RestControllerAdvice;
import org.springframework.web.servlet.mvc.method.annotation.ResponseBodyAdvice;

/**
 * @desc controller请求结果的统一处理
 */
@RestControllerAdvice(annotations = DiitRestController.class)
public class CustomResponseBodyAdvice implements ResponseBodyAdvice {
    @Override
    public boolean supports(MethodParameter methodParameter, Class converterType) {
        // Wrapping is skipped when the declared return type is already ResponseData, or when the
        // method or its class carries NotWrapperResponse. requireNonNull fails fast if the
        // parameter has no method, for example a constructor parameter.
        return methodParameter.getParameterType() != ResponseData.class &&
                AnnotationUtils.findAnnotation(Objects.requireNonNull(methodParameter.getMethod()), NotWrapperResponse.class) == null &&
                AnnotationUtils.findAnnotation(methodParameter.getDeclaringClass(), NotWrapperResponse.class) == null;
    }

    @Override
    public Object beforeBodyWrite(Object body, MethodParameter methodParameter, MediaType mediaType, Class converterType, ServerHttpRequest serverHttpRequest, ServerHttpResponse serverHttpResponse) {
        // A ResponseData object can still arrive here when the declared type is broader, such as
        // Object, so it is passed through to avoid wrapping it twice. A body for the string
        // converter, null included, is wrapped and turned into JSON text, since that converter only
        // writes strings. Any other body, including null, is wrapped by ok.
        if (body instanceof ResponseData) {
            return body;
        } else if (StringHttpMessageConverter.class.isAssignableFrom(converterType)) {
            return JSON.toJSONString(ResponseData.ok(body));
        } else {
            return ResponseData.ok(body);
        }
    }
}
