/*
 * Checks that, with the encryptor password set through the test property, a MyBatis-Plus entity
 * field marked @EncryptField is written as ciphertext and read back as plaintext. The test creates
 * its own table and registers its own mapper at runtime, writes through the mapper, and reads the
 * raw column with JdbcTemplate. It decrypts that column with DefaultEncryptor and the same
 * PASSWORD constant.
 */
package com.velbetec.privacy;

import com.baomidou.mybatisplus.annotation.TableName;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.velbetec.BaseWebTest;
import com.velbetec.common.mybatis.annotation.EncryptField;
import com.velbetec.common.mybatis.encrypt.DefaultEncryptor;

import lombok.Data;

import org.junit.jupiter.api.Test;
import org.mybatis.spring.SqlSessionTemplate;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.TestPropertySource;
import org.springframework.transaction.annotation.Transactional;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

/**
 * 设置 mybatis-extend.encryptor.password 后，实体中 @EncryptField 字段加密入库、查询时解密
 */
@TestPropertySource(properties = "mybatis-extend.encryptor.password=" + FieldEncryptWebTest.PASSWORD)
class FieldEncryptWebTest extends BaseWebTest {

    /**
     * Shared by the property annotation and the manual decrypt calls, so both use the same
     * password.
     */
    static final String PASSWORD = "test-field-password";

    /**
     * The test never sets id; the insert must fill it, since the later reads use note.getId().
     */
    @Data
    @TableName("test_secret_note")
    public static class SecretNote {
        /*主键*/
        private String id;
        /*手机号，加密存储*/
        @EncryptField
        private String phone;
    }

    public interface SecretNoteMapper extends BaseMapper<SecretNote> {
    }

    @Autowired
    JdbcTemplate jdbcTemplate;

    @Autowired
    SqlSessionTemplate sqlSessionTemplate;

    /**
     * Spring's test support rolls back this transaction afterwards, and the repeated selects run
     * in one session, which the cache check at the end depends on.
     */
    @Test
    @Transactional
    void markedFieldIsStoredEncryptedAndReadBackPlain() {
        // "if not exists" lets the test run again against a database that already has the table.
        jdbcTemplate.execute("create table if not exists test_secret_note (id varchar(64) primary key, phone varchar(255))");
        // MyBatis refuses to register a mapper type twice, so registration is skipped when a
        // previous run in this context already added it.
        if (!sqlSessionTemplate.getConfiguration().hasMapper(SecretNoteMapper.class)) {
            sqlSessionTemplate.getConfiguration().addMapper(SecretNoteMapper.class);
        }
        SecretNoteMapper mapper = sqlSessionTemplate.getMapper(SecretNoteMapper.class);

        SecretNote note = new SecretNote();
        note.setPhone("13800138000");
        mapper.insert(note);
        // 调用方的实体仍是明文，库中为用密码加密的密文
        assertEquals("13800138000", note.getPhone());
        String stored = storedPhone(note.getId());
        assertNotEquals("13800138000", stored);
        // Decrypting the raw column with the configured password must give back the original
        // number.
        assertEquals("13800138000", new DefaultEncryptor().decrypt(stored, PASSWORD));
        assertEquals("13800138000", mapper.selectById(note.getId()).getPhone());

        // 修改同一实体：只加密一次；同一事务内再次查询（一级缓存）不会重复解密
        note.setPhone("13900139000");
        mapper.updateById(note);
        // The stored value must decrypt directly to the new number, which would fail if the value
        // had been encrypted twice.
        assertEquals("13900139000", new DefaultEncryptor().decrypt(storedPhone(note.getId()), PASSWORD));
        assertEquals("13900139000", mapper.selectById(note.getId()).getPhone());
        assertEquals("13900139000", mapper.selectById(note.getId()).getPhone());
    }

    private String storedPhone(String id) {
        return jdbcTemplate.queryForObject("select phone from test_secret_note where id = ?", String.class, id);
    }
}
