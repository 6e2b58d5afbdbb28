/*
 * Fills the questionnaire WebView and ContentLoadingProgressBar fields from the source by ID, with
 * both views required to exist. unbind sets both fields back to null, so the activity no longer
 * holds the views.
 */
package com.ixmeza.train.jointrain;

import android.support.v4.widget.ContentLoadingProgressBar;
import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.ixmeza.train.R;

public class QuestionnaireActivity$$ViewBinder<T extends QuestionnaireActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webView, "field 'mWebView'");
    target.mWebView = finder.castView(view, R.id.webView, "field 'mWebView'");
    view = finder.findRequiredView(source, R.id.progressBar, "field 'mProgressBar'");
    target.mProgressBar = finder.castView(view, R.id.progressBar, "field 'mProgressBar'");
  }

  @Override
  public void unbind(T target) {
    target.mWebView = null;
    target.mProgressBar = null;
  }
}
