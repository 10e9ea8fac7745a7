/*
 * Shows a ticket conversation, choosing one of two bubble layouts per message. RecyclerView calls
 * getItemViewType first, which returns SELF for messages whose type reads "receive", and
 * onCreateViewHolder then inflates chat_item_self for that type and chat_item_other for every
 * other type. onBindViewHolder sets the message text and a date with its "T" separator replaced by
 * a space. The constructor's list is kept by reference and read by all three methods.
 */
package com.FenleBex.Adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.FenleBex.Model.TicketChatDataModel;
import com.FenleBex.R;

import java.util.ArrayList;

/**
 * Adapter class for recycler view
 */
public class TicketChatAdapter extends RecyclerView.Adapter<TicketChatAdapter.ViewHolder> {
    public Context context;
    /**
     * View type that selects the self layout; any other value, including the 0 returned by
     * getItemViewType, selects the other layout.
     */
    private int SELF = 100;
    ArrayList<TicketChatDataModel> chatMessageArrayList;

    public TicketChatAdapter(Context context, ArrayList<TicketChatDataModel> chatMessageArrayList) {
        this.context = context;
        this.chatMessageArrayList = chatMessageArrayList;
    }

    @Override
    public TicketChatAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;

        // The layout depends only on the view type, so a holder is recycled only for messages of
        // the same kind.
        if (viewType == SELF) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_item_self, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_item_other, parent, false);
        }

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TicketChatAdapter.ViewHolder holder, int position) {
        final TicketChatDataModel chatDataModel = chatMessageArrayList.get(position);
        // set the data in items
        holder._tvMessage.setText(chatDataModel.getMessage());
        // The raw date is set first, so a null or empty value still replaces text left from a
        // recycled row. Only a non-empty value is then reformatted.
        holder._tvDate.setText(chatDataModel.getCreateddate());

        if (!TextUtils.isEmpty(chatDataModel.getCreateddate())){
            String s = chatDataModel.getCreateddate().replace("T", " ");
            holder._tvDate.setText(s);
        }
    }

    @Override
    public int getItemViewType(int position) {
        String msgType = chatMessageArrayList.get(position).getType();

        // All whitespace is removed before the case-sensitive comparison, so " receive " matches
        // but "Receive" does not. getType must be non-null here.
        if (msgType.replaceAll("\\s", "").equals("receive")) {
            return SELF;
        }

        return 0;
    }

    @Override
    public int getItemCount() {
        return chatMessageArrayList.size();
    }

    // Provide a reference to the views for each data item
    public class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Both layouts must provide views with the ids message and date, because one ViewHolder
         * class serves both view types.
         */
        TextView _tvMessage, _tvDate;

        public ViewHolder(View itemView) {
            super(itemView);
            _tvMessage = itemView.findViewById(R.id.message);
            _tvDate = itemView.findViewById(R.id.date);
        }
    }
}
