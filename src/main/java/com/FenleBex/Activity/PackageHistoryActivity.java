/*
 * Shows a package history list built entirely in code instead of loaded from the server. onCreate
 * fills a local list with seven identical HistoryReportDataModel entries and hands it to
 * HistoryReportAdapter in a vertical list. The arrow image and the home menu item both navigate
 * back.
 */
package com.FenleBex.Activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.FenleBex.Adapter.HistoryReportAdapter;
import com.FenleBex.Model.HistoryReportDataModel;
import com.FenleBex.R;

import java.util.ArrayList;

public class PackageHistoryActivity extends AppCompatActivity {
    RecyclerView _recyclerView;
    ImageView imageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_package_history);
        imageView=(ImageView)findViewById(R.id.arrow);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        _recyclerView = findViewById(R.id.recyclerView_packageHistoryFragment);
        // The list is local to onCreate, so only the adapter holds it once this method returns;
        // all seven rows carry the same constructor values.
        ArrayList<HistoryReportDataModel> historyReportDataModelArrayList = new ArrayList<>();
        historyReportDataModelArrayList.add(new HistoryReportDataModel("1", "2000", "transfer amount", "UBN08765", "12/02/2002", "1","Dr"));
        historyReportDataModelArrayList.add(new HistoryReportDataModel("1", "2000", "transfer amount", "UBN08765", "12/02/2002", "1","Dr"));
        historyReportDataModelArrayList.add(new HistoryReportDataModel("1", "2000", "transfer amount", "UBN08765", "12/02/2002", "1","Dr"));
        historyReportDataModelArrayList.add(new HistoryReportDataModel("1", "2000", "transfer amount", "UBN08765", "12/02/2002", "1","Dr"));
        historyReportDataModelArrayList.add(new HistoryReportDataModel("1", "2000", "transfer amount", "UBN08765", "12/02/2002", "1","Dr"));
        historyReportDataModelArrayList.add(new HistoryReportDataModel("1", "2000", "transfer amount", "UBN08765", "12/02/2002", "1","Dr"));
        historyReportDataModelArrayList.add(new HistoryReportDataModel("1", "2000", "transfer amount", "UBN08765", "12/02/2002", "1","Dr"));
        // Vertical and not reversed, so rows appear top to bottom in insertion order.
        _recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext(),LinearLayoutManager.VERTICAL,false));
        HistoryReportAdapter historyReportAdapter = new HistoryReportAdapter(getApplicationContext(), historyReportDataModelArrayList);
        _recyclerView.setAdapter(historyReportAdapter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow acts like back, and the item is still forwarded to the superclass, whose
        // result is returned.
        if (id == android.R.id.home){
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

}
