/*
 * Fills the button, container and badge fields of a CommonAdapter.ButtonViewHolder by view id. A
 * missing view fails with a message that names the field, and a view of the wrong type fails the
 * cast.
 */
package com.ixmeza.train.common;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.ixmeza.train.R;
import com.ixmeza.train.custom.BadgeView;

public class CommonAdapter$ButtonViewHolder$$ViewBinder<T extends CommonAdapter.ButtonViewHolder>
    implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn, "field 'mBtn'");
    target.mBtn = finder.castView(view, R.id.btn, "field 'mBtn'");
    view = finder.findRequiredView(source, R.id.ll_btn, "field 'mLlBtn'");
    target.mLlBtn = finder.castView(view, R.id.ll_btn, "field 'mLlBtn'");
    view = finder.findRequiredView(source, R.id.badge, "field 'mBadgeView'");
    target.mBadgeView = finder.castView(view, R.id.badge, "field 'mBadgeView'");
  }

  /**
   * Clears the three fields so the holder no longer refers to the views.
   */
  @Override public void unbind(T target) {
    target.mBtn = null;
    target.mLlBtn = null;
    target.mBadgeView = null;
  }
}
