/*
 * Connects LoginActivity to its layout. bind looks up the password and user-name fields by id,
 * casts them and stores them, then sends taps on the login and forgot-password buttons to the
 * activity's onClick through debouncing listeners. unbind clears the two stored fields.
 */
package com.ixmeza.train.user;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixmeza.train.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.mEtPassword = finder.castView((View) finder.findRequiredView(source, R.id.et_password, "field 'mEtPassword'"), R.id.et_password, "field 'mEtPassword'");
    target.mEtUserName = finder.castView((View) finder.findRequiredView(source, R.id.et_user_name, "field 'mEtUserName'"), R.id.et_user_name, "field 'mEtUserName'");
    View view;
    view = finder.findRequiredView(source, R.id.btn_login, "method 'onClick'");
    // The debouncing listener drops taps that arrive in quick succession, so a double tap does not
    // send two logins.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_forget_pwd, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mEtPassword = null;
    target.mEtUserName = null;
  }
}
