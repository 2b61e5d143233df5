// Stand-in for the HTTP Client's request debugger extension.
package com.intellij.httpClient.http.request.debug;

import com.intellij.execution.ExecutionException;
import com.intellij.httpClient.execution.RestClientRequest;
import com.intellij.httpClient.http.request.run.HttpClientRequestProcessHandler;
import com.intellij.openapi.project.Project;

public interface HttpRequestDebugger {
  String getPresentableName();

  void startDebugSession(Project project, RestClientRequest request, String hostName, HttpClientRequestProcessHandler handler)
    throws ExecutionException;

  RestClientRequest.Cookie startDebugSessionAndCreateCookies(Project project, String hostName, HttpClientRequestProcessHandler handler)
    throws ExecutionException;
}
