/*
 * ButterKnife binder for MessageActivity: bind finds recycler_view in source, casts it and stores
 * it in mRecyclerView, and unbind clears the field.
 */
package com.ixmeza.train.jointrain.message;

import android.view.View;

import butterknife.ButterKnife;

import com.ixmeza.train.R;
import com.ixmeza.train.custom.RefreshRecyclerView;

public class MessageActivity$$ViewBinder<T extends com.ixmeza.train.jointrain.message.MessageActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws, naming mRecyclerView in its message, if the layout lacks this
        // id.
        view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
        target.mRecyclerView = finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
    }

    @Override
    public void unbind(T target) {
        target.mRecyclerView = null;
    }
}
