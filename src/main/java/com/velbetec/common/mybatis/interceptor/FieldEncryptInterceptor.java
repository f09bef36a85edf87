/*
 * Encrypts the @EncryptField String fields of entities passed to MyBatis insert and update
 * statements, and puts the plaintext back once the statement has run. intercept lets other command
 * types through, gathers entities from the parameter by recursing into maps and collections,
 * encrypts each non-null marked field in place while recording its original, runs the statement,
 * and restores the recorded values in finally. getEncryptFields fills a static per-class cache
 * that FieldDecryptInterceptor also reads.
 */
package com.velbetec.common.mybatis.interceptor;

import cn.hutool.core.util.ReflectUtil;

import com.velbetec.common.mybatis.annotation.EncryptField;
import com.velbetec.common.mybatis.config.EncryptorProperties;
import com.velbetec.common.mybatis.encrypt.IEncryptor;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import org.apache.ibatis.executor.Executor;
import org.apache.ibatis.mapping.MappedStatement;
import org.apache.ibatis.mapping.SqlCommandType;
import org.apache.ibatis.plugin.Interceptor;
import org.apache.ibatis.plugin.Intercepts;
import org.apache.ibatis.plugin.Invocation;
import org.apache.ibatis.plugin.Signature;

/**
 * 敏感字符的加密拦截器：新增、修改时把实体中标注 @EncryptField 的 String 字段加密后入库
 */
@Intercepts(@Signature(type = Executor.class, method = "update", args = {MappedStatement.class, Object.class}))
public class FieldEncryptInterceptor implements Interceptor {

    // Filled lazily per class and never cleared; a concurrent map because statements run on many
    // threads at once.
    private static final Map<Class<?>, List<Field>> ENCRYPT_FIELDS = new ConcurrentHashMap<>();

    private final IEncryptor encryptor;

    private final EncryptorProperties encryptorProperties;

    public FieldEncryptInterceptor(IEncryptor encryptor, EncryptorProperties encryptorProperties) {
        this.encryptor = encryptor;
        this.encryptorProperties = encryptorProperties;
    }

    @Override
    public Object intercept(Invocation invocation) throws Throwable {
        SqlCommandType commandType = ((MappedStatement) invocation.getArgs()[0]).getSqlCommandType();
        // Executor.update also carries DELETE statements; these reach the database unchanged.
        if (commandType != SqlCommandType.INSERT && commandType != SqlCommandType.UPDATE) {
            return invocation.proceed();
        }
        // 同一实体可能以多个参数名出现（如 et、param1），只加密一次
        Set<Object> entities = Collections.newSetFromMap(new IdentityHashMap<>());
        collectEntities(invocation.getArgs()[1], entities);
        // Each entry is {entity, field, plaintext}, added just before the field is overwritten, so
        // finally undoes exactly the fields changed so far, even if encryption fails partway.
        List<Object[]> plainValues = new ArrayList<>();
        try {
            for (Object entity : entities) {
                for (Field field : getEncryptFields(entity.getClass())) {
                    String value = (String) field.get(entity);
                    if (value != null) {
                        plainValues.add(new Object[]{entity, field, value});
                        field.set(entity, encryptor.encrypt(value, encryptorProperties.getPassword()));
                    }
                }
            }
            return invocation.proceed();
        } finally {
            // 执行后还原明文，调用方手中的实体不留下密文，再次保存时也不会重复加密
            for (Object[] plainValue : plainValues) {
                ((Field) plainValue[1]).set(plainValue[0], plainValue[2]);
            }
        }
    }

    // For example, a parameter map {et: user, param1: user} yields the user once through the
    // identity set, an entity inside a list is found too, and objects whose class has no marked
    // fields are left out.
    private void collectEntities(Object parameter, Set<Object> entities) {
        if (parameter instanceof Map) {
            ((Map<?, ?>) parameter).values().forEach(value -> collectEntities(value, entities));
        } else if (parameter instanceof Collection) {
            ((Collection<?>) parameter).forEach(value -> collectEntities(value, entities));
        } else if (parameter != null && !getEncryptFields(parameter.getClass()).isEmpty()) {
            entities.add(parameter);
        }
    }

    /**
     * 类中（含父类）标注 @EncryptField 的 String 字段
     */
    static List<Field> getEncryptFields(Class<?> clazz) {
        // ReflectUtil.getFields includes superclass fields; only fields declared exactly as String
        // qualify, and setAccessible is done once here so both interceptors can read and write
        // private fields. Classes with no marked fields cache an empty list, so later lookups stay
        // map hits.
        return ENCRYPT_FIELDS.computeIfAbsent(clazz, c -> Arrays.stream(ReflectUtil.getFields(c))
                .filter(field -> field.isAnnotationPresent(EncryptField.class) && field.getType() == String.class)
                .peek(field -> field.setAccessible(true))
                .collect(Collectors.toList()));
    }
}
