/*
 * Binds the launch screen's image view into the activity's mIvSchool field when views are bound,
 * and sets that field back to null on unbind so no view reference lingers.
 */
package com.ixmeza.train;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

public class LaunchActivity$$ViewBinder<T extends LaunchActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_school, "field 'mIvSchool'");
    target.mIvSchool = finder.castView(view, R.id.iv_school, "field 'mIvSchool'");
  }

  @Override public void unbind(T target) {
    target.mIvSchool = null;
  }
}
