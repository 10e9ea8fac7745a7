/*
 * Shows LevelIncomeDataModel records as rows of the fund wallet layout, one row per list entry in
 * list order. Each bind writes five text views: the amount type, the description, the amount after
 * a rupee prefix, the transaction date, and the other type followed by the word Income. The views
 * are found once per holder.
 */
package com.FenleBex.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.FenleBex.Model.LevelIncomeDataModel;
import com.FenleBex.R;

import java.util.ArrayList;

public class FundWalletAdapter extends RecyclerView.Adapter<FundWalletAdapter.ViewHolder> {

    Context context;
    ArrayList<LevelIncomeDataModel> fundWalletModels = new ArrayList<>();
    private  boolean isValid = true;
    /**
     * Keeps the caller's list by reference. If that list changes, the adapter must be notified
     * before the RecyclerView shows the change.
     */
    public FundWalletAdapter(ArrayList<LevelIncomeDataModel> fundWalletModels, Context context) {
        this.fundWalletModels = fundWalletModels;
        this.context = context;
    }

    @NonNull
    @Override
    public FundWalletAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType ) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fund_wallet_listdata, parent, false);
        return new FundWalletAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FundWalletAdapter.ViewHolder holder, int position) {
        LevelIncomeDataModel model = fundWalletModels.get(position);
        holder.textView1.setText(model.getAmount_type());
        holder.textView2.setText(model.getAmount_description());
        // Adds a rupee sign and a space in front, so an amount of 120 shows as "₹ 120".
        holder.textView3.setText("₹ "+model.getAmount());
        holder.textView4.setText(model.getTransaction_date());
        // Appends " Income" to the other type, so a value of "Level" is shown as "Level Income".
        holder.textView5.setText(model.getAnother_type()+" Income");
    }

    @Override
    public int getItemCount() {
        return fundWalletModels.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        TextView textView1, textView2, textView3, textView4, textView5;
        /**
         * These ids share their names with those in FundHistoryAdapter, but here they are looked
         * up in the fund wallet row layout. The five fields map in order to textView35, 30, 31, 36
         * and 37.
         */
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
