/*
 * ButterKnife binder for a notice row holder: bind finds tv_time, tv_title and tv_desc in source,
 * casts each one and stores it in the matching field, and unbind clears all three.
 */
package com.ixmeza.train.jointrain.message;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixmeza.train.R;

public class MessageAdapter$ResourceViewHolder$$ViewBinder<T extends com.ixmeza.train.jointrain.message.MessageAdapter.ResourceViewHolder>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup throws, naming its field, if the row layout lacks that id, so a missing view
        // fails at bind time rather than when the row is filled.
        view = finder.findRequiredView(source, R.id.tv_time, "field 'mTvTime'");
        target.mTvTime = finder.castView(view, R.id.tv_time, "field 'mTvTime'");

        view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
        target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");

        view = finder.findRequiredView(source, R.id.tv_desc, "field 'mTvDesc'");
        target.mTvDesc = finder.castView(view, R.id.tv_desc, "field 'mTvDesc'");
    }

    @Override
    public void unbind(T target) {
        // Releases the row's views once the holder is unbound.
        target.mTvTime = null;
        target.mTvTitle = null;
        target.mTvDesc = null;
    }
}
