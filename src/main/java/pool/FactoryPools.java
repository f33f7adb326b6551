package pool;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.util.Pools.Pool;
import androidx.core.util.Pools.SynchronizedPool;

import java.util.ArrayList;
import java.util.List;

public final class FactoryPools {
  private static final String TAG = "FactoryPools";

  public interface Poolable {
    /**
     * 返回用于验证对象是否已正确返回到池中的 {@link StateVerifier}。
     */
    @NonNull
    StateVerifier getStateVerifier();
  }
  /**
   * One shared no-op instance serves every element type.
   */
  private static final Resetter<Object> EMPTY_RESETTER =
      new Resetter<Object>() {
        @Override
        public void reset(@NonNull Object object) {
          // Do nothing.
        }
      };

  private static <T extends Poolable> Pool<T> createPool(
      Pool<T> pool, Factory<T> factory) {
    return createPoolWithResetter(pool, factory, FactoryPools.<T>emptyResetter());
  }

  private static <T> Pool<T> createPoolWithResetter(
      Pool<T> pool, Factory<T> factory, Resetter<T> resetter) {
    return new FactoryPool<>(pool, factory, resetter);
  }

  private static <T> Resetter<T> emptyResetter() {
    // The unchecked cast is harmless because reset never touches its argument.
    return (Resetter<T>) EMPTY_RESETTER;
  }

  /**
   * 返回一个新的 {@link Pool}，
   * 使用 {@link SynchronizedPool} 来存储实例。
   *
   * @param size    池的大小
   * @param factory 每次需要创建新实例时调用
   * @param <T>     要汇集的 {@link FactoryPools.Poolable} 类型
   * @return      {@link Pool} 对象
   */
  public static <T extends Poolable> Pool<T> create(int size,
      Factory<T> factory) {
    // Only Poolable types are accepted, so acquire and release can flip their StateVerifier.
    return createPool(new SynchronizedPool<T>(size), factory);
  }

   //返回一个新的 List {@link Pool}，大小为 20。

  public static <T> Pool<List<T>> createListPool() {
    return createListPoolWithSize(20);
  }

  /**
   * 返回一个新的List {@link Pool}，
   * 使用传递的大小，该大小被传递给 {@link SynchronizedPool} 以存储实例。
   *
   * @param size    池的大小
   */
  public static <T> Pool<List<T>> createListPoolWithSize(int size) {
    return createPoolWithResetter(
        new SynchronizedPool<List<T>>(size),
        new Factory<List<T>>() {
          @Override
          @NonNull
          public List<T> create() {
            return new ArrayList<>();
          }
        },
        new Resetter<List<T>>() {
          @Override
          public void reset(@NonNull List<T> object) {
            // Lists are cleared on release, so every acquirer starts with an empty list.
            object.clear();
          }
        });
  }
  /**
   * A factory for creating new instances of a given type.
   *
   * @param <T> The type of object that will be created.
   */
  public interface Factory<T> {

    /**
     * return 一个新的对象
     */
    T create();
  }

  /**
   * 一个接口，用于在对象返回到 {@link Pool} 以供重用之前重置对象。
   *
   * @param <T> 将管理的对象类型。
   */
  public interface Resetter<T> {
    /**
     * 重置状态并准备一个对象，以便将它返回到 pool。
     *
     * @param object 将返回到池的实例。
     */
    void reset(@NonNull T object);
  }

  /**
   * Wraps an existing pool, creating new objects with a {@link Factory} when the pool is empty
   * and resetting released objects with a {@link Resetter}.
   *
   * @param <T> The type of object the pool will return.
   */
  private static final class FactoryPool<T> implements Pool<T> {

    private final Factory<T> factory;
    private final Resetter<T> resetter;
    private final Pool<T> pool;

    FactoryPool(@NonNull Pool<T> pool, @NonNull Factory<T> factory,
        @NonNull Resetter<T> resetter) {
      this.pool = pool;
      this.factory = factory;
      this.resetter = resetter;
    }

    @Override
    public T acquire() {
      // An empty pool yields null, which triggers creation of a fresh instance.
      T result = pool.acquire();
      if (result == null) {
        result = factory.create();
        // Checked first so the message string is built only when verbose logging is on.
        if (Log.isLoggable(TAG, Log.VERBOSE)) {
          Log.v(TAG, "Created new " + result.getClass());
        }
      }
      // Both pooled and newly created objects are marked in use here.
      if (result instanceof Poolable) {
        ((Poolable) result).getStateVerifier().setReleased(false /*isReleased*/);
      }
      return result;
    }

    @Override
    public boolean release(@NonNull T instance) {
      // The object is marked released and reset before it is handed back. If the pool is full,
      // release returns false and the object is dropped, still marked released.
      if (instance instanceof Poolable) {
        ((Poolable) instance).getStateVerifier().setReleased(true /*isReleased*/);
      }
      resetter.reset(instance);
      return pool.release(instance);
    }
  }
}
