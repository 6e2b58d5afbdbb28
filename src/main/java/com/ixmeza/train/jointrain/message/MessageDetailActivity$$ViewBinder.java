/*
 * ButterKnife binder for MessageDetailActivity: bind finds the title, time, image and content
 * views in source, casts each one and stores it in its field, and unbind clears all four.
 */
package com.ixmeza.train.jointrain.message;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixmeza.train.R;

public class MessageDetailActivity$$ViewBinder<T extends com.ixmeza.train.jointrain.message.MessageDetailActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each required lookup throws, naming the target field, if the detail layout lacks that
        // id.
        view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
        target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");

        view = finder.findRequiredView(source, R.id.tv_time, "field 'mTvTime'");
        target.mTvTime = finder.castView(view, R.id.tv_time, "field 'mTvTime'");

        view = finder.findRequiredView(source, R.id.content_img, "field 'mContentImg'");
        // castView returns the type of the target field, here ImageView for mContentImg.
        target.mContentImg = finder.castView(view, R.id.content_img, "field 'mContentImg'");

        view = finder.findRequiredView(source, R.id.tv_content, "field 'mTvContent'");
        target.mTvContent = finder.castView(view, R.id.tv_content, "field 'mTvContent'");
    }

    @Override
    public void unbind(T target) {
        // Clearing all four fields releases the activity's hold on the layout's views.
        target.mTvTitle = null;
        target.mTvTime = null;
        target.mContentImg = null;
        target.mTvContent = null;
    }
}
