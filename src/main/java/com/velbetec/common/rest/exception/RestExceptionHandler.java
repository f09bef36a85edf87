/*
 * Turns exceptions from controllers marked with DiitRestController or RestController into an error
 * ResponseData body. Each handler method fixes an HTTP status, through @ResponseStatus and again
 * as the body's code, and a fixed message, then passes both to handle. handle logs the exception
 * and builds the body. Spring chooses the handler whose declared exception type is closest in the
 * class hierarchy, so defaultHandler only receives what no narrower handler matches. Highest
 * precedence puts this advice ahead of other exception advice beans.
 */
package com.velbetec.common.rest.exception;

import com.velbetec.common.rest.annotation.DiitRestController;
import com.velbetec.common.rest.response.ResponseData;

import javax.validation.ConstraintViolationException;
import javax.validation.ValidationException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.core.Ordered;
import org.springframework.core.annotation.Order;
import org.springframework.http.HttpStatus;
import org.springframework.http.converter.HttpMessageNotReadableException;
import org.springframework.validation.BindException;
import org.springframework.web.HttpMediaTypeNotSupportedException;
import org.springframework.web.HttpRequestMethodNotSupportedException;
import org.springframework.web.bind.MethodArgumentNotValidException;
import org.springframework.web.bind.MissingServletRequestParameterException;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.ResponseStatus;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.bind.annotation.RestControllerAdvice;
import org.springframework.web.method.annotation.MethodArgumentTypeMismatchException;

/**
 * @desc 对异常进行统一的处理
 */
@RestControllerAdvice(annotations = {DiitRestController.class, RestController.class})
@Order(Ordered.HIGHEST_PRECEDENCE)
public class RestExceptionHandler {
    // Shared by all handlers but used only in handle, so every mapped exception is logged the same
    // way.
    private static final Logger logger = LoggerFactory.getLogger(RestExceptionHandler.class);

    /**
     * @param ex 异常信息
     * @return 响应对象
     * @desc 缺少请求参数异常处理
     */
    @ResponseStatus(HttpStatus.BAD_REQUEST)
    @ExceptionHandler({MissingServletRequestParameterException.class})
    public ResponseData handleMissingServletRequestParameterException(MissingServletRequestParameterException ex) {
        // The client gets only the fixed message; the parameter name and the exception text reach
        // the log alone.
        return this.handle(HttpStatus.BAD_REQUEST.value(), "缺少请求参数", ex);
    }

    /**
     * @param ex 异常信息
     * @return 响应对象
     * @desc 参数解析失败异常处理
     */
    @ResponseStatus(HttpStatus.BAD_REQUEST)
    @ExceptionHandler({HttpMessageNotReadableException.class})
    public ResponseData handleHttpMessageNotReadableException(HttpMessageNotReadableException ex) {
        return this.handle(HttpStatus.BAD_REQUEST.value(), "参数解析失败", ex);
    }

    /**
     * @param ex 异常信息
     * @return 响应对象
     * @desc 参数类型不匹配异常处理
     */
    @ResponseStatus(HttpStatus.BAD_REQUEST)
    @ExceptionHandler({MethodArgumentTypeMismatchException.class})
    public ResponseData handleMethodArgumentTypeMismatchException(MethodArgumentTypeMismatchException ex) {
        return this.handle(HttpStatus.BAD_REQUEST.value(), "参数类型不匹配", ex);
    }

    /**
     * @param ex 异常信息
     * @return 响应对象
     * @desc 参数校验失败异常处理
     */
    @ResponseStatus(HttpStatus.BAD_REQUEST)
    @ExceptionHandler({MethodArgumentNotValidException.class})
    public ResponseData handleMethodArgumentNotValidException(MethodArgumentNotValidException ex) {
        return this.handle(HttpStatus.BAD_REQUEST.value(), "参数验证失败", ex);
    }

    /**
     * @param ex 异常信息
     * @return 响应对象
     * @desc 参数绑定失败异常处理
     */
    @ResponseStatus(HttpStatus.BAD_REQUEST)
    @ExceptionHandler({BindException.class})
    public ResponseData handleBindException(BindException ex) {
        return this.handle(HttpStatus.BAD_REQUEST.value(), "参数绑定失败", ex);
    }

    /**
     * @param ex 异常信息
     * @return 响应对象
     * @desc 参数验证失败异常处理
     */
    @ResponseStatus(HttpStatus.BAD_REQUEST)
    @ExceptionHandler({ConstraintViolationException.class})
    public ResponseData handleConstraintViolationException(ConstraintViolationException ex) {
        // ConstraintViolationException is a subclass of ValidationException, so this closer match
        // wins over handleValidationException and replies with the same message as
        // handleMethodArgumentNotValidException.
        return this.handle(HttpStatus.BAD_REQUEST.value(), "参数验证失败", ex);
    }

    /**
     * @param ex 异常参数
     * @return 响应结果
     * @desc 参数验证失败异常处理
     */
    @ResponseStatus(HttpStatus.BAD_REQUEST)
    @ExceptionHandler({ValidationException.class})
    public ResponseData handleValidationException(ValidationException ex) {
        // Gets ValidationException and its subtypes other than ConstraintViolationException, which
        // is handled above.
        return this.handle(HttpStatus.BAD_REQUEST.value(), "参数绑定失败", ex);
    }

    /**
     * @param ex 异常对象
     * @return 响应结果
     * @desc 不支持的请求方法异常
     */
    @ResponseStatus(HttpStatus.METHOD_NOT_ALLOWED)
    @ExceptionHandler({HttpRequestMethodNotSupportedException.class})
    public ResponseData handleHttpRequestMethodNotSupportedException(HttpRequestMethodNotSupportedException ex) {
        // 405 is both the response status and the code string in the body, so the two agree.
        return this.handle(HttpStatus.METHOD_NOT_ALLOWED.value(), "不支持当前请求方法", ex);
    }

    /**
     * @param ex 异常对象
     * @return 响应结果
     * @desc 不支持的媒体类型异常
     */
    @ResponseStatus(HttpStatus.UNSUPPORTED_MEDIA_TYPE)
    @ExceptionHandler({HttpMediaTypeNotSupportedException.class})
    public ResponseData handleHttpMediaTypeNotSupportedException(HttpMediaTypeNotSupportedException ex) {
        return this.handle(HttpStatus.UNSUPPORTED_MEDIA_TYPE.value(), "不支持当前媒体类型", ex);
    }

    /**
     * @param ex 异常信息
     * @return 响应结果
     * @desc 其它异常处理
     */
    @ResponseStatus(HttpStatus.INTERNAL_SERVER_ERROR)
    @ExceptionHandler({Exception.class})
    public ResponseData defaultHandler(Exception ex) {
        // Catch-all for any Exception, runtime ones included, that no narrower handler above
        // matches; the client sees only a generic 500 message.
        return this.handle(HttpStatus.INTERNAL_SERVER_ERROR.value(), "服务器内部错误", ex);
    }

    // Builds the error body from the integer status, turned into text (400 becomes "400"), and the
    // fixed message; the data part is always null.
    private ResponseData handle(int code, String msg, Exception ex) {
        // With the exception as the last argument, SLF4J logs its stack trace, and client errors
        // such as 400 are logged at error level too.
        logger.error("------ 错误信息 ------", ex);
        return ResponseData.error(String.valueOf(code), msg, null);
    }
}
