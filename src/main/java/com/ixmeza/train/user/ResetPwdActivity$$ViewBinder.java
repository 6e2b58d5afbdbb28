/*
 * Connects ResetPwdActivity to its layout. bind stores the phone-number field, the verify-code
 * field and the Next button, and sends taps on Next and the get-code button to the activity's
 * OnClick through debouncing listeners. unbind clears all three stored views.
 */
package com.ixmeza.train.user;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixmeza.train.R;

public class ResetPwdActivity$$ViewBinder<T extends ResetPwdActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.mEtPhoneNumber = finder.castView((View) finder.findRequiredView(source, R.id.et_phone_number, "field 'mEtPhoneNumber'"), R.id.et_phone_number, "field 'mEtPhoneNumber'");
    target.mEtVerifyCode = finder.castView((View) finder.findRequiredView(source, R.id.et_verify_code, "field 'mEtVerifyCode'"), R.id.et_verify_code, "field 'mEtVerifyCode'");
    View view;
    // Next is looked up once and used both as a field, which the activity's text watcher enables
    // and disables, and as a click source.
    view = finder.findRequiredView(source, R.id.btn_next, "field 'mBtnNext' and method 'OnClick'");
    target.mBtnNext = finder.castView(view, R.id.btn_next, "field 'mBtnNext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_getVerify_code, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mEtPhoneNumber = null;
    target.mEtVerifyCode = null;
    target.mBtnNext = null;
  }
}
