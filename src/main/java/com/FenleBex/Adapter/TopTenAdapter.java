/*
 * Fills a ranked list of TopTenModel entries, showing each entry's track id and a numbered name.
 * The rank comes from the row's position in the caller's list rather than from the model, so the
 * list must already be in ranking order when it is passed in.
 */
package com.FenleBex.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.FenleBex.Model.TopTenModel;
import com.FenleBex.R;

import java.util.ArrayList;

public class TopTenAdapter extends RecyclerView.Adapter<TopTenAdapter.ViewHolder> {


    public Context context;
    ArrayList<TopTenModel> toptenArrayList;
    public TopTenAdapter(Context context, ArrayList<TopTenModel> toptenArrayList) {
        this.context=context;
        this.toptenArrayList = toptenArrayList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_topten_list, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TopTenAdapter.ViewHolder holder, int position) {
        final TopTenModel topTenModel=toptenArrayList.get(position);
        holder._tvTrackId.setText(topTenModel.getTrackid());
        // The addition runs before the string join, so position 0 with name "X" shows "1.  X" and
        // position 9 shows "10.  X".
        holder._tvName.setText(position+1+".  "+topTenModel.getName());

    }

    @Override
    public int getItemCount() {
      // The row count follows the shared list, so the caller must notify the adapter whenever it
      // adds or removes entries.
      return toptenArrayList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView _tvTrackId;
        public TextView _tvName;
        LinearLayout linearLayout;

        public ViewHolder(View itemView) {
            super(itemView);

            _tvTrackId=itemView.findViewById(R.id.tv_memberid);
            _tvName=itemView.findViewById(R.id.membername);
            linearLayout=itemView.findViewById(R.id.ll_myDirectAdapter);
        }

    }
}
