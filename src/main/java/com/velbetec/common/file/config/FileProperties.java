/*
 * Holds the file storage settings that Spring Boot binds from properties under the diit.file
 * prefix, with a default for anything left unset. It chooses the storage backend, gives the local
 * permanent and temporary directories, carries one nested settings object for each remote backend,
 * and gives the HTTP path and address for served files. Both operation factories read it once,
 * when they are constructed.
 */
package com.velbetec.common.file.config;

import com.velbetec.common.file.constant.StorageTypeEnum;

import lombok.EqualsAndHashCode;
import lombok.ToString;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.boot.context.properties.NestedConfigurationProperty;

/**
 * 文件配置属性
 *
 */
@EqualsAndHashCode
@ToString
@ConfigurationProperties(prefix = "diit.file")
public class FileProperties {
    /**
     * 文件存储类型
     */
    private StorageTypeEnum storageType = StorageTypeEnum.LOCAL;

    /**
     * 本地临时文件存储路径
     * Windows系统示例：d:\\attachment\\temp
     * Linux系统示例：/attachment/temp
     */
    private String localTempStoragePath = "D:\\attachment\\temp";

    /**
     * 本地永久文件存储路径
     * Windows系统示例：d:\\attachment
     * Linux系统示例：/attachment
     */
    private String localStoragePath = "D:\\attachment";

    /**
     * Minio配置属性
     */
    @NestedConfigurationProperty
    private MinioConfig minio = new MinioConfig();

    /**
     * 阿里云OSS配置属性
     */
    @NestedConfigurationProperty
    private AliyunConfig aliyun = new AliyunConfig();

    /**
     * GoFastDFS配置属性
     */
    @NestedConfigurationProperty
    private GoFastDFSConfig gofastdfs = new GoFastDFSConfig();
    /**
     * 文件访问路径
     */
    private String httpAccessPath = "/file";

    /**
     * 文件在网络上的访问地址
     */
    private String httpAccessUrl;

    /**
     * Defaults to LOCAL, so without a storage-type setting the permanent factory builds local disk
     * operators.
     */
    public StorageTypeEnum getStorageType() {
        return storageType;
    }

    /**
     * This path and the permanent path both default to Windows drive paths, so on Linux they have
     * to be set in configuration, for example /attachment/temp.
     */
    public String getLocalTempStoragePath() {
        return localTempStoragePath;
    }

    public String getLocalStoragePath() {
        return localStoragePath;
    }

    /**
     * Starts as a new instance, so it is non-null unless setMinio was given null; the aliyun and
     * gofastdfs getters work the same way.
     */
    public MinioConfig getMinio() {
        return minio;
    }

    public AliyunConfig getAliyun() {
        return aliyun;
    }

    public GoFastDFSConfig getGofastdfs() {
        return gofastdfs;
    }

    /**
     * Defaults to /file when no value is configured.
     */
    public String getHttpAccessPath() {
        return httpAccessPath;
    }

    /**
     * Has no default, so it stays null unless a value is configured.
     */
    public String getHttpAccessUrl() {
        return httpAccessUrl;
    }

    /**
     * Spring Boot binding writes through these setters, so removing one stops the matching
     * property from being read.
     */
    public void setStorageType(StorageTypeEnum storageType) {
        this.storageType = storageType;
    }

    public void setLocalTempStoragePath(String localTempStoragePath) {
        this.localTempStoragePath = localTempStoragePath;
    }

    public void setLocalStoragePath(String localStoragePath) {
        this.localStoragePath = localStoragePath;
    }

    public void setMinio(MinioConfig minio) {
        this.minio = minio;
    }

    public void setAliyun(AliyunConfig aliyun) {
        this.aliyun = aliyun;
    }

    public void setGofastdfs(GoFastDFSConfig gofastdfs) {
        this.gofastdfs = gofastdfs;
    }

    public void setHttpAccessPath(String httpAccessPath) {
        this.httpAccessPath = httpAccessPath;
    }

    public void setHttpAccessUrl(String httpAccessUrl) {
        this.httpAccessUrl = httpAccessUrl;
    }
}
