/*
 * Binds FundHistoryDataModel records to rows of the withdrawal report layout, one row per list
 * entry. A row shows the created date, the amount after a rupee sign, the description, the
 * processed date and the type. The status text is written into two views, and only one of them is
 * made visible, depending on whether the status equals Confirmed.
 */
package com.FenleBex.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.FenleBex.Model.FundHistoryDataModel;
import com.FenleBex.R;

import java.util.ArrayList;

public class FundHistoryAdapter extends RecyclerView.Adapter<FundHistoryAdapter.ViewHolder> {
    Context context;
    /**
     * The constructor replaces this empty list with the caller's list, which is kept by reference.
     */
    ArrayList<FundHistoryDataModel> fundWalletModels = new ArrayList<>();
    private  boolean isValid = true;
    public FundHistoryAdapter(ArrayList<FundHistoryDataModel> fundWalletModels, Context context) {
        this.fundWalletModels = fundWalletModels;
        this.context = context;
    }

    @NonNull
    @Override
    public FundHistoryAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType ) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.withdrawal_report_listdata, parent, false);
        return new FundHistoryAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FundHistoryAdapter.ViewHolder holder, int position) {
       FundHistoryDataModel model = fundWalletModels.get(position);
       holder.textView1.setText(model.getRecordCreated());
        // The amount is prefixed with a rupee sign and a space, so an amount of 250 shows as "₹
        // 250".
        holder.textView2.setText("₹ "+model.getAmountUSD());
        holder.textView3.setText(model.getAmtt_desc());
        holder.textView4.setText(model.getProcessedDate());
        holder.textView5.setText(model.getStatus());
        holder.textView7.setText(model.getStatus());
        holder.textView6.setText(model.getTypes());
        // The match is exact and case-sensitive. "Confirmed" shows textView7, and any other
        // status, such as "confirmed" or "Pending", shows textView5. Both branches set both
        // visibilities, so a recycled row never keeps the previous row's choice.
        if (model.getStatus().equals("Confirmed")){
            holder.textView7.setVisibility(View.VISIBLE);
            holder.textView5.setVisibility(View.GONE);
        }else{
            holder.textView7.setVisibility(View.GONE);
            holder.textView5.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public int getItemCount() {
        return fundWalletModels.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        TextView textView1, textView2, textView3, textView4, textView5,textView6,textView7;
        /**
         * Looks up the seven views once per holder, so binding does no view searches. The numbered
         * fields do not follow the layout id numbers; for example, textView2 is R.id.textView30.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            textView1 = itemView.findViewById(R.id.textView35);
            textView2 = itemView.findViewById(R.id.textView30);
            textView3 = itemView.findViewById(R.id.textView31);
            textView4 = itemView.findViewById(R.id.textView36);
            textView5 = itemView.findViewById(R.id.textView37);
            textView6 = itemView.findViewById(R.id.textView40);
            textView7 = itemView.findViewById(R.id.textView38);

        }

    }
}
