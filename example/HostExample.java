// The host's part, as an example: loads the plug-in from META-INF/plugin.xml, marks and opens the Guzzle calls of a PHP file built by hand, then debugs a request.
package example;

import com.intellij.codeInsight.daemon.LineMarkerInfo;
import com.intellij.codeInsight.daemon.LineMarkerProviderDescriptor;
import com.intellij.httpClient.execution.RestClientRequest;
import com.intellij.httpClient.http.request.debug.HttpRequestDebugger;
import com.intellij.httpClient.http.request.run.HttpClientRequestProcessHandler;
import com.intellij.ide.scratch.ScratchFileService;
import com.intellij.ide.scratch.ScratchRootType;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.CommonDataKeys;
import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.jetbrains.php.debug.connection.PhpDebugConnection;
import com.jetbrains.php.lang.psi.elements.ArrayCreationExpression;
import com.jetbrains.php.lang.psi.elements.ArrayHashElement;
import com.jetbrains.php.lang.psi.elements.ClassReference;
import com.jetbrains.php.lang.psi.elements.Method;
import com.jetbrains.php.lang.psi.elements.MethodReference;
import com.jetbrains.php.lang.psi.elements.NewExpression;
import com.jetbrains.php.lang.psi.elements.PhpClass;
import com.jetbrains.php.lang.psi.elements.StringLiteralExpression;
import com.jetbrains.php.lang.psi.elements.Variable;
import com.jetbrains.php.util.connection.PhpIncomingDebugConnectionServer;

import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import javax.swing.SwingUtilities;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;

/**
 * Runs the plug-in flow without an IDE. The static builders below assemble the PHP PSI, which the
 * tests also import. The marker provider and the request debugger are created from plugin.xml, and
 * every result goes to standard output.
 */
public final class HostExample {
  /**
   * It names both the class whose constructor creates $client and the class that owns the called
   * methods. It must match the class part of the constructor name that GuzzleBaseRequestExtractor
   * compares against, or base_uri and default headers are not found.
   */
  public static final String CLIENT = "\\GuzzleHttp\\Client";

  public static void main(String[] args) throws Exception {
    Project project = new Project("example");
    // $client = new Client(['base_uri' => 'https://api.example.test/v1/', 'headers' => ['Accept' => 'application/json']]);
    Variable client = new Variable("client", newExpression(CLIENT, array(hash("base_uri", str("https://api.example.test/v1/")),
                                                                         hash("headers", array(hash("Accept", str("application/json")))))));
    // $request = new Request('PUT', 'users/1', ['X-Trace' => 'on'], 'name=Ann');
    Variable request = new Variable("request", newExpression("\\GuzzleHttp\\Psr7\\Request", str("PUT"), str("users/1"),
                                                             array(hash("X-Trace", str("on"))), str("name=Ann")));
    // Three calls go to $client: request, send and post. The fourth is made on a variable with no
    // assigned value, and its method belongs to a class other than CLIENT.
    PsiFile file = new PsiFile(project, "api.php", null,
                               call(client, CLIENT, "request", str("GET"), str("users"), array(hash("query", array(hash("page", str("2")))))),
                               call(client, CLIENT, "send", request),
                               call(client, CLIENT, "post", str("users"), array(hash("json", array(hash("name", str("Bob")))))),
                               call(new Variable("logger", null), "\\Psr\\Log\\LoggerInterface", "info", str("done")));

    LineMarkerProviderDescriptor provider = (LineMarkerProviderDescriptor)createExtension("codeInsight.lineMarkerProvider");
    // Each click gets an event that carries only the project. As GuzzleTest checks, a click writes
    // the call's request into a scratch file named after the PHP file.
    for (LineMarkerInfo<?> marker : collectMarkers(provider, file)) {
      System.out.println(provider.getName() + " marker on " + marker.getElement().getText() + ": " + marker.getLineMarkerTooltip());
      marker.createGutterRenderer().getClickAction().actionPerformed(new AnActionEvent(Map.of(CommonDataKeys.PROJECT, project)));
    }
    // create_if_missing lets the read succeed even when no marker wrote anything.
    System.out.println("--- api.http ---\n" + Files.readString(
      ScratchFileService.getInstance().findFile(ScratchRootType.getInstance(), "api.http", ScratchFileService.Option.create_if_missing).path()));

    HttpRequestDebugger debugger = (HttpRequestDebugger)createExtension("httpClient.requestDebugger");
    RestClientRequest debugRequest = new RestClientRequest();
    HttpClientRequestProcessHandler requestProcess = new HttpClientRequestProcessHandler();
    // Starting the session adds an XDEBUG_SESSION cookie to debugRequest, which is why
    // cookies.get(0) holds the session id.
    debugger.startDebugSession(project, debugRequest, "api.example.test", requestProcess);
    RestClientRequest.Cookie cookie = debugRequest.cookies.get(0);
    System.out.println(debugger.getPresentableName() + " debugger cookie: " + cookie);
    // Queues an empty task and waits for it, so whatever startDebugSession posted to the Swing
    // event thread has run before a connection is tried.
    SwingUtilities.invokeAndWait(() -> {});
    System.out.println("Xdebug connection accepted: " +
                       PhpIncomingDebugConnectionServer.connect(cookie.getValue(), new PhpDebugConnection("api.example.test", null)));
    // Ending the request process stops the session, so the same cookie value is refused on the
    // next connect.
    requestProcess.destroyProcess();
    System.out.println("Xdebug connection after the request ended accepted: " +
                       PhpIncomingDebugConnectionServer.connect(cookie.getValue(), new PhpDebugConnection("api.example.test", null)));
  }

  /**
   * Re-parses plugin.xml from the classpath root on each call and instantiates the first element
   * with the tag. The class name joins implementationClass and implementation; a missing DOM
   * attribute reads as an empty string, so whichever is present wins. setAccessible lets a
   * non-public no-argument constructor be used. A missing tag makes item(0) null.
   */
  public static Object createExtension(String tag) throws Exception {
    try (InputStream pluginXml = HostExample.class.getResourceAsStream("/META-INF/plugin.xml")) {
      Element extension = (Element)DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(pluginXml).getElementsByTagName(tag).item(0);
      Constructor<?> constructor =
        Class.forName(extension.getAttribute("implementationClass") + extension.getAttribute("implementation")).getDeclaredConstructor();
      constructor.setAccessible(true);
      return constructor.newInstance();
    }
  }

  /**
   * Every element of the tree goes to collectSlowLineMarkers in one list, which fills the returned
   * list in place.
   */
  public static List<LineMarkerInfo<?>> collectMarkers(LineMarkerProviderDescriptor provider, PsiElement root) {
    List<LineMarkerInfo<?>> markers = new ArrayList<>();
    provider.collectSlowLineMarkers(tree(root).toList(), markers);
    return markers;
  }

  /**
   * Depth-first pre-order: an element comes before its children, and siblings keep getChildren
   * order.
   */
  private static Stream<PsiElement> tree(PsiElement element) {
    return Stream.concat(Stream.of(element), Arrays.stream(element.getChildren()).flatMap(HostExample::tree));
  }

  public static StringLiteralExpression str(String contents) {
    return new StringLiteralExpression(contents);
  }

  public static ArrayCreationExpression array(PsiElement... elements) {
    return new ArrayCreationExpression(elements);
  }

  public static ArrayHashElement hash(String key, PsiElement value) {
    return new ArrayHashElement(str(key), value);
  }

  /**
   * The class reference resolves to a __construct Method of a PhpClass named classFqn, which is
   * exactly what findInitialisationExpression checks.
   */
  public static NewExpression newExpression(String classFqn, PsiElement... parameters) {
    return new NewExpression(new ClassReference(new Method(new PhpClass(classFqn), "__construct")), parameters);
  }

  /**
   * The receiver and the class owning the method are passed separately, so the receiver need not
   * be a Guzzle client.
   */
  public static MethodReference call(PsiElement classReference, String classFqn, String name, PsiElement... parameters) {
    return new MethodReference(classReference, new Method(new PhpClass(classFqn), name), parameters);
  }
}
