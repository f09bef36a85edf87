/*
 * Uploads the same signature through /upload/uploadFile once for each of four remote storage types
 * and checks where the bytes landed and what the user row recorded. The helpers and the failure
 * test change settings on the shared FileProperties bean and restore them in finally blocks. Until
 * a setting is restored, every request in the context sees the changed value. Each test creates
 * its own user, so checks on the user row see only that test's upload.
 */
package com.velbetec.file;

import cn.hutool.core.io.IoUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.velbetec.BaseWebTest;
import com.velbetec.common.file.config.FileProperties;
import com.velbetec.common.file.constant.StorageTypeEnum;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;
import java.util.UUID;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.EnumSource;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockMultipartFile;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;

/**
 * 各存储类型的上传：diit.file.storage-type 取 MINIO、ALIYUN_OSS、FAST_DFS、GO_FASTDFS 时，
 * 同一个 /upload/uploadFile（用户签名）经该存储的客户端把文件存进 stubs/ 中的替身（由 stubs/start.sh 启动），
 * 结果与用户记录中的路径指向文件的存放处。
 * 上传服务每次按 FileProperties 的存储类型取上传器，这里在共用的上下文中切换该设置，免得每种类型再起一个上下文。
 */
class StorageTypeUploadWebTest extends BaseWebTest {

    @Autowired
    FileProperties fileProperties;
    @Autowired
    JdbcTemplate jdbcTemplate;

    /**
     * Runs once for each of the four named enum constants.
     */
    @ParameterizedTest
    @EnumSource(value = StorageTypeEnum.class, names = {"MINIO", "ALIYUN_OSS", "FAST_DFS", "GO_FASTDFS"})
    void uploadStoresFileInConfiguredStorage(StorageTypeEnum type) throws Exception {
        String userId = newUser();
        // The type and the user id are mixed into the content, so every run stores different
        // bytes, and reading back an older file would fail the array comparison.
        byte[] content = ("签名 " + type + " " + userId).getBytes(StandardCharsets.UTF_8);
        String body = upload(type, userId, content);

        JSONObject wrapped = JSON.parseObject(body);
        assertEquals("200", wrapped.getString("code"), body);
        JSONObject result = wrapped.getJSONObject("data").getJSONArray("fileUploadResultList")
                .getJSONObject(0).getJSONObject("fileUploadResult");
        // The result reports the storage actually used, as the enum name.
        assertEquals(type.name(), result.getString("storageType"), body);
        String accessPath = result.getString("httpAccessPath");
        String storagePath = result.getString("storagePath");

        // 替身中存放的内容：FastDFS 按 tracker 分配的文件ID 存在替身的存储目录，其它存储从访问地址取回
        byte[] stored;
        if (type == StorageTypeEnum.FAST_DFS) {
            // A FastDFS storage path is group1/M00/, two two-character directories, then 30 word
            // or dash characters and .png.
            assertTrue(storagePath.matches("group1/M00/\\w{2}/\\w{2}/[\\w-]{30}\\.png"), storagePath);
            // Strips the group1/M00/ prefix and resolves the remainder under the store directory
            // on local disk, since this storage answers with a file id rather than a URL checked
            // here.
            stored = Files.readAllBytes(Paths.get("/tmp/bpm-stubs/fastdfs/store0/data", storagePath.substring("group1/M00/".length())));
        } else {
            assertTrue(storagePath.contains("userSign/" + userId + "/"), storagePath);
            // For the other types the bytes are fetched by opening httpAccessPath as a URL, so it
            // must be an absolute address that can be read directly.
            stored = IoUtil.readBytes(new URL(accessPath).openStream());
        }
        assertArrayEquals(content, stored);

        // 用户记录保存了签名文件的访问路径、存储路径与存储类型
        Map<String, Object> user = jdbcTemplate.queryForMap("SELECT * FROM \"user\" WHERE id = ?", userId);
        assertEquals(accessPath, user.get("sign_fspath"));
        assertEquals(storagePath, user.get("sign_fpath"));
        // Stored lower-cased; for example MINIO is recorded as "minio".
        assertEquals(type.name().toLowerCase(), user.get("storage_type"));
    }

    /**
     * 存储服务连不上时上传器报失败，上传被拒绝，用户不记签名路径
     */
    @Test
    void unreachableStorageRefusesUpload() throws Exception {
        String userId = newUser();
        // The configured URL is kept so the finally block can put it back.
        String url = fileProperties.getGofastdfs().getUrl();
        // Nothing is expected to listen on loopback port 1, so the uploader's connection fails.
        fileProperties.getGofastdfs().setUrl("http://127.0.0.1:1");
        try {
            String body = upload(StorageTypeEnum.GO_FASTDFS, userId, "x".getBytes(StandardCharsets.UTF_8));
            // The failure reaches the client as envelope code 500 rather than as an exception
            // thrown out of perform.
            assertEquals("500", JSON.parseObject(body).getString("code"), body);
        } finally {
            fileProperties.getGofastdfs().setUrl(url);
        }
        // Checked after restoring the URL. The column stays null because the refused upload never
        // updates the new user.
        assertNull(jdbcTemplate.queryForMap("SELECT * FROM \"user\" WHERE id = ?", userId).get("sign_fspath"));
    }

    private String newUser() {
        String userId = "storage-" + UUID.randomUUID();
        jdbcTemplate.update("INSERT INTO \"user\" (id, login_name, name, del) VALUES (?, ?, ?, 0)", userId, userId, "签名用户");
        return userId;
    }

    /**
     * 以给定的存储类型为用户上传签名文件，返回应答
     */
    private String upload(StorageTypeEnum type, String userId, byte[] content) throws Exception {
        // The previous type is saved so the finally block can restore it even if perform throws.
        StorageTypeEnum configured = fileProperties.getStorageType();
        fileProperties.setStorageType(type);
        try {
            return mockMvc.perform(multipart("/upload/uploadFile")
                            .file(new MockMultipartFile("file", "sign.png", "image/png", content))
                            .param("uploadType", "userSign").param("uploadClassify", "sign")
                            .param("param", "{\"userId\":\"" + userId + "\"}"))
                    .andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8);
        } finally {
            fileProperties.setStorageType(configured);
        }
    }
}
