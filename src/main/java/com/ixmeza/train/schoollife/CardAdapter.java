/*
 * Shows one meal-ticket card per time slot in a RecyclerView. The position indexes three parallel
 * tables: the slot keys morning, noon and night, the ticket title strings, and the normal and used
 * backgrounds. The usage map is shared with the caller and decides, per slot, whether a card is
 * drawn as used and disabled or as available. Each button carries its slot key as its tag, so the
 * caller's single click listener can tell which ticket was pressed.
 */
package com.ixmeza.train.schoollife;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixmeza.train.R;
import com.ixmeza.train.util.LogUtils;
import com.ixmeza.train.util.PrefsUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class CardAdapter extends RecyclerView.Adapter {

    /**
     * Index i here matches index i in each of the three resource lists below, so adding a slot
     * needs an entry in all four.
     */
    private String[] timeSlots = new String[]{"morning", "noon", "night"};
    List<Integer> ticketTitles = Arrays.asList(
            R.string.breakfast_ticket, R.string.lunch_ticket, R.string.dinner_ticket);
    List<Integer> ticketBackgrounds = Arrays.asList(
            R.drawable.breakfast_bg, R.drawable.lunch_bg, R.drawable.dinner_bg);
    List<Integer> usedTicketBackgrounds = Arrays.asList(
            R.drawable.breakfastused_bg, R.drawable.lunch_used_bg, R.drawable.dinner_used_bg);

    private Context context;
    private LayoutInflater inflater;
    private View.OnClickListener clickListener;

    /**
     * Held by reference, not copied. The caller fills it and must call notifyDataSetChanged for
     * the list to redraw.
     */
    private HashMap<String, Boolean> usageStates;
    private String cardType;

    public CardAdapter(Context context, HashMap<String, Boolean> usageStates,
                       View.OnClickListener listener) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.clickListener = listener;
        this.usageStates = usageStates;
        // Read once, at construction, and shown on every card.
        cardType = PrefsUtils.getString(this.context, "card_type");
    }

    @Override
    public int getItemCount() {
        // The row count follows the map's entry count, so an empty map shows no cards until the
        // caller fills it.
        return usageStates.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ButtonViewHolder viewHolder = (ButtonViewHolder) holder;
        LogUtils.logDebug("CardAdapter.class", "onBindViewHolder", usageStates.get(timeSlots[position])+"");
        // The slot's Boolean is unboxed here. True disables the button, shows the used label and
        // switches to the used background.
        if (usageStates.get(timeSlots[position])) {
            viewHolder.mBtn.setEnabled(false);
            viewHolder.mBtn.setText(context.getString(R.string.used));
            viewHolder.mBtn.setTextColor(ContextCompat.getColor(context, R.color.download_btn_text_color));
            viewHolder.mTvCardType.setTextSize(TypedValue.COMPLEX_UNIT_SP, 40);
            viewHolder.mTvCardType.setTextColor(ContextCompat.getColor(context, R.color.red));
            viewHolder.mLlBtn.setBackgroundResource(usedTicketBackgrounds.get(position));
        } else {
            viewHolder.mBtn.setEnabled(true);
            viewHolder.mBtn.setText(context.getString(ticketTitles.get(position)));
            // A holder last bound to a used ticket gets the layout's look back.
            viewHolder.mBtn.setTextColor(ContextCompat.getColor(context, R.color.black));
            viewHolder.mTvCardType.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            viewHolder.mTvCardType.setTextColor(ContextCompat.getColor(context, R.color.white));
            viewHolder.mLlBtn.setBackgroundResource(ticketBackgrounds.get(position));
        }

        viewHolder.mTvCardType.setText(cardType);

        // The tag holds the slot key, so position 1 gives noon, and the shared listener reads it
        // back.
        viewHolder.mBtn.setTag(timeSlots[position]);
        viewHolder.mBtn.setOnClickListener(clickListener);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ButtonViewHolder(
                inflater.inflate(R.layout.item_ecard, parent, false));
    }

    static class ButtonViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.btn)
        Button mBtn;
        @Bind(R.id.ll_btn)
        RelativeLayout mLlBtn;
        @Bind(R.id.tv_card_type)
        TextView mTvCardType;

        public ButtonViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
