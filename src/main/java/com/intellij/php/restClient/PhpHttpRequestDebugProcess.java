/*
 * Runs a PHP debug session started from an HTTP request and picks how to map the remote server
 * once the debugger connects. onConnect builds a server evaluator bound to the stored path
 * extractor and debugger id, then reports the connection to it as connected. The evaluator's
 * handleConnection answer decides the strategy: a named server gets a remote-server strategy,
 * while a missing name keeps the existing strategy and warns the user with a troubleshooting link.
 * Either way the connection is then initialized, while an evaluation error shows a warning and
 * stops the session instead.
 */
package com.intellij.php.restClient;

import com.intellij.notification.NotificationListener;
import com.intellij.notification.NotificationType;
import com.intellij.openapi.help.HelpManager;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.xdebugger.XDebugSession;
import com.jetbrains.php.debug.PhpDebugUtil;
import com.jetbrains.php.debug.common.PhpDebugDriver;
import com.jetbrains.php.debug.common.PhpDebugStrategy;
import com.jetbrains.php.debug.common.PhpIdeDebugProcess;
import com.jetbrains.php.debug.common.PhpRemoteServerDebugStrategy;
import com.jetbrains.php.debug.connection.ConnectionStatus;
import com.jetbrains.php.debug.connection.PhpDebugConnection;
import com.jetbrains.php.debug.connection.PhpDebugConnectionManager;
import com.jetbrains.php.debug.connection.PhpDebugPathExtractor;
import com.jetbrains.php.debug.connection.PhpDebugServerEvaluator;
import com.jetbrains.php.ui.PhpUiUtil;

import javax.swing.event.HyperlinkEvent;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class PhpHttpRequestDebugProcess<S extends PhpDebugConnection> extends PhpIdeDebugProcess<S> {

  private static final String TROUBLESHOOTING_HELP_ID = "php.debugging.troubleshoot";
  private final String myDebuggerId;
  private final PhpDebugPathExtractor myPathExtractor;

  public PhpHttpRequestDebugProcess(@NotNull XDebugSession session,
                                    @NotNull String sessionId,
                                    @NotNull PhpDebugConnectionManager<S> debugConnectionsManager,
                                    @NotNull PhpDebugDriver<S> driver,
                                    @NotNull PhpDebugStrategy debugStrategy,
                                    @NotNull PhpDebugPathExtractor pathExtractor,
                                    @NotNull String debuggerId) {
    super(session, sessionId, debugConnectionsManager, driver, debugStrategy, null, false);

    myDebuggerId = debuggerId;
    myPathExtractor = pathExtractor;
  }

  @Override
  protected void onConnect() {
    registerHandlers();

    S connection = getConnection();
    // onConnect depends on the base class already holding a connection here. With assertions
    // enabled, a null connection fails at this point rather than inside the evaluator.
    assert connection != null;
    Project project = getSession().getProject();
    PhpDebugServerEvaluator<S> evaluator = new PhpDebugServerEvaluator<S>(project, connection, myPathExtractor, myDebuggerId) {
      @Override
      protected void handleConnection(@NotNull S connection, @NotNull Project project, @Nullable String serverName) {
        // A null name and an empty name both take the warning branch. setStrategy is therefore
        // only called with a non-empty server name, and otherwise the strategy passed to the
        // constructor stays in place.
        if (StringUtil.isNotEmpty(serverName)) {
          PhpDebugStrategy debugStrategy = new PhpRemoteServerDebugStrategy(project, serverName);
          setStrategy(debugStrategy);
        }
        else {
          String title = PhpRestClientBundle.message("php.debug.rest.client.error.cannot.evaluate.server.name.title");
          String message = PhpRestClientBundle.message("php.debug.rest.client.error.cannot.evaluate.server.name");
          PhpDebugUtil.getNotificationGroup()
            .createNotification(title, PhpUiUtil.surroundWithHtml(message), NotificationType.WARNING)
            .setListener((notification, event) -> {
              // Any activated hyperlink in the warning opens the troubleshooting help topic.
              // Entered and exited hyperlink events are ignored.
              if (event.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
                HelpManager.getInstance().invokeHelp(TROUBLESHOOTING_HELP_ID);
              }
            }).notify(project);
        }

        // This runs after both branches, so a missing server name still lets the session continue
        // with the earlier strategy.
        initialize(connection);
      }


      @Override
      protected void onErrorOccurred(@NotNull @Nls String errorTitle,
                                     @NotNull @Nls String errorMessage,
                                     @Nullable NotificationListener listener) {
        PhpDebugUtil.showWarningNotification(getSession().getProject(), errorTitle, errorMessage);
        // Unlike a missing server name, an evaluation error ends the whole session. The listener
        // argument goes unused here.
        getSession().stop();
      }
    };

    // Reporting the connection as CONNECTED is what passes it to the evaluator built above. The
    // two overrides are where its outcome comes back.
    evaluator.statusChanged(connection, ConnectionStatus.CONNECTED);
  }
}
