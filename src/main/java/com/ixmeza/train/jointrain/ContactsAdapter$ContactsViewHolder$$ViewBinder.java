/*
 * Fills a contact row holder's four TextViews from the row's view by ID: name, phone number,
 * company and position. Each view is required to exist. unbind sets all four fields back to null,
 * so the holder no longer keeps references to the row's views.
 */
package com.ixmeza.train.jointrain;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixmeza.train.R;

public class ContactsAdapter$ContactsViewHolder$$ViewBinder<T extends ContactsAdapter.ContactsViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field in the error that is raised when a required view is
    // missing.
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
    target.mTvName = finder.castView(view, R.id.tv_name, "field 'mTvName'");
    view = finder.findRequiredView(source, R.id.tv_phone_number, "field 'mTvPhoneNumber'");
    target.mTvPhoneNumber = finder.castView(view, R.id.tv_phone_number, "field 'mTvPhoneNumber'");
    view = finder.findRequiredView(source, R.id.tv_company, "field 'mTvCompany'");
    target.mTvCompany = finder.castView(view, R.id.tv_company, "field 'mTvCompany'");
    view = finder.findRequiredView(source, R.id.tv_position, "field 'mTvPosition'");
    target.mTvPosition = finder.castView(view, R.id.tv_position, "field 'mTvPosition'");
  }

  @Override
  public void unbind(T target) {
    target.mTvName = null;
    target.mTvPhoneNumber = null;
    target.mTvCompany = null;
    target.mTvPosition = null;
  }
}
