/*
 * Drives the local-storage upload endpoints through MockMvc for a signature owner created before
 * each test, then checks the results on disk, in the user row and through the HTTP endpoints. The
 * upload, file and data helpers build multipart requests and unwrap the common response envelope.
 * Because data asserts code 200 before returning the data object, any step passed through it fails
 * the test on an error response. The resumable test depends on call order: checkFilePart, posting
 * 16-byte chunks, checkFilePart again, then checkFileAndSaveDb. The temp-storage test calls the
 * factory's uploader directly instead of an endpoint.
 */
package com.velbetec.file;

import cn.hutool.crypto.digest.DigestUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.velbetec.BaseWebTest;
import com.velbetec.common.file.config.FileProperties;
import com.velbetec.common.file.constant.UploadFileStatusEnum;
import com.velbetec.common.file.factory.TempFileOperationFactory;
import com.velbetec.common.file.operation.upload.domain.UploadFile;
import com.velbetec.common.file.operation.upload.domain.UploadFileResult;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.UUID;

import javax.servlet.MultipartConfigElement;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.test.web.servlet.MvcResult;
import org.springframework.test.web.servlet.request.MockMultipartHttpServletRequestBuilder;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;

/**
 * 本地存储的文件上传：用户签名上传与访问、文件格式校验、断点续传、上传大小限制、临时文件
 */
class FileUploadWebTest extends BaseWebTest {

    /**
     * Writes user and file-type rows straight to the database, bypassing the services under test.
     */
    @Autowired
    JdbcTemplate jdbcTemplate;
    /**
     * Supplies the local storage root and the temp root that returned storage paths are compared
     * against.
     */
    @Autowired
    FileProperties fileProperties;

    /**
     * Reassigned before every test, so rows and storage directories from earlier runs or tests
     * never share an owner.
     */
    String userId;

    @BeforeEach
    void createUser() {
        // A random UUID makes the id unique per test. For example, with "file-" plus a
        // 36-character UUID the id is 41 ASCII characters, which the chunk arithmetic below relies
        // on.
        userId = "file-" + UUID.randomUUID();
        jdbcTemplate.update("INSERT INTO \"user\" (id, login_name, name, del) VALUES (?, ?, ?, 0)", userId, userId, "签名用户");
    }

    /**
     * Every given file becomes a repeated part named "file" in a single request. The param JSON
     * carries userId, which the signature handler uses to find the user row it updates.
     */
    MvcResult upload(String uploadType, MockMultipartFile... files) throws Exception {
        MockMultipartHttpServletRequestBuilder request = multipart("/upload/uploadFile");
        for (MockMultipartFile f : files) {
            request.file(f);
        }
        return mockMvc.perform(request.param("uploadType", uploadType).param("uploadClassify", "sign")
                .param("param", "{\"userId\":\"" + userId + "\"}")).andReturn();
    }

    static MockMultipartFile file(String name, byte[] content) {
        return new MockMultipartFile("file", name, null, content);
    }

    /**
     * The body is decoded as UTF-8 because messages are Chinese. The whole body is the assertion
     * message, so a failure shows the server's error.
     */
    JSONObject data(MvcResult result) throws Exception {
        JSONObject body = JSON.parseObject(result.getResponse().getContentAsString(StandardCharsets.UTF_8));
        assertEquals("200", body.getString("code"), body.toJSONString());
        return body.getJSONObject("data");
    }

    @Test
    void userSignIsStoredSavedAndServed() throws Exception {
        byte[] a = "签名A".getBytes(StandardCharsets.UTF_8);
        byte[] b = "签名B".getBytes(StandardCharsets.UTF_8);
        // An earlier single-file upload precedes the two-file request, so the stored path and user
        // record checked below come from the later request. Index 1 of fileUploadResultList is the
        // b.jpg entry.
        data(upload("userSign", file("a.png", a)));
        JSONObject last = data(upload("userSign", file("a.png", a), file("b.jpg", b)))
                .getJSONArray("fileUploadResultList").getJSONObject(1).getJSONObject("fileUploadResult");

        // 文件存于 本地存储路径/userSign/用户ID/ 下，用户记录保存其访问路径，并可经 /file 映射取回
        String storagePath = last.getString("storagePath");
        // Prefixes are compared through File.getPath so the separators match those of the running
        // platform.
        assertTrue(storagePath.startsWith(new File(fileProperties.getLocalStoragePath(), "userSign/" + userId).getPath()), storagePath);
        assertArrayEquals(b, Files.readAllBytes(new File(storagePath).toPath()));
        String accessPath = last.getString("httpAccessPath");
        // The user row must hold exactly the access path this upload reported, showing the last
        // stored file became the signature.
        assertEquals(accessPath, data(mockMvc.perform(get("/user/getSign").param("userId", userId)).andReturn()).getString("signFspath"));
        // Prefixing the access path with /file must serve back the raw bytes of b.
        assertArrayEquals(b, mockMvc.perform(get("/file" + accessPath)).andReturn().getResponse().getContentAsByteArray());
    }

    @Test
    void uploadTypeAndExtensionAreCheckedAndResetReloadsTypes() throws Exception {
        // An unknown uploadType fails while the handler is looked up. Only a substring of the
        // exception message is checked.
        assertTrue(upload("noSuchType", file("a.png", new byte[]{1})).getResolvedException().getMessage().contains("未找到对应的处理类"));

        // The extension is "x" plus six UUID characters, so it is very unlikely to already be an
        // allowed type.
        String ext = "x" + UUID.randomUUID().toString().substring(0, 6);
        MockMultipartFile odd = file("a." + ext, new byte[]{1});
        assertTrue(upload("userSign", odd).getResolvedException().getMessage().contains("不符合文件上传格式"));
        // Inserting the row is not enough: the upload is accepted only after /appFileType/reset
        // reloads the types and answers true.
        jdbcTemplate.update("INSERT INTO app_file_type (id, type) VALUES (?, ?)", ext, ext);
        try {
            assertEquals(true, JSON.parseObject(mockMvc.perform(get("/appFileType/reset")).andReturn().getResponse().getContentAsString()).get("data"));
            data(upload("userSign", odd));
        } finally {
            jdbcTemplate.update("DELETE FROM app_file_type WHERE id = ?", ext);
            mockMvc.perform(get("/appFileType/reset"));
        }
    }

    /**
     * Body for the check endpoints. fname r.txt supplies the .txt extension of the saved file, and
     * fileMd5 keys the set of chunks.
     */
    String chunkJson(String md5) {
        return "{\"uploadType\":\"userSign\",\"uploadClassify\":\"sign\",\"param\":{\"userId\":\"" + userId
                + "\"},\"fname\":\"r.txt\",\"fileMd5\":\"" + md5 + "\"}";
    }

    /**
     * Chunk n covers bytes n*16 up to min(n*16+16, length). For 51 bytes, chunks 0 to 2 hold 16
     * bytes each and chunk 3 holds 51-48 = 3. The method returns the code inside data, not the
     * envelope code.
     */
    String postChunk(String md5, byte[] content, int chunk, int chunks) throws Exception {
        byte[] part = new byte[Math.min(16, content.length - chunk * 16)];
        System.arraycopy(content, chunk * 16, part, 0, part.length);
        return data(mockMvc.perform(multipart("/upload/breakpointResumeUpload").file(file("r.txt", part))
                .param("uploadType", "userSign").param("uploadClassify", "sign").param("param", "{\"userId\":\"" + userId + "\"}")
                .param("name", "r.txt").param("md5", md5).param("chunkSize", "16")
                .param("chunk", "" + chunk).param("chunks", "" + chunks)).andReturn()).getString("code");
    }

    String code(String url, String json) throws Exception {
        return data(postJson(url, json).andReturn()).getString("code");
    }

    @Test
    void resumableUploadChecksPartsAndSavesRecord() throws Exception {
        // The content is "0123456789" plus the 41-character userId, 51 bytes in all, which is why
        // four chunks are declared.
        byte[] content = ("0123456789" + userId).getBytes(StandardCharsets.UTF_8);
        String md5 = DigestUtil.md5Hex(content), json = chunkJson(md5);
        // Before any chunk is posted, the check reports "3" for this md5.
        assertEquals("3", code("/upload/checkFilePart", json));
        // Chunk 1 is skipped on purpose. Each posted chunk is acknowledged with "1".
        for (int chunk : new int[]{0, 2, 3}) {
            assertEquals("1", postChunk(md5, content, chunk, 4));
        }
        // 缺第1片：列出缺少的分片，合并校验不通过
        JSONObject partial = data(postJson("/upload/checkFilePart", json).andReturn());
        assertEquals("2", partial.getString("code"));
        // Missing chunk indices are returned as strings.
        assertEquals("[\"1\"]", partial.getString("data"));
        assertEquals("2", code("/upload/checkFileAndSaveDb", json));

        postChunk(md5, content, 1, 4);
        assertEquals("1", code("/upload/checkFilePart", json));
        assertEquals("1", code("/upload/checkFileAndSaveDb", json));
        // The saved path is /userSign/<userId>/<md5>.txt: the file is named by the whole-file md5
        // plus the extension of fname.
        assertEquals("/userSign/" + userId + "/" + md5 + ".txt",
                jdbcTemplate.queryForObject("SELECT sign_fspath FROM \"user\" WHERE id = ?", String.class, userId));

        // 内容与所报md5不符时拒绝保存
        String wrongMd5 = DigestUtil.md5Hex(userId);
        // wrongMd5 is the digest of userId, which the three bytes "bad" sent as one chunk cannot
        // match, so the save is refused with the message checked below.
        postChunk(wrongMd5, "bad".getBytes(StandardCharsets.UTF_8), 0, 1);
        assertEquals("文件上传异常，md5不一致", data(postJson("/upload/checkFileAndSaveDb", chunkJson(wrongMd5)).andReturn()).getString("msg"));
    }

    @Test
    void multipartLimitsAreRaised(@Autowired MultipartConfigElement multipartConfig) {
        // 1024 * 1024 * 1024 = 1073741824 bytes, 1 GiB, for both the per-file and the per-request
        // limit.
        assertEquals(1024L * 1024 * 1024, multipartConfig.getMaxFileSize());
        assertEquals(1024L * 1024 * 1024, multipartConfig.getMaxRequestSize());
    }

    @Test
    void tempUploaderStoresUnderTempPath(@Autowired TempFileOperationFactory tempFileOperationFactory) throws Exception {
        UploadFile uploadFile = new UploadFile();
        uploadFile.setMultipartFile(file("t.txt", userId.getBytes(StandardCharsets.UTF_8)));
        // A relative folder under which the uploader is expected to place the file inside the temp
        // root rather than the normal storage root.
        uploadFile.setFilePath("/tmp-test/" + userId);
        UploadFileResult result = tempFileOperationFactory.getUploader().upload(uploadFile);
        assertEquals(UploadFileStatusEnum.SUCCESS, result.getStatus());
        assertTrue(result.getStoragePath().startsWith(new File(fileProperties.getLocalTempStoragePath(), "tmp-test/" + userId).getPath()));
        assertArrayEquals(userId.getBytes(StandardCharsets.UTF_8), Files.readAllBytes(new File(result.getStoragePath()).toPath()));
    }
}
