/*
 * Binds the activity's RecyclerView field to the view with id recycler_view, and findRequiredView
 * fails if that view is absent. unbind sets the field back to null.
 */
package com.ixmeza.train.schoollife;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.ixmeza.train.R;

public class SchoolLifeActivity$$ViewBinder<T extends SchoolLifeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
  }

  @Override public void unbind(T target) {
    target.mRecyclerView = null;
  }
}
