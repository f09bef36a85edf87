/*
 * 替代实现：原 twgc.gm 国密库在本环境的仓库中取不到，此类是它的替身：
 * 从 properties 配置文件（文件路径，找不到时按类路径资源）读取 SM2 引擎池参数
 * maxTotal、maxIdle、minIdle、maxWaitMillis。
 */
package twgc.gm.pool;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Properties;

import org.apache.commons.pool2.impl.GenericObjectPoolConfig;
import org.bouncycastle.crypto.engines.SM2Engine;

public class SM2PoolConfig extends GenericObjectPoolConfig<SM2Engine> {

    public SM2PoolConfig(String configFile) throws IOException {
        Path path = Paths.get(configFile);
        Properties properties = new Properties();
        try (InputStream in = Files.exists(path) ? Files.newInputStream(path)
                : SM2PoolConfig.class.getClassLoader().getResourceAsStream(configFile)) {
            if (in == null) {
                throw new FileNotFoundException(configFile);
            }
            properties.load(in);
        }
        setMaxTotal(Integer.parseInt(properties.getProperty("maxTotal", String.valueOf(getMaxTotal()))));
        setMaxIdle(Integer.parseInt(properties.getProperty("maxIdle", String.valueOf(getMaxIdle()))));
        setMinIdle(Integer.parseInt(properties.getProperty("minIdle", String.valueOf(getMinIdle()))));
        setMaxWait(Duration.ofMillis(Long.parseLong(properties.getProperty("maxWaitMillis", String.valueOf(getMaxWaitDuration().toMillis())))));
    }
}
