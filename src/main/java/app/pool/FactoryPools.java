/*
 * Builds object pools that fall back to a factory when empty. build wraps a synchronized androidx
 * pool in ResettingPool. When acquire finds no object, ResettingPool creates one. It flips a
 * Poolable object's pooled flag on acquire and release, and runs the resetter before handing an
 * object back to the inner pool.
 */
package app.pool;

import android.util.Log;

import androidx.core.util.Pools;

public final class FactoryPools {

    @SuppressWarnings("unchecked")
    public static <T extends Poolable> Pools.Pool<T> build(int maxPoolSize, Factory<T> factory) {
        // SynchronizedPool locks around acquire and release, so the pool can be shared across
        // threads. maxPoolSize must be above 0, or the constructor throws.
        Pools.SynchronizedPool<T> pool = new Pools.SynchronizedPool<>(maxPoolSize);
        return new ResettingPool<>(pool, factory, (Resetter<T>) (Resetter) noOpResetter);
    }

    public static final class ResettingPool<T> implements Pools.Pool<T> {
        public final Pools.Pool<T> pool;
        public final Factory<T> factory;
        public final Resetter<T> resetter;

        public ResettingPool(Pools.Pool<T> pool, Factory<T> factory, Resetter<T> resetter) {
            this.pool = pool;
            this.factory = factory;
            this.resetter = resetter;
        }

        @Override
        public T acquire() {
            T result = pool.acquire();
            if (result == null) {
                result = factory.create();
                if (Log.isLoggable(TAG, Log.VERBOSE)) {
                    Log.v(TAG, "Created new " + result.getClass());
                }
            }
            // A Poolable object must return a PoolableState.DefaultState, or this cast throws;
            // setting pooled to false marks the object as in use.
            if (result instanceof Poolable) {
                ((PoolableState.DefaultState) ((Poolable) result).getPoolableState()).pooled = false;
            }
            return result;
        }

        @Override
        public boolean release(T instance) {
            if (instance instanceof Poolable) {
                ((PoolableState.DefaultState) ((Poolable) instance).getPoolableState()).pooled = true;
            }
            // The resetter runs before the object goes back to the inner pool, which throws if
            // that same instance is already held there.
            resetter.reset(instance);
            return pool.release(instance);
        }
    }

    public interface Factory<T> {
        T create();
    }

    public interface Resetter<T> {
        void reset(T instance);
    }

    public interface Poolable {
        PoolableState getPoolableState();
    }

    private static final String TAG = "FactoryPools";

    public static final Resetter<Object> noOpResetter =
            new Resetter<Object>() {

                @Override
                public void reset(Object object) {
                    // no-op
                }
            };
}
