/*
 * Completable observer that ignores completion and silently discards any error passed to onError.
 */
package de.selbevia.broccoli;

import io.reactivex.observers.DisposableCompletableObserver;

public class DefaultDisposableCompletableObserver extends DisposableCompletableObserver {

  @Override public void onComplete() {
  }

  @Override public void onError(Throwable e) {
  }
}
