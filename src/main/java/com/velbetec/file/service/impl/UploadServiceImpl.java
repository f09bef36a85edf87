/*
 * Validates uploaded file names against the handler selected by uploadType, stores the files, and
 * lets that handler record and post-process each result. Handlers are the injected
 * FileUploadService beans, matched by getType, and every public entry point resolves one through
 * getFileUploadService. Whole files go to a storage-specific Uploader. Large files use a resumable
 * local protocol. checkFilePart reports the chunks already present, breakpointResumeUpload writes
 * one chunk into "<md5>.<ext>" and marks it in "<md5>_conf", and checkFileAndSaveDb verifies the
 * result before saving it. The JSONObject param is shared state that handlers read to build
 * storage paths.
 */
package com.velbetec.file.service.impl;

import cn.hutool.core.io.FileUtil;
import cn.hutool.core.io.file.FileNameUtil;
import cn.hutool.core.util.StrUtil;
import cn.hutool.crypto.digest.DigestUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.velbetec.base.vo.R;
import com.velbetec.common.file.config.FileProperties;
import com.velbetec.common.file.constant.StorageTypeEnum;
import com.velbetec.common.file.constant.UploadFileStatusEnum;
import com.velbetec.common.file.factory.FileOperationFactory;
import com.velbetec.common.file.operation.upload.Uploader;
import com.velbetec.common.file.operation.upload.domain.UploadFile;
import com.velbetec.common.file.operation.upload.domain.UploadFileResult;
import com.velbetec.file.service.AppFileTypeService;
import com.velbetec.file.service.FileUploadService;
import com.velbetec.file.service.UploadService;
import com.velbetec.file.vo.FileUploadResultVo;
import com.velbetec.file.vo.UploadFileParam;
import com.velbetec.file.vo.UploadResultVo;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.io.FileUtils;
import org.apache.pdfbox.io.RandomAccessBufferedFileInputStream;
import org.apache.pdfbox.io.RandomAccessRead;
import org.apache.pdfbox.pdfparser.PDFParser;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.multipart.MultipartFile;

/**
 * 上传服务
 */
@Service
public class UploadServiceImpl implements UploadService {

    private static final Logger log = LoggerFactory.getLogger(UploadServiceImpl.class);

    @Autowired
    FileProperties fileProperties;//读取文件上传设置参数
    @Autowired
    FileOperationFactory fileOperationFactory;//文件操作工厂类
    @Autowired
    AppFileTypeService appFileTypeService;
    /**
     * Spring fills this with every FileUploadService bean keyed by bean name; lookups ignore the
     * key and compare each bean's getType() with the requested uploadType.
     */
    @Autowired
    Map<String, FileUploadService> fileUploadServiceMap;


    /**
     * 上传文件,支持单文件上传和多文件上传
     *
     * @param uploadType     上传方式
     * @param uploadClassify 上传分类
     * @param param          自定义参数
     * @param files          接收上传文件的数据
     * @return 上传结果
     * @throws Exception 上传或保存过程中的异常
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public UploadResultVo uploadFile(String uploadType, String uploadClassify, JSONObject param, MultipartFile[] files) throws Exception {
        // Every name is validated before any file is stored, so one bad extension rejects the
        // whole batch before anything is written. uploadClassify goes into param first so that
        // getFilePath and saveToDb can read it. An exception rolls back database work, but files
        // an Uploader already wrote are not removed here.
        FileUploadService fileUploadService = null;
        //校验文件格式
        List<String> fileNameList = new ArrayList<>();
        for (int i = 0; i < files.length; i++) {
            String fileName = files[i].getOriginalFilename();
            fileNameList.add(fileName);
        }
        //根据uploadType值返回对应的处理类，并校验文件格式
        fileUploadService = getFileUploadService(uploadType, fileNameList);

        param.put("uploadClassify",uploadClassify);
        return upload(uploadClassify, param, fileUploadService, files);
    }


    private Boolean checkPdfXss(InputStream inputStream) {
        PDDocument doc = null;
        try {
            // 加载pdf
            RandomAccessRead randomAccessRead = new RandomAccessBufferedFileInputStream(inputStream);
            PDFParser parser = new PDFParser(randomAccessRead);
            parser.parse();
            doc = parser.getPDDocument();
            // 检测代码
            String trailer = doc.getDocument().getTrailer().toString();
            if (trailer.contains("COSName{JavaScript}") || trailer.contains("COSName{JS}")) {
                return true;
            }
        } catch (Exception e) {
            log.error("PDF文件检测XXS漏洞异常", e);
            throw new RuntimeException("PDF文件检测XXS漏洞异常", e);
        } finally {
            // 关闭资源
            if (doc != null) {
                try {
                    doc.close();
                } catch (IOException e) {
                    log.error("关闭PDF文件异常", e);
                }
            }
        }
        return false;
    }

    /**
     * 根据uploadType值返回对应的处理类，并校验文件格式
     *
     * @param uploadType   上传方式
     * @param fileNameList 上传的文件名列表
     * @return 对应的处理类
     */
    private FileUploadService getFileUploadService(String uploadType, List<String> fileNameList) {
        // Keeps the first bean whose type equals uploadType; an unknown type throws before any
        // extension check. When the handler filters types, each extension is checked against
        // getMatchFileType, or against appFileTypeService.match when that list is null or empty.
        // The first failing name throws.
        FileUploadService fileUploadService = null;
        //获取uploadType对应的处理类
        for (Map.Entry<String, FileUploadService> entry : fileUploadServiceMap.entrySet()) {
            if (entry.getValue().getType().equals(uploadType)) {
                fileUploadService = entry.getValue();
                break;
            }
        }
        if (fileUploadService == null) {
            log.error("uploadType值：" + uploadType + "未找到对应的处理类，不能上传");
            throw new RuntimeException("uploadType值：" + uploadType + "未找到对应的处理类，不能上传");
        }

        //获取文后缀，并进行格式校验
        if (fileUploadService.isFilterFileType()) {
            List<String> extList = fileUploadService.getMatchFileType();
            for (String fileName : fileNameList) {
                String ext = FileNameUtil.extName(fileName);
                //extList为空则从app_file_type表获取文件格式来判断格式合法性，不为空则按照extList的值判断文件格式
                if (extList != null && !extList.isEmpty()) {
                    //extList转小写
                    extList = extList.stream().map(String::toLowerCase).collect(Collectors.toList());
                    // Case is ignored on both sides: a list ["PDF","Jpg"] accepts "photo.JPG"
                    // because "jpg" is in [pdf, jpg]. A name with no extension yields "" and fails
                    // unless the list contains it.
                    if (!extList.contains(ext.toLowerCase())) {
                        String errMsg = fileName + "不符合文件上传格式，不能上传，允许上传的格式为：" + extList.toString();
                        log.error(errMsg);
                        throw new RuntimeException(errMsg);
                    }
                } else {
                    //校验文件格式
                    boolean matchResult = appFileTypeService.match(ext);
                    if (!matchResult) {
                        String errMsg = fileName + "不符合文件上传格式，不能上传，允许上传格式请查看app_file_type表，该表内容可根据项目需要自行扩充。扩充完成后需要已GET方式(可在浏览器中)访问：http://ip:port/项目名称/appFileType/reset  接口刷新缓存";
                        log.error(errMsg);
                        throw new RuntimeException(errMsg);
                    }
                }
            }
        }
        return fileUploadService;
    }


    /**
     * 检查分片文件
     *
     * @param uploadType     上传方式
     * @param uploadClassify 文件分类
     * @param param          其它参数
     * @param fname          原文件名
     * @param fileMd5        原文件md5值
     * @return 检查结果
     */
    @Override
    public R checkFilePart(String uploadType, String uploadClassify, JSONObject param, String fname, String fileMd5) {
        // Reports resume state for the upload identified by fileMd5. Status "1" means every chunk
        // is marked. Status "2" returns the indices of unmarked chunks. Status "3" means the data
        // file or the marker file is missing.
        FileUploadService fileUploadService = null;
        List<String> fileNameList = Collections.singletonList(fname);

        //检验文件类型，并得到对应的FileUploadService实现类
        param.put("uploadClassify",uploadClassify);
        fileUploadService = getFileUploadService(uploadType, fileNameList);


        String ext = FileNameUtil.extName(fname);
        // This must resolve to the directory breakpointResumeUpload wrote to, which holds only if
        // getFilePath returns the same value for the same param.
        String filePath = fileProperties.getLocalStoragePath() + File.separator + fileUploadService.getFilePath(param) + File.separator;

        // An md5 or extension whose ".." climbs out of filePath makes checkInDir throw; the
        // doubled separator collapses during canonicalization.
        File confFile = checkInDir(filePath, new File(filePath + File.separatorChar + fileMd5 + "_conf"));
        File file = checkInDir(filePath, new File(filePath + File.separatorChar + fileMd5 + "." + ext));
        boolean fileExist = file.exists();
        if (confFile.exists() && fileExist) {
            byte[] completeList = FileUtil.readBytes(confFile);
            List<String> missChunkList = new LinkedList<>();
            // There is one marker byte per chunk, and any value other than Byte.MAX_VALUE counts
            // as missing. Bytes [127, 0, 127, 0] give ["1", "3"].
            for (int i = 0; i < completeList.length; i++) {
                if (completeList[i] != Byte.MAX_VALUE) {
                    missChunkList.add(Integer.toString(i));
                }
            }
            if (missChunkList.isEmpty()) {
                return R.ok("1", "文件已经上传完成", null);
            } else {
                JSONArray jsonArray = JSON.parseArray(JSONObject.toJSONString(missChunkList));
                return R.ok("2", "文件已经上传了一部分", jsonArray);
            }
        } else {
            return R.ok("3", "文件不存在", null);
        }
    }

    /**
     * 文件分片上传
     */
    @Override
    public R breakpointResumeUpload(UploadFileParam uploadFileParam) {
        // Chunks may arrive in any order because each one seeks to its own offset. A blank param
        // string becomes an empty JSONObject.
        String uploadType = uploadFileParam.getUploadType();
        String uploadClassify = uploadFileParam.getUploadClassify();
        JSONObject param = StrUtil.isBlank(uploadFileParam.getParam()) ? new JSONObject() : JSONObject.parseObject(uploadFileParam.getParam());

        param.put("uploadClassify",uploadClassify);
        FileUploadService fileUploadService = null;
        List<String> fileNameList = Arrays.asList(uploadFileParam.getName());
        //获取对应的处理类，并校验文件格式
        fileUploadService = getFileUploadService(uploadType, fileNameList);

        String filePath = fileProperties.getLocalStoragePath() + File.separator + fileUploadService.getFilePath(param) + File.separator;

        try {
            String ext = FileNameUtil.extName(uploadFileParam.getName());

            // mkdir creates the directory when it is absent. Writing past the file's end extends
            // it, so with chunkSize 5242880 and chunk 2 the data lands at byte 10485760.
            File tmpFile = checkInDir(filePath, FileUtil.file(FileUtil.mkdir(filePath), uploadFileParam.getMd5() + "." + ext));
            //出错时也关闭流
            try (RandomAccessFile accessTmpFile = new RandomAccessFile(tmpFile, "rw")) {
                //这个必须与前端设定的值一致
                long offset = uploadFileParam.getChunkSize() * uploadFileParam.getChunk();
                //定位到该分片的偏移量
                accessTmpFile.seek(offset);
                //写入该分片数据
                accessTmpFile.write(uploadFileParam.getFile().getBytes());
            }

            // The marker is written only after the chunk bytes, so a chunk is never marked before
            // its data is written. With chunks 4 and chunk 2, setLength keeps the file at 4 bytes
            // and byte 2 becomes Byte.MAX_VALUE.
            File confFile = checkInDir(filePath, FileUtil.file(FileUtil.mkdir(filePath), String.format("%s_conf", uploadFileParam.getMd5())));
            try (RandomAccessFile accessConfFile = new RandomAccessFile(confFile, "rw")) {
                //把该分段标记为 Byte.MAX_VALUE 表示完成
                accessConfFile.setLength(uploadFileParam.getChunks());
                accessConfFile.seek(uploadFileParam.getChunk());
                accessConfFile.write(Byte.MAX_VALUE);
            }
            return R.ok("1", "切片文件上传成功", null);
        } catch (Exception e) {
            // Failures inside the try, including a path rejected by checkInDir, are rethrown
            // wrapped in a RuntimeException.
            log.error("文件上传失败", e);
            throw new RuntimeException("文件上传失败", e);
        }
    }


    /**
     * Finishes a chunked upload and records it as local storage only if both files exist, every
     * marker is Byte.MAX_VALUE and the file's MD5 equals fileMd5. A failed check returns code "2"
     * instead of throwing, so nothing reaches the database. VFILENAME is set before getFilePath,
     * and the handler must still resolve the chunk directory.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public R checkFileAndSaveDb(String uploadType, String uploadClassify, JSONObject param, String fname, String fileMd5) {
        FileUploadService fileUploadService = null;
        List<String> fileNameList = Collections.singletonList(fname);

        param.put("uploadClassify",uploadClassify);
        param.put(FileUploadService.VFILENAME,fname);

        //检验文件类型，并得到对应的FileUploadService实现类
        fileUploadService = getFileUploadService(uploadType, fileNameList);

        String ext = FileNameUtil.extName(fname);
        String filePath = fileProperties.getLocalStoragePath() + File.separator + fileUploadService.getFilePath(param) + File.separator;

        File confFile = checkInDir(filePath, new File(filePath + File.separatorChar + fileMd5 + "_conf"));
        File file = checkInDir(filePath, new File(filePath + File.separatorChar + fileMd5 + "." + ext));
        if (file.exists() && confFile.exists()) {
            //校验conf文件是否完整
            byte[] completeList = null;
            try {
                completeList = FileUtils.readFileToByteArray(confFile);
            } catch (Exception e) {
                log.error("读取conf文件失败", e);
                throw new RuntimeException("读取conf文件失败");
            }

            byte isComplete = Byte.MAX_VALUE;
            // ANDing with Byte.MAX_VALUE keeps 127 only while every byte is 127. For [127, 0, 127]
            // the value becomes 0 at index 1 and the loop stops. An empty marker file passes.
            for (int i = 0; i < completeList.length && isComplete == Byte.MAX_VALUE; i++) {
                //与运算, 如果有部分没有完成则 isComplete 不是 Byte.MAX_VALUE
                isComplete = (byte) (isComplete & completeList[i]);
            }
            if (isComplete != Byte.MAX_VALUE) {
                log.error("文件上传异常，请重新上传,原因为：部分切片文件上传异常");
                return R.error("2", "文件上传异常，请重新上传");
            }
            //校验md5是否一致
            String md5 = DigestUtil.md5Hex(file);
            // The comparison is case-sensitive against md5Hex's lowercase hex, so fileMd5 must be
            // lowercase.
            if (!md5.equals(fileMd5)) {
                log.error("文件上传异常，请重新上传,原因为：md5不一致,md5为：" + md5 + "，前端计算为：" + fileMd5);
                return R.error("2", "文件上传异常，md5不一致");
            }


            UploadFileResult uploadFileResult = new UploadFileResult();
            uploadFileResult.setFileName(fname);
            uploadFileResult.setStorageType(StorageTypeEnum.LOCAL);
            uploadFileResult.setExtendName(ext);
            uploadFileResult.setMd5(md5);

            // Removes the first occurrence of the root path, with backslashes doubled so a Windows
            // root matches literally in the regex. For root /data, /data/upload/a.pdf becomes
            // /upload/a.pdf.
            String httpAccessPath = file.getPath().replaceFirst(com.velbetec.common.file.util.FileUtils.getRootPath().replaceAll("\\\\", "\\\\\\\\"), "");
            httpAccessPath = httpAccessPath.replace(File.separator, "/");
            uploadFileResult.setHttpAccessPath(httpAccessPath);
            uploadFileResult.setStoragePath(file.getPath());


            //返回结果
            Object dbResult = fileUploadService.saveToDb(uploadClassify, StorageTypeEnum.LOCAL.name().toLowerCase(), param, uploadFileResult);
            // optAfterSaveDb receives whatever saveToDb returned. Storage type was passed as
            // "local".
            Object optResult = fileUploadService.optAfterSaveDb(uploadClassify, param, uploadFileResult, dbResult);
            FileUploadResultVo fileUploadResultVo = new FileUploadResultVo();
            fileUploadResultVo.setFileName(fname);
            fileUploadResultVo.setFileUploadResult(uploadFileResult);
            fileUploadResultVo.setDbSaveResult(dbResult);
            fileUploadResultVo.setOptResult(optResult);
            List<FileUploadResultVo> fileUploadResultList = new ArrayList<>();
            fileUploadResultList.add(fileUploadResultVo);
            UploadResultVo result = new UploadResultVo();
            result.setFileUploadResultList(fileUploadResultList);
            // The file is wrapped in the same list shape as uploadFile, but optAfterFilesUploaded
            // is not called here.
            return R.ok("1", "文件上传成功", result);
        } else {
            log.error("文件不存在，请重新上传");
            return R.error("2", "文件不存在，请重新上传");
        }
    }


    /**
     * 校验文件位于指定目录内
     *
     * @param dir  目录
     * @param file 文件
     * @return 文件
     */
    private static File checkInDir(String dir, File file) {
        // Canonical paths resolve "..", "." and symbolic links before the prefix test. The
        // appended separator stops sibling directories with a shared prefix from passing: base
        // /data/up accepts /data/up/a.bin but rejects /data/upload/a.bin. The File is returned
        // unchanged, so calls can wrap its construction inline.
        try {
            String basePath = new File(dir).getCanonicalPath();
            String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
            if (!file.getCanonicalPath().startsWith(prefix)) {
                throw new RuntimeException("文件名不合法：" + file.getName());
            }
        } catch (IOException e) {
            throw new RuntimeException("文件路径解析失败", e);
        }
        return file;
    }


    /**
     * 文件上传
     *
     * @param uploadClassify    上传分类
     * @param param             其它参数
     * @param fileUploadService 上传处理类
     * @param files             文件
     * @return 上传结果
     * @throws Exception 上传或保存过程中的异常
     */
    private UploadResultVo upload(String uploadClassify, JSONObject param, FileUploadService fileUploadService, MultipartFile[] files) throws Exception {

        // Uses the handler's storage type, or the configured default when the handler returns
        // null. A FAIL status aborts the rest of the batch. param is shared across iterations:
        // VFILESIZE and VFILENAME hold the current file's values at saveToDb. They still hold the
        // previous file's values when getFilePath runs for the next file.
        List<FileUploadResultVo> fileUploadResultList = new ArrayList<>();
        for (MultipartFile multipartFile : files) {
            String fileName = multipartFile.getOriginalFilename();
            //文件路径
            String path = fileUploadService.getFilePath(param);
            UploadFile uploadFile = new UploadFile();
            uploadFile.setMultipartFile(multipartFile);
            uploadFile.setFilePath(path);
            uploadFile.setPathContainFileName(fileUploadService.pathContainFileName(param));
            //判断存储类型，未指定时使用配置的存储类型
            StorageTypeEnum storageTypeEnum = fileUploadService.getStorageType();
            if (storageTypeEnum == null) {
                storageTypeEnum = fileProperties.getStorageType();
            }
            Uploader uploader = fileOperationFactory.getUploader(storageTypeEnum);
            UploadFileResult uploadFileResult = uploader.upload(uploadFile);
            if (UploadFileStatusEnum.FAIL.equals(uploadFileResult.getStatus())) {
                throw new RuntimeException("文件上传异常");
            }


            String fileSize = com.velbetec.base.util.FileUtil.getFileSize(multipartFile.getSize());

            param.put(FileUploadService.VFILESIZE, fileSize);
            param.put(FileUploadService.VFILENAME, fileName);
            String storageType = StrUtil.toUnderlineCase(storageTypeEnum.name().toLowerCase());


            // 返回结果
            Object dbResult = fileUploadService.saveToDb(uploadClassify, storageType, param, uploadFileResult);

            Object optResult = fileUploadService.optAfterSaveDb(uploadClassify, param, uploadFileResult, dbResult);
            FileUploadResultVo fileUploadResultVo = new FileUploadResultVo();
            fileUploadResultVo.setFileName(fileName);
            fileUploadResultVo.setFileUploadResult(uploadFileResult);
            fileUploadResultVo.setDbSaveResult(dbResult);
            fileUploadResultVo.setOptResult(optResult);
            fileUploadResultList.add(fileUploadResultVo);


        }

        //调用文件全部上传后执行的方法
        Object optAfterFilesUploadedResult = fileUploadService.optAfterFilesUploaded(uploadClassify, param, fileUploadResultList);


        // optAfterFilesUploaded runs once with every per-file result, only when no file failed.
        UploadResultVo result = new UploadResultVo();
        result.setFileUploadResultList(fileUploadResultList);
        result.setOptResult4FilesUploaded(optAfterFilesUploadedResult);
        return result;
    }


}
