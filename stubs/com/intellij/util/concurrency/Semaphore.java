// Stand-in for the IntelliJ Platform's Semaphore: waitFor blocks until up() brings the count to zero, or until the timeout.
package com.intellij.util.concurrency;

import com.intellij.openapi.progress.ProcessCanceledException;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class Semaphore {
  private final CountDownLatch myLatch;

  public Semaphore(int count) {
    myLatch = new CountDownLatch(count);
  }

  /**
   * The count can only go down in this stub, and there is no down() to raise it again as the
   * platform's Semaphore has.
   */
  public void up() {
    myLatch.countDown();
  }

  public boolean waitFor(long milliseconds) {
    try {
      return myLatch.await(milliseconds, TimeUnit.MILLISECONDS);
    }
    catch (InterruptedException e) {
      throw new ProcessCanceledException();
    }
  }
}
