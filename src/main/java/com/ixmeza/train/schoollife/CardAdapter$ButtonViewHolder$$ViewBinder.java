/*
 * Wires the three views of a ticket card row into a ButtonViewHolder's fields, and clears them
 * again. bind looks up each view by id in the source and casts it to the field's type.
 * findRequiredView fails for an id the layout lacks, and its message names the field.
 */
package com.ixmeza.train.schoollife;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixmeza.train.R;

public class CardAdapter$ButtonViewHolder$$ViewBinder<T extends CardAdapter.ButtonViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn, "field 'mBtn'");
    target.mBtn = finder.castView(view, R.id.btn, "field 'mBtn'");
    view = finder.findRequiredView(source, R.id.ll_btn, "field 'mLlBtn'");
    target.mLlBtn = finder.castView(view, R.id.ll_btn, "field 'mLlBtn'");
    view = finder.findRequiredView(source, R.id.tv_card_type, "field 'mTvCardType'");
    target.mTvCardType = finder.castView(view, R.id.tv_card_type, "field 'mTvCardType'");
  }

  /**
   * Nulls all three fields, so the holder keeps no references to the row's views.
   */
  @Override public void unbind(T target) {
    target.mBtn = null;
    target.mLlBtn = null;
    target.mTvCardType = null;
  }
}
