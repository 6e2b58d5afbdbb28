/*
 * Binds the activity's ticket list and validity text view to its fields by id, casting each view
 * it finds, and unbind sets both fields back to null. findRequiredView fails if the layout lacks
 * either id.
 */
package com.ixmeza.train.schoollife;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixmeza.train.R;

public class ECardActivity$$ViewBinder<T extends ECardActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.tv_expired, "field 'mTvExpired'");
    target.mTvExpired = finder.castView(view, R.id.tv_expired, "field 'mTvExpired'");
  }

  @Override public void unbind(T target) {
    target.mRecyclerView = null;
    target.mTvExpired = null;
  }
}
