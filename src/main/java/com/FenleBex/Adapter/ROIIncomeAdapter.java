/*
 * Lists income entries from LevelIncomeDataModel in rows inflated from fund_wallet_listdata. Each
 * row shows a type, a description, a rupee amount, a transaction date and a second type with "
 * Income" appended. The ViewHolder finds five text views by id once, and onBindViewHolder fills
 * them at each position. Unlike the other list adapters here, the constructor takes the list first
 * and the context second.
 */
package com.FenleBex.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.FenleBex.Model.LevelIncomeDataModel;
import com.FenleBex.R;

import java.util.ArrayList;

public class ROIIncomeAdapter extends RecyclerView.Adapter<ROIIncomeAdapter.ViewHolder> {

    /**
     * The empty list assigned here is replaced by the constructor argument, so getItemCount reads
     * whatever list the caller passed.
     */
    ArrayList<LevelIncomeDataModel> fundWalletModels = new ArrayList<>();
    Context context;
    private boolean isValid = true;

    public ROIIncomeAdapter(ArrayList<LevelIncomeDataModel> fundWalletModels, Context context) {
        this.fundWalletModels = fundWalletModels;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fund_wallet_listdata, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        LevelIncomeDataModel fundWalletModel = fundWalletModels.get(position);
        holder.textView1.setText(fundWalletModel.getAmount_type());
        holder.textView2.setText(fundWalletModel.getAmount_description());
        // The rupee sign and a space are prefixed, so an amount of 250 shows as "₹ 250".
        holder.textView3.setText("₹ " + fundWalletModel.getAmount());
        holder.textView4.setText(fundWalletModel.getTransaction_date());
        // String concatenation appends the suffix, so "Level" shows as "Level Income" and a null
        // value shows as "null Income".
        holder.textView5.setText(fundWalletModel.getAnother_type()+" Income");
    }

    @Override
    public int getItemCount() {
        return fundWalletModels.size();
    }

    /**
     * textView1 to textView5 map, in that order, to the ids textView35, textView30, textView31,
     * textView36 and textView37.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView textView1, textView2, textView3, textView4, textView5;

        public ViewHolder(View itemView) {
            super(itemView);

            textView1 = itemView.findViewById(R.id.textView35);
            textView2 = itemView.findViewById(R.id.textView30);
            textView3 = itemView.findViewById(R.id.textView31);
            textView4 = itemView.findViewById(R.id.textView36);
            textView5 = itemView.findViewById(R.id.textView37);
        }
    }
}
