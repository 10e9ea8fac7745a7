/*
 * Lists top-up records, showing a status, a track id, the amount with a rupee sign, and the date
 * part of the top-up time. onCreateViewHolder inflates topup_pin_adapter_item1, and the ViewHolder
 * finds four text views once. onBindViewHolder maps the TopUpDataModel at each position onto them.
 * The track id comes from QuickStartPreferences under "trackid" rather than from the model, so
 * every row shows the same value.
 */
package com.FenleBex.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.FenleBex.Constant.QuickStartPreferences;
import com.FenleBex.Model.TopUpDataModel;
import com.FenleBex.R;

import java.util.ArrayList;

public class MyTopUpAdapter extends RecyclerView.Adapter<MyTopUpAdapter.ViewHolder>
{
    public Context context;
    ArrayList<TopUpDataModel> topUpDataArrayList;

    public MyTopUpAdapter(Context context, ArrayList<TopUpDataModel> topUpDataArrayList)
    {
        this.context = context;
        this.topUpDataArrayList = topUpDataArrayList;
    }

    @Override
    public MyTopUpAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.topup_pin_adapter_item1, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyTopUpAdapter.ViewHolder holder, int position)
    {
        TopUpDataModel topupDataModel = topUpDataArrayList.get(position);

        // Only the exact strings "True" and "true" become "Success"; any other status, such as
        // "TRUE" or "false", is shown unchanged. getTopupstatus must be non-null because equals is
        // called on it.
        if (topupDataModel.getTopupstatus().equals("True") || topupDataModel.getTopupstatus().equals("true"))
        {
            holder._tvname.setText("Success");
        }
        else {
            holder._tvname.setText(topupDataModel.getTopupstatus());
        }
        // context must be non-null here because it is used for the preference read.
        holder._tvAgentId.setText(QuickStartPreferences.getString(context, "trackid"));
        // The rupee sign and a space go before the amount, so 500 shows as "₹ 500".
        holder._tvAmount.setText("₹ " + topupDataModel.getCommitmentAmount());
        String s = topupDataModel.getTopupdate();
        // split("T") puts everything before the first T into values[0], and a value with no T
        // yields the whole string there.
        String[] values = s.split("T");
        holder._tvPinNumber.setText(values[0]);
    }

    @Override
    public int getItemCount()
    {
        return topUpDataArrayList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder
    {
        public TextView _tvAgentId, _tvname, _tvAmount, _tvPinNumber;

        public ViewHolder(View itemView)
        {
            super(itemView);

            _tvAgentId = (TextView) itemView.findViewById(R.id.tv_topUpAdapterItem_agentId);
            _tvname = (TextView) itemView.findViewById(R.id.tv_topUpAdapterItem_name);
            _tvAmount = (TextView) itemView.findViewById(R.id.tv_topUpAdapterItem_amount);
            _tvPinNumber = (TextView) itemView.findViewById(R.id.tv_topUpAdapterItem_pinNumber);
        }
    }
}
