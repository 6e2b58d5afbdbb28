/*
 * Fills the avatar, close button, menu list and name fields of a MenuPopupWindow from its content
 * view by id. A missing view fails with a message that names the field, and unbind sets all four
 * back to null.
 */
package com.ixmeza.train.common;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixmeza.train.R;
import com.ixmeza.train.custom.CircleImageView;

public class MenuPopupWindow$$ViewBinder<T extends MenuPopupWindow>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.avatar, "field 'mAvatar'");
    target.mAvatar = finder.castView(view, R.id.avatar, "field 'mAvatar'");
    view = finder.findRequiredView(source, R.id.btn_close, "field 'mBtnClose'");
    target.mBtnClose = finder.castView(view, R.id.btn_close, "field 'mBtnClose'");
    view = finder.findRequiredView(source, R.id.menu_recycler_view, "field 'mMenuRecyclerView'");
    target.mMenuRecyclerView = finder.castView(view, R.id.menu_recycler_view, "field 'mMenuRecyclerView'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
    target.mTvName = finder.castView(view, R.id.tv_name, "field 'mTvName'");
  }

  @Override public void unbind(T target) {
    target.mAvatar = null;
    target.mBtnClose = null;
    target.mMenuRecyclerView = null;
    target.mTvName = null;
  }
}
