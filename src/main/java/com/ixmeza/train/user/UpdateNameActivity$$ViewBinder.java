/*
 * ButterKnife binder that assigns UpdateNameActivity's name input from its view id on bind and
 * sets it back to null on unbind.
 */
package com.ixmeza.train.user;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.ixmeza.train.R;

public class UpdateNameActivity$$ViewBinder<T extends UpdateNameActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_name, "field 'mEtName'");
    target.mEtName = finder.castView(view, R.id.et_name, "field 'mEtName'");
  }

  @Override public void unbind(T target) {
    target.mEtName = null;
  }
}
