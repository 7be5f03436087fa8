package app.pool;

import android.util.Log;

import androidx.core.util.Pools;

public final class FactoryPools {

  private static final String TAG = "FactoryPools";

  public interface Factory<T> {

    T create();
  }

  public static final Resetter<Object> NO_OP_RESETTER = new Resetter<Object>() {
    @Override
    public void reset(Object object) {
      // Do nothing.
    }
  };

  /**
   * Wraps a thread-safe pool that keeps at most size idle objects. The returned pool builds new
   * objects when it is empty and resets nothing on release.
   */
  @SuppressWarnings("unchecked")
  public static <T extends Poolable> Pools.Pool<T> createPool(int size, Factory<T> factory) {
    Pools.SynchronizedPool<T> pool = new Pools.SynchronizedPool<>(size);
    // The double cast is needed because NO_OP_RESETTER is typed for Object. It ignores its
    // argument, so one instance can serve every T.
    return new ResetPool<>(pool, factory, (Resetter<T>) (Resetter<?>) NO_OP_RESETTER);
  }

  /**
   * Called to reset state before an object is returned to its pool.
   *
   * @param <T> The type of object being reset.
   */
  public interface Resetter<T> {

    /**
     * Resets the internal state of t.
     */
    void reset(T t);
  }

  /** A {@link Pools.Pool} decorator that marks objects as released and resets them on release. */
  public static final class ResetPool<T> implements Pools.Pool<T> {
    public final Pools.Pool<T> pool;
    public final Resetter<T> resetter;
    public final Factory<T> factory;

    public ResetPool(Pools.Pool<T> pool, Factory<T> factory, Resetter<T> resetter) {
      this.pool = pool;
      this.factory = factory;
      this.resetter = resetter;
    }

    @Override
    public T acquire() {
      T result = pool.acquire();
      if (result == null) {
        // An empty pool never blocks. A fresh object is built instead.
        result = factory.create();
        if (Log.isLoggable(TAG, Log.VERBOSE)) {
          Log.v(TAG, "Created new " + result.getClass());
        }
      }

      // Clearing the flag lets throwIfRecycled pass again for a reused instance. Every Poolable
      // must return a DefaultStateVerifier, or this cast throws ClassCastException.
      if (result instanceof Poolable) {
        ((StateVerifier.DefaultStateVerifier) ((Poolable) result).getVerifier()).isReleased = false;
      }
      return result;
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean release(T instance) {
      // The object is marked before reset and pooling, so any later use of a released instance
      // fails in throwIfRecycled.
      if (instance instanceof Poolable) {
        ((StateVerifier.DefaultStateVerifier) ((Poolable) instance).getVerifier()).isReleased = true;
      }
      resetter.reset(instance);
      // This returns false when the pool is already full, but the object has still been marked
      // released and reset.
      return pool.release(instance);
    }
  }

  public interface Poolable {

    StateVerifier getVerifier();
  }
}
