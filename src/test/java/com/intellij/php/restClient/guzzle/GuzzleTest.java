/*
 * Checks the Guzzle support on hand-built PSI: which calls get gutter markers, the request text
 * extracted from each kind of call, and how markers and the generate action write to a scratch
 * file. Most calls go through CLIENT_VARIABLE, a $client created with a base_uri and two default
 * headers. So the expected requests begin with a URL under that base, followed by DEFAULT_HEADERS.
 */
package com.intellij.php.restClient.guzzle;

import com.intellij.codeInsight.daemon.LineMarkerInfo;
import com.intellij.codeInsight.daemon.LineMarkerProviderDescriptor;
import com.intellij.httpClient.http.request.HttpRequestPsiConverter;
import com.intellij.notification.Notifications;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.CommonDataKeys;
import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiFile;
import com.jetbrains.php.lang.psi.elements.ConstantReference;
import com.jetbrains.php.lang.psi.elements.MethodReference;
import com.jetbrains.php.lang.psi.elements.Variable;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static example.HostExample.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

class GuzzleTest {
  private static final Project PROJECT = new Project("test");
  private static final Variable CLIENT_VARIABLE = new Variable("client", newExpression(
    CLIENT, array(hash("base_uri", str("https://api.test/v1/")), hash("headers", array(hash("Accept", str("text/plain")), hash("X-Client", str("test")))))));
  /**
   * The client's default headers as generateRequestText prints them, in the order they were
   * declared.
   */
  private static final String DEFAULT_HEADERS = "Accept: text/plain\nX-Client: test\n";

  @Test
  void marksCallsWithLiteralMethodAndAbsoluteUrl() throws Exception {
    LineMarkerProviderDescriptor provider = (LineMarkerProviderDescriptor)createExtension("codeInsight.lineMarkerProvider");
    // Two calls are marked: an absolute URL on a variable with no client behind it, and a relative
    // URL on CLIENT_VARIABLE. Two are not: a non-literal URL, and a method owned by another class.
    PsiFile file = new PsiFile(PROJECT, "api.php", null,
                               call(new Variable("other", null), CLIENT, "request", str("GET"), str("https://example.test/")),
                               call(CLIENT_VARIABLE, CLIENT, "get", str("users")),
                               call(CLIENT_VARIABLE, CLIENT, "request", str("GET"), new Variable("url", null)),
                               call(CLIENT_VARIABLE, "\\Other\\Client", "request", str("GET"), str("https://example.test/")));
    List<LineMarkerInfo<?>> markers = collectMarkers(provider, file);
    assertEquals(List.of("request", "get"), markers.stream().map(marker -> marker.getElement().getText()).toList());
    assertEquals("Guzzle HTTP request: Open in HTTP Client", provider.getName() + ": " + markers.get(0).getLineMarkerTooltip());
  }

  @Test
  void extractsRequests() {
    // 'post' is upper-cased and 'users' resolves under /v1/. The list query gives two tag pairs,
    // with the space as '+'. The call's Accept replaces the client's in place, the auth scheme is
    // capitalised, and Content-Type comes last because the body is JSON.
    assertEquals("POST https://api.test/v1/users?tag=a&tag=b+c\nAuthorization: Digest ann secret\nAccept: application/json\nX-Client: test\n" +
                 "Content-Type: application/json\n\n{\"name\":\"Ann\",\"roles\":[\"admin\"]}\n",
                 extract(call(CLIENT_VARIABLE, CLIENT, "request", str("post"), str("users"), array(
                   hash("query", array(hash("tag", array(str("a"), str("b c"))))), hash("headers", array(hash("Accept", str("application/json")))),
                   hash("auth", array(str("ann"), str("secret"), str("digest"))),
                   hash("json", array(hash("name", str("Ann")), hash("roles", array(str("admin")))))))));
    Variable request = new Variable("request", newExpression("\\GuzzleHttp\\Psr7\\Request", str("PUT"), str("users/1"),
                                                             array(hash("X-A", str("request")), hash("X-B", str("request"))), str("from request")));
    // For send, the Request object's headers follow the client's. The call's headers replace those
    // of the Request, and the call's body replaces the Request's.
    assertEquals("PUT https://api.test/v1/users/1\n" + DEFAULT_HEADERS + "X-A: request\nX-B: send\n\nfrom send\n",
                 extract(call(CLIENT_VARIABLE, CLIENT, "send", request, array(hash("headers", array(hash("X-B", str("send")))),
                                                                               hash("body", str("from send"))))));
    // A keyless array becomes a JSON list and replaces the Request's body, and the JSON content
    // type is added.
    assertEquals("POST https://api.test/v1/users\n" + DEFAULT_HEADERS + "Content-Type: application/json\n\n[\"x\"]\n",
                 extract(call(CLIENT_VARIABLE, CLIENT, "send", newExpression("\\GuzzleHttp\\Psr7\\Request", str("POST"), str("users"), array(), str("old")),
                              array(hash("json", array(str("x")))))));
    // 'headers' => null removes the client's defaults, and the string query is parsed into page=2.
    assertEquals("GET https://api.test/v1/users?page=2\n",
                 extract(call(CLIENT_VARIABLE, CLIENT, "get", str("users"), array(hash("headers", new ConstantReference("null")),
                                                                                  hash("query", str("page=2"))))));
  }

  @Test
  void opensCallsInScratchFileNamedAfterPhpFile(@TempDir Path scratches) throws Exception {
    // Scratch files go to a fresh temporary directory, so each run starts with no api.http.
    System.setProperty("scratch.dir", scratches.toString());
    MethodReference get = call(CLIENT_VARIABLE, CLIENT, "get", str("users"));
    MethodReference noRequest = call(CLIENT_VARIABLE, CLIENT, "request", str("GET"), new Variable("url", null));
    PsiFile file = new PsiFile(PROJECT, "api.php", null, get, call(CLIENT_VARIABLE, CLIENT, "delete", str("users/1")), noRequest);
    // The call with a non-literal URL gets no marker, so markers hold only get and delete, in that
    // order.
    List<LineMarkerInfo<?>> markers = collectMarkers(new GuzzleRunRequestLineMarkerProvider(), file);
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    PrintStream stdout = System.out;
    System.setOut(new PrintStream(out, true));
    try {
      click(new GuzzleGenerateHttpRequestAction(get.getChildren()[0]));
      assertEquals("GET https://api.test/v1/users\n" + DEFAULT_HEADERS, Files.readString(scratches.resolve("api.http")));
      // Clicking get's marker again only navigates to its existing text at offset 0; the file
      // still holds a single copy.
      click(markers.get(0).createGutterRenderer().getClickAction());
      // delete is appended after a separator and opened at offset 71. That is 30 characters of the
      // GET line, 34 of DEFAULT_HEADERS and 7 of "\n###\n\n\n".
      click(markers.get(1).createGutterRenderer().getClickAction());
      // A call that gives no request writes nothing and sends an error notification, which shows
      // up in the captured output.
      click(new GuzzleGenerateHttpRequestAction(noRequest.getChildren()[0]));
    }
    finally {
      // Restored in finally, so a failed assertion inside still leaves standard output working.
      System.setOut(stdout);
    }
    assertEquals("GET https://api.test/v1/users\n" + DEFAULT_HEADERS + "\n###\n\n\nDELETE https://api.test/v1/users/1\n" + DEFAULT_HEADERS,
                 Files.readString(scratches.resolve("api.http")));
    assertEquals("Navigate to api.http:0\nNavigate to api.http:0\nNavigate to api.http:71\n" +
                 "Notification: ERROR [Guzzle] : Unable to extract the request parameters from the Guzzle call\n", out.toString());
  }

  private static String extract(MethodReference call) {
    // findRequestExtractor picks the extractor for the call, and the extracted request is turned
    // into the text the assertions compare.
    return HttpRequestPsiConverter.generateRequestText(GuzzleRequestMatchers.findRequestExtractor(call).extractRequest(call), true);
  }

  private static void click(com.intellij.openapi.actionSystem.AnAction action) {
    // The event carries only the project.
    action.actionPerformed(new AnActionEvent(Map.of(CommonDataKeys.PROJECT, PROJECT)));
  }
}
