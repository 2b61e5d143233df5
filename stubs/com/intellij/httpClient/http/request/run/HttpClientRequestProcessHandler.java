// Stand-in for the HTTP Client's process handler of a running request.
package com.intellij.httpClient.http.request.run;

import com.intellij.execution.process.ProcessHandler;

public class HttpClientRequestProcessHandler extends ProcessHandler {
}
