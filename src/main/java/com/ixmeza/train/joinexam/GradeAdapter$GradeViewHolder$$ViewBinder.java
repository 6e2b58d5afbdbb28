/*
 * Looks up the subject and score text views in a grade row and stores them on the holder's fields,
 * failing if either id is absent. unbind clears both fields so the holder no longer refers to the
 * views.
 */
package com.ixmeza.train.joinexam;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixmeza.train.R;

public class GradeAdapter$GradeViewHolder$$ViewBinder<T extends GradeAdapter.GradeViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_subject, "field 'mTvSubject'");
    target.mTvSubject = (TextView) finder.castView(view, R.id.tv_subject, "field 'mTvSubject'");
    view = finder.findRequiredView(source, R.id.tv_score, "field 'mTvScore'");
    target.mTvScore = (TextView) finder.castView(view, R.id.tv_score, "field 'mTvScore'");
  }

  @Override
  public void unbind(T target) {
    target.mTvSubject = null;
    target.mTvScore = null;
  }
}
