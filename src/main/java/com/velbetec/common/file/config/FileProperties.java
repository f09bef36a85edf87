package com.velbetec.common.file.config;

import com.velbetec.common.file.constant.StorageTypeEnum;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.boot.context.properties.NestedConfigurationProperty;

/**
 * 文件配置属性
 *
 */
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
     * This defaults to LOCAL when the property is not set.
     */
    public StorageTypeEnum getStorageType() {
        return storageType;
    }

    /**
     * The default is a Windows drive path, so on other systems the property has to be set for the
     * path to be usable.
     */
    public String getLocalTempStoragePath() {
        return localTempStoragePath;
    }

    public String getLocalStoragePath() {
        return localStoragePath;
    }

    /**
     * This returns the held instance itself, so a caller that mutates it changes this
     * configuration too.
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

    public String getHttpAccessPath() {
        return httpAccessPath;
    }

    public String getHttpAccessUrl() {
        return httpAccessUrl;
    }

    /**
     * No null check is made. With a null storage type, every default-type lookup in the factories
     * matches no branch and returns null.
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

    /**
     * Passing null here is accepted. The factory will then hand null to every Minio operator it
     * builds.
     */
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

    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof FileProperties)) return false;
        final FileProperties other = (FileProperties) o;
        // canEqual is checked from the other side, so a subclass that overrides it to reject
        // FileProperties keeps equals symmetric. Without this check, base.equals(sub) could be
        // true while sub.equals(base) is false.
        if (!other.canEqual((Object) this)) return false;
        // Fields are compared in declaration order and the method returns at the first mismatch. A
        // null field equals only a null field.
        final Object this$storageType = this.getStorageType();
        final Object other$storageType = other.getStorageType();
        if (this$storageType == null ? other$storageType != null : !this$storageType.equals(other$storageType))
            return false;
        final Object this$localTempStoragePath = this.getLocalTempStoragePath();
        final Object other$localTempStoragePath = other.getLocalTempStoragePath();
        if (this$localTempStoragePath == null ? other$localTempStoragePath != null : !this$localTempStoragePath.equals(other$localTempStoragePath))
            return false;
        final Object this$localStoragePath = this.getLocalStoragePath();
        final Object other$localStoragePath = other.getLocalStoragePath();
        if (this$localStoragePath == null ? other$localStoragePath != null : !this$localStoragePath.equals(other$localStoragePath))
            return false;
        final Object this$minio = this.getMinio();
        final Object other$minio = other.getMinio();
        // The nested config objects are compared with their own equals, so the result depends on
        // how MinioConfig, AliyunConfig and GoFastDFSConfig define it.
        if (this$minio == null ? other$minio != null : !this$minio.equals(other$minio)) return false;
        final Object this$aliyun = this.getAliyun();
        final Object other$aliyun = other.getAliyun();
        if (this$aliyun == null ? other$aliyun != null : !this$aliyun.equals(other$aliyun)) return false;
        final Object this$gofastdfs = this.getGofastdfs();
        final Object other$gofastdfs = other.getGofastdfs();
        if (this$gofastdfs == null ? other$gofastdfs != null : !this$gofastdfs.equals(other$gofastdfs)) return false;
        final Object this$httpAccessPath = this.getHttpAccessPath();
        final Object other$httpAccessPath = other.getHttpAccessPath();
        if (this$httpAccessPath == null ? other$httpAccessPath != null : !this$httpAccessPath.equals(other$httpAccessPath))
            return false;
        final Object this$httpAccessUrl = this.getHttpAccessUrl();
        final Object other$httpAccessUrl = other.getHttpAccessUrl();
        if (this$httpAccessUrl == null ? other$httpAccessUrl != null : !this$httpAccessUrl.equals(other$httpAccessUrl))
            return false;
        return true;
    }

    /**
     * Subclasses that add fields must override this together with equals, or instances of the two
     * classes may compare equal.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof FileProperties;
    }

    @Override
    public int hashCode() {
        // Each field folds in as result * 59 + fieldHash, and a null field counts as 43. For
        // example, with storageType null the first step gives 1 * 59 + 43 = 102. All fields are
        // mutable through setters, so changing one after the object is put in a hash-based
        // collection changes its hash and the entry can no longer be found.
        final int PRIME = 59;
        int result = 1;
        final Object $storageType = this.getStorageType();
        result = result * PRIME + ($storageType == null ? 43 : $storageType.hashCode());
        final Object $localTempStoragePath = this.getLocalTempStoragePath();
        result = result * PRIME + ($localTempStoragePath == null ? 43 : $localTempStoragePath.hashCode());
        final Object $localStoragePath = this.getLocalStoragePath();
        result = result * PRIME + ($localStoragePath == null ? 43 : $localStoragePath.hashCode());
        final Object $minio = this.getMinio();
        result = result * PRIME + ($minio == null ? 43 : $minio.hashCode());
        final Object $aliyun = this.getAliyun();
        result = result * PRIME + ($aliyun == null ? 43 : $aliyun.hashCode());
        final Object $gofastdfs = this.getGofastdfs();
        result = result * PRIME + ($gofastdfs == null ? 43 : $gofastdfs.hashCode());
        final Object $httpAccessPath = this.getHttpAccessPath();
        result = result * PRIME + ($httpAccessPath == null ? 43 : $httpAccessPath.hashCode());
        final Object $httpAccessUrl = this.getHttpAccessUrl();
        result = result * PRIME + ($httpAccessUrl == null ? 43 : $httpAccessUrl.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // The nested config objects are printed through their own toString, so this output
        // contains whatever those classes choose to print.
        return "FileProperties(storageType=" + this.getStorageType() + ", localTempStoragePath=" + this.getLocalTempStoragePath() + ", localStoragePath=" + this.getLocalStoragePath() + ", minio=" + this.getMinio() + ", aliyun=" + this.getAliyun() + ", gofastdfs=" + this.getGofastdfs() + ", httpAccessPath=" + this.getHttpAccessPath() + ", httpAccessUrl=" + this.getHttpAccessUrl() + ")";
    }
}
