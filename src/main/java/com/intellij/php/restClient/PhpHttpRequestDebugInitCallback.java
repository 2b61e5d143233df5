/*
 * Lets a caller block until an asynchronous debug-connection setup reports back, then shows any
 * reported error to the user. The setup side calls onInit with an error or null, which stores it
 * and releases the semaphore. waitForInitialization waits on that semaphore for up to TIMEOUT
 * milliseconds and then reads the stored error, so an error reaches the user only if onInit ran
 * within the wait. A cancelled wait is reported as a failure to register the cloud id, and every
 * message appears as a REST client error balloon.
 */
package com.intellij.php.restClient;

import com.intellij.httpClient.execution.RestClientBundle;
import com.intellij.httpClient.http.request.run.HttpRequestNotifications;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.progress.ProcessCanceledException;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.util.concurrency.Semaphore;
import com.jetbrains.php.util.connection.PhpProgressAwareInitCallback;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class PhpHttpRequestDebugInitCallback extends PhpProgressAwareInitCallback {
  private static final Logger LOG = Logger.getInstance(PhpHttpRequestDebugInitCallback.class);
  private static final int TIMEOUT = 30_000; // 30 seconds
  private final Semaphore mySemaphore = new Semaphore(1);
  private @Nls String myError = null;

  public PhpHttpRequestDebugInitCallback() {
    super(false);
  }

  public void waitForInitialization(@NotNull Project project) {
    try {
      if (LOG.isTraceEnabled()) {
        LOG.trace("Initializing debug connection");
      }
      mySemaphore.waitFor(TIMEOUT);
      if (LOG.isTraceEnabled()) {
        LOG.trace("Initialized debug connection: " + StringUtil.notNullize(myError, "Succeed"));
      }
      // Null and empty both count as success. If the wait ended without onInit having run, myError
      // is still null and nothing is shown.
      if (StringUtil.isNotEmpty(myError)) {
        showErrorMessage(project, myError);
      }
    }
    catch (ProcessCanceledException processCanceledException) {
      showErrorMessage(project, PhpRestClientBundle.message("php.xdebug.cloud.cannot.register.cloud.id"));
    }
  }

  protected void showErrorMessage(@NotNull Project project, @NotNull @Nls String message) {
    String title = RestClientBundle.message("rest.client.request.execute.notification");
    HttpRequestNotifications.showErrorBalloon(project, title, message);
  }

  @Override
  public void onInit(@Nullable @Nls String error) {
    myError = error;
    mySemaphore.up();
  }
}
