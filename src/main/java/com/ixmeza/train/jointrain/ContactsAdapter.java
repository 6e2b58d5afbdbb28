/*
 * Adapts the shared contact list to RecyclerView rows on top of LoadMoreAdapter, which provides
 * data, context, inflater and the footer row. Each contact row shows labelled details and keeps
 * the phone number as its view tag. Tapping a row goes through the click listener to
 * showContactOptions, which opens a dialog with two entries built by createOptionsAdapter. The
 * dialog's listener passes the chosen index and the captured number to callOrMessage, which starts
 * either the dialer or a message composer.
 */
package com.ixmeza.train.jointrain;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixmeza.train.R;
import com.ixmeza.train.base.LoadMoreAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContactsAdapter extends LoadMoreAdapter<ContactsModel> {

    /**
     * One listener is shared by every row. Rows are told apart by the phone number kept in their
     * tag, not by their position.
     */
    View.OnClickListener onItemClickListener = ContactsItemClickListener.create(this);

    public ContactsAdapter(List<ContactsModel> data, Context context) {
        super(data, context);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The footer row sits at data.size() and has no contact to show.
        if (position >= data.size()) {
            return;
        }
        ContactsViewHolder viewHolder = (ContactsViewHolder) holder;
        ContactsModel contactsModel = data.get(position);
        viewHolder.mTvName.setText("姓名：" + contactsModel.getName());
        viewHolder.mTvPhoneNumber.setText("电话：" + contactsModel.getPhone());
        viewHolder.mTvCompany.setText("单位：" + contactsModel.getUnit());
        viewHolder.mTvPosition.setText("职位：" + contactsModel.getPosition());

        // The tag has to be set on every bind because holders are recycled. showContactOptions
        // reads it back as a String.
        holder.itemView.setTag(contactsModel.getPhone());
        holder.itemView.setOnClickListener(onItemClickListener);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // View type 0 is a contact row. Any other type gets the footer layout.
        if (viewType == 0) {
            view = inflater.inflate(R.layout.item_contacts, parent, false);
            return new ContactsViewHolder(view);
        } else {
            view = inflater.inflate(R.layout.layout_footer, parent, false);
            return new FooterViewHolder(view);
        }
    }

    final void showContactOptions(View view) {
        // The dialog's listener keeps the number of the row that was tapped.
        final String phoneNumber = (String) view.getTag();
        new AlertDialog.Builder(context, R.style.MyAlertDialog)
                .setAdapter(createOptionsAdapter(), ContactsDialogClickListener.create(this, phoneNumber))
                .show();
    }


    final void callOrMessage(String phoneNumber, DialogInterface dialog, int which) {
        // which is the index of the tapped entry in createOptionsAdapter's list. 0 is the call
        // entry; any other index, in practice only 1, sends a message.
        if (which == 0) {
            Intent it = new Intent();
            // ACTION_DIAL opens the dialer with the number filled in and does not place the call
            // itself.
            it.setAction(Intent.ACTION_DIAL);
            it.setData(Uri.parse("tel:" + phoneNumber));
            context.startActivity(it);
        } else {
            Intent it = new Intent();
            // ACTION_SENDTO with an smsto: URI opens a messaging app addressed to the number.
            it.setAction(Intent.ACTION_SENDTO);
            it.setData(Uri.parse("smsto:" + phoneNumber));
            context.startActivity(it);
        }
    }

    private SimpleAdapter createOptionsAdapter() {
        List<Map<String, Object>> items = new ArrayList<>();
        Map<String, Object> item = new HashMap<>();

        item.put("icon", R.drawable.phone);
        item.put("text", context.getString(R.string.call));
        items.add(item);

        // The second entry needs a new map; putting it into the first map would overwrite the call
        // entry's values.
        item = new HashMap<>();
        item.put("icon", R.drawable.mail);
        item.put("text", context.getString(R.string.send_message));
        items.add(item);

        // The from and to arrays pair up by index: icon fills R.id.icon and text fills
        // R.id.tv_text in each item_call row.
        return new SimpleAdapter(context,
                items,
                R.layout.item_call,
                new String[]{"icon", "text"},
                new int[]{R.id.icon, R.id.tv_text});
    }


    /**
     * Holds one contact row. Its four TextViews are filled by ButterKnife.bind in the constructor.
     */
    static class ContactsViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_name)
        TextView mTvName;
        @Bind(R.id.tv_phone_number)
        TextView mTvPhoneNumber;
        @Bind(R.id.tv_company)
        TextView mTvCompany;
        @Bind(R.id.tv_position)
        TextView mTvPosition;

        public ContactsViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
