/*
 * Binds FundWalletDataModel entries to rows of the fund request history layout. Each row shows the
 * amount after a rupee prefix, the type, the description, the date part of the creation timestamp
 * and a status label. The status uses two views: one for the approved case, and one shared by
 * pending and rejected.
 */
package com.FenleBex.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.FenleBex.Model.FundWalletDataModel;
import com.FenleBex.R;

import java.util.ArrayList;

public class FundRequestHistoryAdapter extends RecyclerView.Adapter<FundRequestHistoryAdapter.ViewHolder> {

    Context context;
    /**
     * The constructor replaces this empty list with the caller's list, which is kept by reference.
     */
    ArrayList<FundWalletDataModel> fundWalletModels = new ArrayList<>();
    private  boolean isValid = true;
    public FundRequestHistoryAdapter(ArrayList<FundWalletDataModel> fundWalletModels, Context context) {
        this.fundWalletModels = fundWalletModels;
        this.context = context;
    }

    @NonNull
    @Override
    public FundRequestHistoryAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType ) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fundmangement_history1, parent, false);
        return new FundRequestHistoryAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FundRequestHistoryAdapter.ViewHolder holder, int position) {
       FundWalletDataModel model = fundWalletModels.get(position);
        holder.textView1.setText("₹ "+model.getAmountUSD());
        holder.textView2.setText(model.getTypes());
        holder.textView3.setText(model.getAmtt_desc());
        // keep only the date part of the timestamp
        String myString = model.getRecordCreated();
        // Splits on every "T" and keeps the first piece. A timestamp shaped as date, then T, then
        // time yields its date part. A value with no T, including an empty one, comes back whole
        // as element 0, so words[0] always exists.
        String[] words = myString.split("T");
        holder.textView4.setText(words[0]);

        // Status codes: "Confirmed" shows "Approved" in textView5, "0" shows "Pending" in
        // textView6, and "2" shows "Reject" in textView6. Any other value changes neither view's
        // text and leaves both hidden, so a recycled row shows no earlier row's status.
        String str1=model.getStatus();
        holder.textView5.setVisibility(View.GONE);
        holder.textView6.setVisibility(View.GONE);
        // Only the exact string "Confirmed" uses textView5. Its text is rewritten on every match,
        // so a recycled row always shows "Approved" here.
        if (str1.equals("Confirmed")){
            holder.textView5.setText("Approved");
            holder.textView5.setVisibility(View.VISIBLE);
            holder.textView6.setVisibility(View.GONE);
        }
        // This check and the "2" check that follows are separate ifs. The three accepted values
        // cannot match the same string, so at most one branch runs, and each rewrites textView6's
        // text before showing it.
        if (str1.equals("0"))
            {
            holder.textView6.setText("Pending");
            holder.textView5.setVisibility(View.GONE);
                holder.textView6.setVisibility(View.VISIBLE);

        }if (str1.equals("2"))
    {
        holder.textView6.setText("Reject");
        holder.textView5.setVisibility(View.GONE);
        holder.textView6.setVisibility(View.VISIBLE);
    }
    }

    @Override
    public int getItemCount() {
        return fundWalletModels.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        TextView textView1, textView2, textView3, textView4, textView5,textView6;
        /**
         * Looks up the six views once per holder. textView5 is the approved label and textView6 is
         * the shared pending or rejected label.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            textView1 = itemView.findViewById(R.id.tv_historyReportAdapter_amount);
            textView2 = itemView.findViewById(R.id.tv_historyReportAdapter_type);
            textView3 = itemView.findViewById(R.id.tv_historyReportAdapter_description);
            textView4 = itemView.findViewById(R.id.tv_historyReportAdapter_date);
            textView5 = itemView.findViewById(R.id.status);
            textView6 = itemView.findViewById(R.id.status1);

        }

    }
}
