/*
 * Tracks whether a pooled object has been released so its use after release can fail fast;
 * FactoryPools clears the flag on acquire and sets it on release.
 */
package pool;

import androidx.annotation.NonNull;

public abstract class StateVerifier {
  /**
   * The private constructor limits subclasses to the nested implementation.
   */
  private StateVerifier() {}
  @NonNull
  public static StateVerifier create() {
      return new StateVerifierImpl();
  }
  //设置对象是否已释放。
  abstract void setReleased(boolean isReleased);

 //对象已释放时抛出异常。
  public abstract void throwIfReleased();

  /**
   * 记录对象是否已释放的默认实现。
   */
  private static class StateVerifierImpl extends StateVerifier {
    /**
     * volatile makes a release on one thread visible to throwIfReleased on another.
     */
    private volatile boolean isReleased;

    StateVerifierImpl() {
    }

    @Override
    public void setReleased(boolean isReleased) {
      this.isReleased = isReleased;
    }

    @Override
    public void throwIfReleased() {
      if (isReleased) {
        throw new IllegalStateException("Already released");
      }
    }
  }


}
