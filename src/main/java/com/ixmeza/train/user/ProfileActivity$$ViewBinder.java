/*
 * Connects ProfileActivity to its layout. bind stores the avatar image view and the name button,
 * and sends taps on the name, update-avatar, password and logout buttons to the activity's OnClick
 * through debouncing listeners. unbind clears the two stored views.
 */
package com.ixmeza.train.user;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixmeza.train.R;
import com.ixmeza.train.custom.CircleImageView;

public class ProfileActivity$$ViewBinder<T extends ProfileActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.mIvAvatar = finder.castView((View) finder.findRequiredView(source, R.id.iv_avatar, "field 'mIvAvatar'"), R.id.iv_avatar, "field 'mIvAvatar'");
    View view;
    // One lookup of the name button serves both as the stored field and as a click source. The
    // other three buttons only get listeners.
    view = finder.findRequiredView(source, R.id.btn_name, "field 'mBtnName' and method 'OnClick'");
    target.mBtnName = finder.castView(view, R.id.btn_name, "field 'mBtnName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_update_avatar, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_pwd, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_logout, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  @Override public void unbind(T target) {
    // Only the fields are cleared; the listeners stay attached to their views.
    target.mIvAvatar = null;
    target.mBtnName = null;
  }
}
