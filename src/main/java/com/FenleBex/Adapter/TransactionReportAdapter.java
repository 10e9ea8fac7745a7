/*
 * Lists wallet transactions from LevelIncomeDataModel entries in rows inflated from
 * fund_wallet_listdata. Each bind writes the amount type, description, amount, transaction date
 * and a derived income label into five text views that the ViewHolder finds once. The constructor
 * takes the list before the context, and it replaces the empty list that the field starts with.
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

public class TransactionReportAdapter extends RecyclerView.Adapter<TransactionReportAdapter.ViewHolder> {

    Context context;
    /**
     * This empty list exists only until the constructor runs, because the constructor always
     * overwrites it with the caller's list.
     */
    ArrayList<LevelIncomeDataModel> fundWalletModels = new ArrayList<>();
    private boolean isValid = true;

    public TransactionReportAdapter(ArrayList<LevelIncomeDataModel> fundWalletModels,Context context) {
        this.fundWalletModels = fundWalletModels;
        this.context =context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fund_wallet_listdata, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        LevelIncomeDataModel fundWalletData = fundWalletModels.get(position);
        holder.textView1.setText(fundWalletData.getAmount_type());
        holder.textView2.setText(fundWalletData.getAmount_description());
        // The amount gets the rupee sign and a space in front, so an amount of "500" reads as the
        // sign, a space, then 500.
        holder.textView3.setText("\u20B9 " + fundWalletData.getAmount());
        holder.textView4.setText(fundWalletData.getTransaction_date());
        // " Income" is appended to the type, so a type of "Level" reads "Level Income".
        holder.textView5.setText(fundWalletData.getAnother_type()+" Income");

    }

    @Override
    public int getItemCount() {
        return fundWalletModels.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView textView1;
        TextView textView2;
        TextView textView3;//rupee
        TextView textView4;//transaction_date
        TextView textView5;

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
