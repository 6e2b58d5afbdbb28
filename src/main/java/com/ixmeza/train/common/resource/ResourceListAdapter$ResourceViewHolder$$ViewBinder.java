/*
 * Binds the five views of a resource list row into a ResourceViewHolder. bind looks up each view
 * by id in the source and assigns the cast result to the matching holder field; unbind sets every
 * one of those fields back to null. The fields can only be used between a bind and an unbind.
 */
package com.ixmeza.train.common.resource;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixmeza.train.R;

public class ResourceListAdapter$ResourceViewHolder$$ViewBinder<T extends ResourceListAdapter.ResourceViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted field name in its message when the id is absent,
        // so a row layout missing any of these ids breaks binding instead of leaving a null field.
        view = finder.findRequiredView(source, R.id.tv_time, "field 'mTvTime'");
        target.mTvTime = finder.castView(view, R.id.tv_time, "field 'mTvTime'");
        view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
        target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
        view = finder.findRequiredView(source, R.id.tv_format, "field 'mTvFormat'");
        target.mTvFormat = finder.castView(view, R.id.tv_format, "field 'mTvFormat'");
        view = finder.findRequiredView(source, R.id.btn_download, "field 'mBtnDownLoad'");
        target.mBtnDownLoad = finder.castView(view, R.id.btn_download, "field 'mBtnDownLoad'");
        view = finder.findRequiredView(source, R.id.tv_status, "field 'mTvStatus'");
        target.mTvStatus = finder.castView(view, R.id.tv_status, "field 'mTvStatus'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the fields drops the holder's references to the row's views.
        target.mTvTime = null;
        target.mTvTitle = null;
        target.mTvFormat = null;
        target.mBtnDownLoad = null;
        target.mTvStatus = null;
    }
}
