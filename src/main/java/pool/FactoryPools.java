package pool;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.util.Pools;
import androidx.core.util.Pools.Pool;

import com.bumptech.glide.util.pool.StateVerifier;

import java.util.ArrayList;
import java.util.List;

/** 대상 객체풀을 생성하는 코드 */
public final class FactoryPools {
    /**
     * An interface for {@link pool.FactoryPools.Factory} produced instances that can be used with the
     * {@link pool.FactoryPools#createSynchronizedPool(int, pool.FactoryPools.Factory) } to record the state of the holding pool
     * so that the object can be recycled.
     */
    public interface Poolable {
        /**
         * Returns the {@link StateVerifier} instance that records the pooled state for this object.
         */
        @NonNull
        StateVerifier getStateHolder();
    }

    /**
     * Factory interface for creating new objects.
     */
    public interface Factory<T> {
        /**
         * Create the new object.
         */
        T create();
    }

    /**
     * 아무것도 하지 않는 Resetter를 사용하는 Pool 생성
     */
    @NonNull
    private static <T extends Poolable> Pool<T> createPoolWithDefaultResetter(
            @NonNull Pool<T> pool, @NonNull Factory<T> factory) {
        // Poolable objects need no cleanup here beyond the recycled flag that FactoryPool sets.
        return createPool(pool, factory, FactoryPools.<T>noOpResetter());
    }

    /**
     * Creates and returns a new {@link Pool}.
     */
    @NonNull
    private static <T> Pool<T> createPool(
            @NonNull Pool<T> pool, @NonNull Factory<T> factory, @NonNull Resetter<T> resetter) {
        return new FactoryPool<T>(pool, factory, resetter);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    private static <T> Resetter<T> noOpResetter() {
        // One shared instance can serve every T because reset never reads its argument.
        return (Resetter<T>) NOOP_RESETTER;
    }

    /**
     * An interface that can be used to clean up an object before it returns to the pool.
     *
     * @param <T> The type of object that can be reset.
     */
    public interface Resetter<T> {
        /**
         * Resets the object to be returned to the pool.
         */
        void reset(@NonNull T object);
    }


    /**
     * At most maxPoolSize idle objects are kept, and further releases are dropped with a false
     * result. SynchronizedPool rejects a size of zero or less with IllegalArgumentException.
     */
    @NonNull
    public static <T extends Poolable> Pool<T> createSynchronizedPool(int maxPoolSize, @NonNull Factory<T> factory) {
        // SynchronizedPool 로 감싸서 여러 스레드에서 사용할 수 있음
        return createPoolWithDefaultResetter(
                new Pools.SynchronizedPool<T>(maxPoolSize), factory);
    }

    /**
     * 크기 20의 List Pool 생성 (새 객체는 new ArrayList)
     */
    @NonNull
    public static <T> Pool<List<T>> createDefaultListPool() {
        return createListPool(20);
    }

    @NonNull
    public static <T> Pool<List<T>> createListPool(int maxPoolSize) {
        return createPool(
                new Pools.SynchronizedPool<List<T>>(maxPoolSize),
                new Factory<List<T>>() {
                    @NonNull
                    @Override
                    public List<T> create() {
                        return new ArrayList<T>();
                    }
                },
                new Resetter<List<T>>() {
                    @Override
                    public void reset(@NonNull List<T> object) {
                        // Clearing on release means acquirers always get an empty list and idle
                        // lists keep no element references.
                        object.clear();
                    }
                });
    }

    /**
     * 아무것도 하지 않는 Resetter
     */
    private static final Resetter<Object> NOOP_RESETTER = new Resetter<Object>() {
        @Override
        public void reset(@NonNull Object object) {
            // Do nothing.
        }
    };

    /**
     * 대상 객체를 생성하는 클래스
     * <p>
     * A {@link Pools.Pool} wrapper that creates objects with the {@link FactoryPools.Factory} when the pool
     * is empty and resets them with the {@link FactoryPools.Resetter} before they are returned to the pool.
     * Objects implementing {@link FactoryPools.Poolable} get their pooled state recorded.
     */
    private static final class FactoryPool<T> implements Pool<T> {
        private final Pool<T> pool;
        private final Factory<T> factory;
        private final Resetter<T> resetter;

        FactoryPool(@NonNull Pool<T> pool, @NonNull Factory<T> factory,
                    @NonNull Resetter<T> resetter) {
            this.pool = pool;
            this.factory = factory;
            this.resetter = resetter;
        }

        @SuppressWarnings("unchecked")
        /**
         * Pool에 대기 객체가 없다면, factory로 새 객체를 생성하여 반환
         */
        @Override
        public T acquire() {
            T result = pool.acquire();

            // A null means the backing pool holds no idle object. A fresh one is then created and
            // is flagged in use below, the same as a reused one.
            if (result == null) {
                // new instance를 생성
                result = factory.create();

                if (Log.isLoggable(TAG, Log.VERBOSE)) {
                    Log.v(TAG, "Created new " + result.getClass());
                }
            }

            // Poolable 이라면 사용 중 상태로 표시
            if (result instanceof Poolable) {
                ((Poolable) result).getStateHolder().setRecycled(false);
            }

            return result;
        }


        /**
         * Poolable 이라면 대기 상태로 표시하고, resetter로 초기화한 뒤 Pool에 반환
         */

        @Override
        @SuppressWarnings({"unchecked", "rawtypes"})
        public boolean release(@NonNull T instance) {
            // The flag is set and the object reset even when a full backing pool drops it.
            // Releasing an object that is already in the pool throws IllegalStateException.
            if (instance instanceof Poolable) {
                ((Poolable) instance).getStateHolder().setRecycled(true);
            }
            // The reset happens before the object goes back into the pool, so no other thread can
            // acquire it before it is cleaned.
            resetter.reset(instance);
            //사용이 끝난 객체를 대기 객체 pool로 넣기
            return pool.release(instance);

        }
    }

    private static final String TAG = "FactoryPools";

}
