package app.pool;

public abstract class StateVerifier {

  /**
   * The private constructor limits subclasses to nested classes.
   */
  private StateVerifier() {}

  public abstract void throwIfRecycled();

  /** Default implementation of {@link StateVerifier} that tracks whether its owner was released. */
  public static class DefaultStateVerifier extends StateVerifier {
    /**
     * It is volatile so a release on one thread is seen by checks on another.
     */
    public volatile boolean isReleased;
    @Override
    public void throwIfRecycled() {
      if (isReleased) {
        throw new IllegalStateException("Already released");
      }
    }
  }
}
