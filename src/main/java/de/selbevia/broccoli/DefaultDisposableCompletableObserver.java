package de.selbevia.broccoli;

import h.a.x.a;

/**
 * Both overrides have empty bodies, so completion and errors are ignored unless a subclass
 * overrides them.
 */
public class DefaultDisposableCompletableObserver extends a {

  @Override public void onComplete() {
  }

  @Override public void onError(Throwable e) {
  }
}
