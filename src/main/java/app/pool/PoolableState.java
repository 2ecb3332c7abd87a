/*
 * Base type for pool state. DefaultState carries it as one public boolean.
 */
package app.pool;

/**
 * The state that a FactoryPools.Poolable hands out, telling whether it lies in a pool.
 */
public abstract class PoolableState {

    public static class DefaultState extends PoolableState {
        public boolean pooled;
    }
}
