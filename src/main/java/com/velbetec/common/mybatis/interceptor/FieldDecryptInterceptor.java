/*
 * Decrypts the @EncryptField String fields of entities that MyBatis has just mapped from a query
 * result. It lets result handling proceed, walks the returned list, and replaces each non-null
 * marked field with the encryptor's plaintext under the configured password. Field lookup reuses
 * the per-class cache of FieldEncryptInterceptor, so both interceptors see the same fields; the
 * encryptor and password must match those used when writing.
 */
package com.velbetec.common.mybatis.interceptor;

import com.velbetec.common.mybatis.config.EncryptorProperties;
import com.velbetec.common.mybatis.encrypt.DefaultEncryptor;
import com.velbetec.common.mybatis.encrypt.IEncryptor;

import java.lang.reflect.Field;
import java.sql.Statement;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

import org.apache.ibatis.executor.resultset.ResultSetHandler;
import org.apache.ibatis.plugin.Interceptor;
import org.apache.ibatis.plugin.Intercepts;
import org.apache.ibatis.plugin.Invocation;
import org.apache.ibatis.plugin.Signature;

/**
 * 敏感字符的解密拦截器：查询结果中标注 @EncryptField 的 String 字段解密后返回
 */
@Intercepts(@Signature(type = ResultSetHandler.class, method = "handleResultSets", args = {Statement.class}))
public class FieldDecryptInterceptor implements Interceptor {

    private final IEncryptor encryptor;

    private final EncryptorProperties encryptorProperties;

    public FieldDecryptInterceptor(IEncryptor encryptor, EncryptorProperties encryptorProperties) {
        // A null encryptor falls back to DefaultEncryptor.
        this.encryptor = encryptor == null ? new DefaultEncryptor() : encryptor;
        this.encryptorProperties = encryptorProperties;
    }

    @Override
    public Object intercept(Invocation invocation) throws Throwable {
        // 只处理刚从结果集映射出的对象（一级缓存命中时不经过这里），同一对象只解密一次
        Object result = invocation.proceed();
        if (result instanceof List) {
            // Identity-based rather than equals-based: two equal but distinct entities are each
            // decrypted, while one instance listed twice is decrypted once, since a second pass
            // would run decrypt on plaintext.
            Set<Object> decrypted = Collections.newSetFromMap(new IdentityHashMap<>());
            for (Object entity : (List<?>) result) {
                if (entity != null && decrypted.add(entity)) {
                    for (Field field : FieldEncryptInterceptor.getEncryptFields(entity.getClass())) {
                        String value = (String) field.get(entity);
                        if (value != null) {
                            field.set(entity, encryptor.decrypt(value, encryptorProperties.getPassword()));
                        }
                    }
                }
            }
        }
        return result;
    }
}
