/*
 * RecyclerView adapter that shows a list of buttons, one row per entry of textResIds, each with
 * its own background. All buttons share one click listener, and each button's tag tells that
 * listener which position was tapped.
 */
package com.ixmeza.train.common;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixmeza.train.R;
import com.ixmeza.train.custom.BadgeView;

import java.util.List;

public class CommonAdapter extends RecyclerView.Adapter {
  private List<Integer> textResIds;
  private List<Integer> backgroundResIds;
  private LayoutInflater inflater;
  private Context context;
  private View.OnClickListener listener;

  /**
   * imageResIds is used as the row backgrounds. It must have at least as many entries as
   * textResIds, because getItemCount is based only on textResIds.
   */
  public CommonAdapter(Context context, List<Integer> textResIds, List<Integer> imageResIds,
                       View.OnClickListener listener) {
    this.context = context;
    this.inflater = LayoutInflater.from(context);
    this.textResIds = textResIds;
    this.backgroundResIds = imageResIds;
    this.listener = listener;
  }

  @Override public int getItemCount() {
    return textResIds.size();
  }

  /**
   * A null text id hides the button but still applies the background; a text id shows it again.
   * The tag holds the adapter position, so the shared listener can tell which button was clicked.
   */
  @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    ButtonViewHolder viewHolder = (ButtonViewHolder) holder;
    Integer textResId = textResIds.get(position);
    viewHolder.mLlBtn.setBackgroundResource(backgroundResIds.get(position));
    if (textResId != null) {
      viewHolder.mBtn.setVisibility(View.VISIBLE);
      viewHolder.mBtn.setText(textResId);
      viewHolder.mBtn.setTag(position);
      viewHolder.mBtn.setOnClickListener(listener);
      // Each bind restarts a grow animation from half size to full size over 1000 ms, including
      // when a recycled row is bound again.
      viewHolder.mBtn.setScaleX(0.5f);
      viewHolder.mBtn.setScaleY(0.5f);
      ViewCompat.animate(viewHolder.mBtn).scaleX(1).scaleY(1).setDuration(1000);
    } else {
      viewHolder.mBtn.setVisibility(View.GONE);
    }
  }

  @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return new ButtonViewHolder(
        inflater.inflate(R.layout.item_transparent_btn, parent, false));
  }

  /**
   * Binding must come before the badge setup, since the badge fields are only filled by
   * ButterKnife.bind. The badge is pinned to the button's top-right corner and raised in z so it
   * draws above the button.
   */
  static class ButtonViewHolder extends RecyclerView.ViewHolder {
    @Bind(R.id.badge) BadgeView mBadgeView;
    @Bind(R.id.btn) Button mBtn;
    @Bind(R.id.ll_btn) RelativeLayout mLlBtn;

    public ButtonViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
      mBadgeView.setTargetView(mBtn);
      mBadgeView.setBadgeGravity(Gravity.TOP | Gravity.RIGHT);
      ViewCompat.setTranslationZ(mBadgeView, 10);
    }
  }
}
