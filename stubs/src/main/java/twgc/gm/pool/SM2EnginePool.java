/*
 * 替代实现：原 twgc.gm 国密库在本环境的仓库中取不到，此类是它的替身：
 * 基于 commons-pool2 的 SM2Engine 对象池，池中引擎按给定的密文排列模式创建。
 */
package twgc.gm.pool;

import org.apache.commons.pool2.BasePooledObjectFactory;
import org.apache.commons.pool2.PooledObject;
import org.apache.commons.pool2.impl.DefaultPooledObject;
import org.apache.commons.pool2.impl.GenericObjectPool;
import org.bouncycastle.crypto.engines.SM2Engine;

public class SM2EnginePool extends GenericObjectPool<SM2Engine> {

    public SM2EnginePool(SM2Engine.Mode mode, SM2PoolConfig config) {
        super(new BasePooledObjectFactory<SM2Engine>() {
            @Override
            public SM2Engine create() {
                return new SM2Engine(mode);
            }

            @Override
            public PooledObject<SM2Engine> wrap(SM2Engine engine) {
                return new DefaultPooledObject<>(engine);
            }
        }, config);
    }
}
