/*
 * Adds a gutter icon to PHP method calls that a Guzzle request matcher recognises and from which
 * an HTTP method and URL can be extracted. All the work happens in the slow pass. It keeps
 * identifier tokens, steps up to the parent method reference, finds an extractor for that call and
 * checks that extraction succeeds. Each resulting marker sits on the identifier and, when clicked,
 * runs a GuzzleGenerateHttpRequestAction built for that identifier.
 */
package com.intellij.php.restClient.guzzle;

import com.intellij.codeInsight.daemon.GutterName;
import com.intellij.codeInsight.daemon.LineMarkerInfo;
import com.intellij.codeInsight.daemon.LineMarkerProviderDescriptor;
import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.editor.markup.GutterIconRenderer;
import com.intellij.php.restClient.PhpRestClientBundle;
import com.intellij.php.restClient.guzzle.extractors.GuzzleRequestExtractor;
import com.intellij.psi.PsiElement;
import com.intellij.util.ObjectUtils;
import com.jetbrains.php.lang.lexer.PhpTokenTypes;
import com.jetbrains.php.lang.psi.PhpPsiUtil;
import com.jetbrains.php.lang.psi.elements.MethodReference;

import icons.PhpIcons;

import java.util.Collection;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class GuzzleRunRequestLineMarkerProvider extends LineMarkerProviderDescriptor {

  @Override
  @GutterName
  @Nullable("null means disabled")
  public String getName() {
    return PhpRestClientBundle.message("php.guzzle.http.request.gutter.name");
  }

  @Override
  public LineMarkerInfo<?> getLineMarkerInfo(@NotNull PsiElement element) {
    // The fast pass never returns a marker; all markers come from collectSlowLineMarkers.
    return null;
  }

  @Override
  public void collectSlowLineMarkers(@NotNull List<? extends PsiElement> elements, @NotNull Collection<? super LineMarkerInfo<?>> result) {
    for (PsiElement elt : elements) {
      // Keeping only identifier leaves puts the marker on a single token, such as the name request
      // in $client->request('GET', $url), rather than on the whole call.
      if (PhpPsiUtil.isOfType(elt, PhpTokenTypes.IDENTIFIER)) {
        final LineMarkerInfo<?> info = createLineMarkerInfo(elt);
        if (info != null) {
          result.add(info);
        }
      }
    }
  }

  @Nullable
  private static GuzzleRequestLineMarkerInfo createLineMarkerInfo(@NotNull PsiElement element) {
    MethodReference methodReference = ObjectUtils.tryCast(element.getParent(), MethodReference.class);
    if (methodReference == null) {
      return null;
    }
    GuzzleRequestExtractor requestExtractor = GuzzleRequestMatchers.findRequestExtractor(methodReference);
    if (requestExtractor == null) {
      return null;
    }
    // The extracted method and URL serve only as a check here: a call whose parameters cannot be
    // extracted gets no icon, and the action later receives just the element.
    GuzzleRequestObligatoryParameters obligatoryParameters = requestExtractor.extractObligatoryParameters(methodReference);
    if (obligatoryParameters == null) {
      return null;
    }
    return new GuzzleRequestLineMarkerInfo(element);
  }

  private static class GuzzleRequestLineMarkerInfo extends LineMarkerInfo<PsiElement> {

    private final AnAction myAction;

    GuzzleRequestLineMarkerInfo(@NotNull PsiElement element) {
      // The icon covers the identifier's text range and shows a fixed bundle message as its
      // tooltip. The navigation handler is null because clicks are handled through the renderer's
      // action.
      super(element,
            element.getTextRange(),
            PhpIcons.HttpRequestsFiletype,
            psiElement -> PhpRestClientBundle.message("php.guzzle.open.http.request"),
            null,
            GutterIconRenderer.Alignment.CENTER);

      myAction = new GuzzleGenerateHttpRequestAction(element);
    }

    @Override
    public GutterIconRenderer createGutterRenderer() {
      // On click the renderer returns the action created in the constructor, and it reports itself
      // as a navigate action.
      return new LineMarkerGutterIconRenderer<PsiElement>(this) {

        @Override
        public AnAction getClickAction() {
          return myAction;
        }

        @Override
        public boolean isNavigateAction() {
          return true;
        }
      };
    }
  }
}
