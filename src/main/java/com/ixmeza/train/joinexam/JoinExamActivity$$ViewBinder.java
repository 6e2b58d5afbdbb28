/*
 * Finds the required recycler_view in the join-exam layout, casts it to RecyclerView and assigns
 * it to the activity's mRecyclerView. unbind clears that field to null.
 */
package com.ixmeza.train.joinexam;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.ixmeza.train.R;

public class JoinExamActivity$$ViewBinder<T extends JoinExamActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
    target.mRecyclerView = (RecyclerView) finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
  }

  @Override
  public void unbind(T target) {
    target.mRecyclerView = null;
  }
}
