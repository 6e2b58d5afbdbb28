/*
 * ButterKnife binder for UpdatePwdActivity. It fills both password fields and sends debounced
 * clicks on the toolbar setting view to the activity's OnClick method; that view is not stored in
 * a field, so unbind clears only the two inputs.
 */
package com.ixmeza.train.user;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixmeza.train.R;

public class UpdatePwdActivity$$ViewBinder<T extends UpdatePwdActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_newPwd, "field 'mEtNewPwd'");
    target.mEtNewPwd = finder.castView(view, R.id.et_newPwd, "field 'mEtNewPwd'");
    view = finder.findRequiredView(source, R.id.et_rePwd, "field 'mEtRePwd'");
    target.mEtRePwd = finder.castView(view, R.id.et_rePwd, "field 'mEtRePwd'");
    view = finder.findRequiredView(source, R.id.tv_toolbar_setting, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mEtNewPwd = null;
    target.mEtRePwd = null;
  }
}
