/*
 * Editor action that turns a Guzzle client call in PHP into an entry in an HTTP request scratch
 * file and then navigates to that entry. When run, it resolves the remembered PSI element and
 * finds the extractor for the enclosing method call through GuzzleRequestMatchers. From that it
 * builds a request. Inside one undoable write command it creates or opens the scratch file. It
 * then reuses a request already in the file that matches on method, URI, auth, headers and body,
 * or appends a new one after a separator. Failures along the way surface as error notifications in
 * the "Guzzle" group.
 */
package com.intellij.php.restClient.guzzle;

import com.intellij.httpClient.execution.RestClientRequest;
import com.intellij.httpClient.http.request.HttpRequestFileType;
import com.intellij.httpClient.http.request.HttpRequestLanguage;
import com.intellij.httpClient.http.request.HttpRequestPsiConverter;
import com.intellij.httpClient.http.request.HttpRequestPsiFile;
import com.intellij.httpClient.http.request.HttpRequestPsiUtils;
import com.intellij.httpClient.http.request.HttpRequestVariableSubstitutor;
import com.intellij.httpClient.http.request.psi.HttpRequest;
import com.intellij.httpClient.http.request.psi.HttpRequestBlock;
import com.intellij.httpClient.http.request.run.HttpRequestValidationException;
import com.intellij.ide.scratch.ScratchFileService;
import com.intellij.ide.scratch.ScratchRootType;
import com.intellij.notification.NotificationGroup;
import com.intellij.notification.NotificationGroupManager;
import com.intellij.notification.NotificationType;
import com.intellij.notification.Notifications;
import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.CommonDataKeys;
import com.intellij.openapi.application.ReadAction;
import com.intellij.openapi.command.UndoConfirmationPolicy;
import com.intellij.openapi.command.WriteCommandAction;
import com.intellij.openapi.editor.Document;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.NlsContexts;
import com.intellij.openapi.util.TextRange;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.php.restClient.PhpRestClientBundle;
import com.intellij.php.restClient.guzzle.extractors.GuzzleRequestExtractor;
import com.intellij.psi.PsiDocumentManager;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiManager;
import com.intellij.psi.SmartPointerManager;
import com.intellij.psi.SmartPsiElementPointer;
import com.intellij.ui.UIBundle;
import com.intellij.util.ObjectUtils;
import com.intellij.util.PathUtil;
import com.jetbrains.php.lang.psi.elements.MethodReference;
import com.jetbrains.php.refactoring.PhpNameUtil;

import java.io.IOException;
import java.util.HashSet;
import java.util.Objects;

import org.jetbrains.annotations.ApiStatus;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.annotations.TestOnly;

@ApiStatus.Internal
public final class GuzzleGenerateHttpRequestAction extends AnAction {

  /**
   * A smart pointer lets the target survive reparsing between creating the action and running it.
   * It yields null once the element is gone, which actionPerformed reports as an extraction
   * failure.
   */
  private final @NotNull SmartPsiElementPointer<PsiElement> myElement;
  /**
   * Scratch file base name. It is null unless set by the test constructor, and in that case it is
   * derived from the element's containing PHP file.
   */
  private @Nullable String myFileName;

  GuzzleGenerateHttpRequestAction(@NotNull PsiElement element) {
    myElement = SmartPointerManager.getInstance(element.getProject()).createSmartPsiElementPointer(element);
  }

  @TestOnly
  public GuzzleGenerateHttpRequestAction(@NotNull PsiElement element, @NotNull String fileName) {
    myElement = SmartPointerManager.getInstance(element.getProject()).createSmartPsiElementPointer(element);
    myFileName = fileName;
  }

  @Override
  public void actionPerformed(@NotNull AnActionEvent e) {
    Project project = e.getData(CommonDataKeys.PROJECT);
    if (project == null) {
      return;
    }

    // The pointer lookup, request extraction and file naming run under a read lock. Creating and
    // editing the scratch file happens in the write command started from createOrFindHttpRequest.
    ReadAction.run(() -> {
      PsiElement element = myElement.getElement();
      if (element == null) {
        showNotification(project, PhpRestClientBundle.message("php.guzzle.unable.to.extract.request.parameters"));
        return;
      }
      RestClientRequest restClientRequest = extractRequest(element);
      if (restClientRequest == null) {
        showNotification(project, PhpRestClientBundle.message("php.guzzle.unable.to.extract.request.parameters"));
        return;
      }

      String fileName;
      if (myFileName != null) {
        fileName = myFileName;
      } else {
        // Without a fixed name, the scratch file is named after the containing file, so calls from
        // the same PHP file share one scratch file.
        fileName = PhpNameUtil.getNameWithoutExtension(element.getContainingFile().getName());
      }
      HttpRequest request = createOrFindHttpRequest(project, fileName, restClientRequest);
      if (request != null) {
        // Opens the reused or newly appended request and requests focus for it.
        request.navigate(true);
      }
    });
  }

  private static void showNotification(@NotNull Project project, @NotNull @NlsContexts.NotificationContent String message) {
    Notifications.Bus.notify(getNotificationGroup().createNotification(message, NotificationType.ERROR), project);
  }

  private static NotificationGroup getNotificationGroup() {
    return NotificationGroupManager.getInstance().getNotificationGroup("Guzzle");
  }

  private static @Nullable RestClientRequest extractRequest(@NotNull PsiElement element) {
    // Only the element's direct parent is considered, so the element has to sit immediately inside
    // the Guzzle method call; anything else yields null.
    MethodReference methodReference = ObjectUtils.tryCast(element.getParent(), MethodReference.class);
    if (methodReference == null) {
      return null;
    }
    GuzzleRequestExtractor requestExtractor = GuzzleRequestMatchers.findRequestExtractor(methodReference);
    if (requestExtractor == null) {
      return null;
    }
    return requestExtractor.extractRequest(methodReference);
  }

  private static @Nullable HttpRequest createOrFindHttpRequest(
    @NotNull Project project,
    @NotNull String fileName,
    @NotNull RestClientRequest restClientRequest
  ) {
    String scratchFileName = PathUtil.makeFileName(fileName, HttpRequestFileType.INSTANCE.getDefaultExtension());
    // All scratch-file edits run as one command with global undo. They are not recorded against
    // the active document, and undoing asks for confirmation.
    return WriteCommandAction
      .writeCommandAction(project)
      .withName(PhpRestClientBundle.message("php.guzzle.open.http.request"))
      .withGlobalUndo()
      .withUndoConfirmationPolicy(UndoConfirmationPolicy.REQUEST_CONFIRMATION)
      .shouldRecordActionForActiveDocument(false)
      .compute(() -> {
        VirtualFile file = createOrFindScratchFile(scratchFileName);
        if (file == null) {
          showNotification(project, UIBundle.message("create.new.file.could.not.create.file.error.message", scratchFileName));
          return null;
        }
        if (!file.isWritable()) {
          showNotification(project, PhpRestClientBundle.message("php.guzzle.unable.to.add.new.request.to.file", scratchFileName));
          return null;
        }
        PsiFile psiFile = PsiManager.getInstance(project).findFile(file);
        // The file must parse as an HTTP request file. The language mapping set in
        // createOrFindScratchFile is what makes a new scratch file do so.
        if (!(psiFile instanceof HttpRequestPsiFile)) {
          showNotification(project, PhpRestClientBundle.message("php.guzzle.invalid.http.request.file", scratchFileName));
          return null;
        }
        HttpRequestBlock[] requestBlocks = HttpRequestPsiUtils.getRequestBlocks(psiFile);
        // Reusing a matching request keeps repeated invocations on the same call from appending
        // duplicates.
        HttpRequest existingRequest = findRequest(project, restClientRequest, requestBlocks);
        if (existingRequest != null) {
          return existingRequest;
        }

        HttpRequest newRequest = addRequestToFile(project, restClientRequest, psiFile, requestBlocks);
        if (newRequest == null) {
          showNotification(project, PhpRestClientBundle.message("php.guzzle.unable.to.add.new.request.to.file", scratchFileName));
          return null;
        }
        return newRequest;
      });
  }

  /**
   * Appends the request text at the document end, commits, and returns the last request block,
   * which is taken to be the one just added. Returns null when the file has no document or no
   * blocks after the commit.
   */
  private static @Nullable HttpRequest addRequestToFile(
    @NotNull Project project,
    @NotNull RestClientRequest restClientRequest,
    @NotNull PsiFile psiFile,
    HttpRequestBlock @NotNull [] requestBlocks
  ) {
    PsiDocumentManager manager = PsiDocumentManager.getInstance(project);
    Document document = manager.getDocument(psiFile);
    if (document == null) {
      return null;
    }

    // Only the last block matters. If no separator follows it, a blank line, the separator and
    // another blank line are inserted right after its end, so the new request starts a fresh
    // block.
    if (requestBlocks.length > 0) {
      HttpRequestBlock block = requestBlocks[requestBlocks.length - 1];
      int offset = HttpRequestPsiUtils.getNextSeparatorStartOffset(block);
      if (offset < 0) {
        offset = block.getTextRange().getEndOffset();
        document.insertString(offset, "\n\n" + HttpRequestPsiConverter.getSeparator() + "\n\n");
      }
    }

    int textLength = document.getTextLength();
    // Adds a blank gap when the text does not end in a newline. For example, a document ending in
    // "}" gets two newlines before the request. An empty document gets none, and neither does text
    // that was just given a separator above.
    if (textLength > 0 && !document.getText(new TextRange(textLength - 1, textLength)).equals("\n")) {
      document.insertString(textLength, "\n\n");
    }
    document.insertString(document.getTextLength(), HttpRequestPsiConverter.generateRequestText(restClientRequest, true));
    // Committing makes the PSI reflect the inserted text before the blocks are read again.
    manager.commitDocument(document);

    HttpRequestBlock[] updatedBlocks = HttpRequestPsiUtils.getRequestBlocks(psiFile);
    if (updatedBlocks.length == 0) {
      return null;
    }
    return updatedBlocks[updatedBlocks.length - 1].getRequest();
  }

  private static @Nullable VirtualFile createOrFindScratchFile(@NotNull String scratchFileName) {
    try {
      ScratchFileService fileService = ScratchFileService.getInstance();
      VirtualFile file = fileService.findFile(ScratchRootType.getInstance(), scratchFileName, ScratchFileService.Option.create_if_missing);
      // The mapping is set on every call, whether the file was found or created, so it is parsed
      // as HTTP requests. An IOException yields null, which the caller reports as a creation
      // failure.
      fileService.getScratchesMapping().setMapping(file, HttpRequestLanguage.INSTANCE);
      return file;
    }
    catch (IOException ex) {
      return null;
    }
  }

  /**
   * Returns the first block whose request, once converted with the file's default variable
   * substitutor, equals requestToFind under isEquals. Blocks that fail validation during
   * conversion are skipped instead of stopping the search.
   */
  private static @Nullable HttpRequest findRequest(
    @NotNull Project project,
    @NotNull RestClientRequest requestToFind,
    HttpRequestBlock @NotNull [] requestBlocks
  ) {
    for (HttpRequestBlock block : requestBlocks) {
      HttpRequest request = block.getRequest();
      try {
        RestClientRequest clientRequest = HttpRequestPsiConverter.toRestClientRequest(
          request,
          HttpRequestVariableSubstitutor.getDefault(request.getContainingFile())
        );
        if (isEquals(requestToFind, clientRequest)) {
          return request;
        }
      }
      catch (HttpRequestValidationException ignored) {
      }
    }
    return null;
  }

  /**
   * Compares method, URI, auth data, headers and body; no other fields of the two requests are
   * compared.
   */
  private static boolean isEquals(@NotNull RestClientRequest requestToFind, @NotNull RestClientRequest clientRequest) {
    if (!Objects.equals(requestToFind.httpMethod, clientRequest.httpMethod)) {
      return false;
    }
    if (!Objects.equals(requestToFind.getUriOrNull(), clientRequest.getUriOrNull())) {
      return false;
    }
    if (!Objects.equals(requestToFind.authData, clientRequest.authData)) {
      return false;
    }
    // Headers are compared as sets, so order and repeated entries do not matter: [A, B] equals [B,
    // A, B].
    if (!new HashSet<>(requestToFind.headers).equals(new HashSet<>(clientRequest.headers))) {
      return false;
    }
    // nullize makes an empty body and a missing body compare equal.
    if (!Objects.equals(StringUtil.nullize(requestToFind.textToSend), StringUtil.nullize(clientRequest.textToSend))) {
      return false;
    }
    return true;
  }
}
