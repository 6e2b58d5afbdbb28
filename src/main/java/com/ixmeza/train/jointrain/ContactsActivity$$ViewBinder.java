/*
 * Fills the activity's mRecyclerView field in bind with the recycler_view view found in the
 * source; the view is required, so a layout without it fails at bind time. unbind sets the field
 * back to null.
 */
package com.ixmeza.train.jointrain;

import android.view.View;

import butterknife.ButterKnife;

import com.ixmeza.train.R;
import com.ixmeza.train.custom.RefreshRecyclerView;

public class ContactsActivity$$ViewBinder<T extends ContactsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
  }

  @Override
  public void unbind(T target) {
    target.mRecyclerView = null;
  }
}
