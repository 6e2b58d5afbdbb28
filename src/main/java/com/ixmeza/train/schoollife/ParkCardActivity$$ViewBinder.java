/*
 * Binds the validity text view to the activity's mTvExpired field by id, and findRequiredView
 * fails if the layout lacks it. unbind sets the field back to null.
 */
package com.ixmeza.train.schoollife;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixmeza.train.R;

public class ParkCardActivity$$ViewBinder<T extends ParkCardActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_expired, "field 'mTvExpired'");
    target.mTvExpired = finder.castView(view, R.id.tv_expired, "field 'mTvExpired'");
  }

  @Override public void unbind(T target) {
    target.mTvExpired = null;
  }
}
