/*
 * ButterKnife binder for SetNewPwdActivity. It fills the two password fields and the confirm
 * button from their view ids and clears them again on unbind; it wires no listeners, since the
 * activity adds those itself.
 */
package com.ixmeza.train.user;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.ixmeza.train.R;

public class SetNewPwdActivity$$ViewBinder<T extends SetNewPwdActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is missing from the layout.
    view = finder.findRequiredView(source, R.id.et_newPwd, "field 'mEtNewPwd'");
    target.mEtNewPwd = finder.castView(view, R.id.et_newPwd, "field 'mEtNewPwd'");
    view = finder.findRequiredView(source, R.id.et_rePwd, "field 'mEtRePwd'");
    target.mEtRePwd = finder.castView(view, R.id.et_rePwd, "field 'mEtRePwd'");
    view = finder.findRequiredView(source, R.id.btn_sure, "field 'mBtnSure'");
    target.mBtnSure = finder.castView(view, R.id.btn_sure, "field 'mBtnSure'");
  }

  @Override public void unbind(T target) {
    target.mEtNewPwd = null;
    target.mEtRePwd = null;
    target.mBtnSure = null;
  }
}
