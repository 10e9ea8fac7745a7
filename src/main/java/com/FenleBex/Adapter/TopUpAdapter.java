/*
 * Renders top-up records from a list of TopUpDataModel1 into rows inflated from
 * topup_pin_adapter_item. The ViewHolder resolves the four text views once per inflated row.
 * onBindViewHolder then copies the product name, track id, amount and date from the model at the
 * row's position into those views. The list is held by reference, so changes made by the caller
 * appear only after the adapter is notified.
 */
package com.FenleBex.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.FenleBex.Model.TopUpDataModel1;
import com.FenleBex.R;

import java.util.ArrayList;

public class TopUpAdapter extends RecyclerView.Adapter<TopUpAdapter.ViewHolder> {


    public Context context;

 ArrayList<TopUpDataModel1> topUpDataArrayList;

    public TopUpAdapter(Context context, ArrayList<TopUpDataModel1> topUpDataArrayList) {
        this.context=context;
        this.topUpDataArrayList = topUpDataArrayList;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.topup_pin_adapter_item, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // The lookup uses the adapter position, which must fall between 0 and getItemCount() - 1.
        // RecyclerView keeps to that range only while the list and the notifications stay in step.
        final TopUpDataModel1 topUpDataModel = topUpDataArrayList.get(position);
        holder._tvname.setText(topUpDataModel.getProduct_name());
        holder._tvAgentId.setText(topUpDataModel.getTrackid());
        holder._tvAmount.setText(topUpDataModel.getAmount());
        holder._tvPinNumber.setText(topUpDataModel.getDate());
    }

    @Override
    public int getItemCount() {
        // An empty list gives zero rows, so onBindViewHolder is never called.
        return topUpDataArrayList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView _tvAgentId;
        public TextView _tvname;

        public TextView _tvAmount;
        public TextView _tvPinNumber;


        public ViewHolder(View itemView) {
            super(itemView);


            _tvAgentId = itemView.findViewById(R.id.tv_topUpAdapterItem_agentId);
            _tvname= itemView.findViewById(R.id.tv_topUpAdapterItem_name);
            _tvAmount = itemView.findViewById(R.id.tv_topUpAdapterItem_amount);
            _tvPinNumber = itemView.findViewById(R.id.tv_topUpAdapterItem_pinNumber);
        }

    }

}
