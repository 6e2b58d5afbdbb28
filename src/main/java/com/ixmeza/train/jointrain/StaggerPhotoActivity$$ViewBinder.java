/*
 * ButterKnife binder for StaggerPhotoActivity: bind finds the recycler_view view in source, casts
 * it and stores it in mRecyclerView, and unbind clears that field again.
 */
package com.ixmeza.train.jointrain;

import android.view.View;

import butterknife.ButterKnife;

import com.ixmeza.train.R;
import com.ixmeza.train.custom.RefreshRecyclerView;

public class StaggerPhotoActivity$$ViewBinder<T extends com.ixmeza.train.jointrain.StaggerPhotoActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws, naming mRecyclerView in its message, if the layout has no view
        // with this id.
        view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
        target.mRecyclerView = finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
    }

    @Override
    public void unbind(T target) {
        // Dropping the reference lets the activity stop holding the view after unbinding.
        target.mRecyclerView = null;
    }
}
