/*
 * Looks up the feedback EditText and the commit Button in the given source by ID, with both views
 * required to be present, and assigns them to the activity's fields. unbind sets both fields back
 * to null.
 */
package com.ixmeza.train.jointrain;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.ixmeza.train.R;

public class FeedBackActivity$$ViewBinder<T extends FeedBackActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_feedback, "field 'mEtFeedback'");
    target.mEtFeedback = finder.castView(view, R.id.et_feedback, "field 'mEtFeedback'");
    view = finder.findRequiredView(source, R.id.btn_commit, "field 'mBtnCommit'");
    target.mBtnCommit = finder.castView(view, R.id.btn_commit, "field 'mBtnCommit'");
  }

  @Override
  public void unbind(T target) {
    target.mEtFeedback = null;
    target.mBtnCommit = null;
  }
}
