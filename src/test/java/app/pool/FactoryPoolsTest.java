/*
 * Checks a pool built by FactoryPools.build with a first argument of 1: it builds new items while
 * empty, keeps only one released item, and sets each item's pooled flag on release and clears it
 * on acquire.
 */
package app.pool;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import androidx.core.util.Pools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FactoryPoolsTest {

    /**
     * Minimal poolable item whose state field the test reads directly to see the pooled flag.
     */
    static class Item implements FactoryPools.Poolable {
        final PoolableState.DefaultState state = new PoolableState.DefaultState();

        @Override
        public PoolableState getPoolableState() {
            return state;
        }
    }

    @Test
    public void thePoolReusesUpToMaxInstancesAndKeepsTheirFlag() {
        Pools.Pool<Item> pool = FactoryPools.build(1, Item::new);
        Item first = pool.acquire();
        Item second = pool.acquire();
        assertNotSame(first, second);
        assertFalse(first.state.pooled);

        assertTrue(pool.release(first));
        assertTrue(first.state.pooled);
        // The one slot already holds first, so releasing second returns false and second is
        // dropped; once first is taken back the pool is empty, so the last acquire builds a new
        // item.
        assertFalse(pool.release(second));

        assertSame(first, pool.acquire());
        assertFalse(first.state.pooled);
        assertNotSame(second, pool.acquire());
    }
}
