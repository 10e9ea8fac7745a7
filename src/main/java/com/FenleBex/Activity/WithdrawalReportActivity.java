/*
 * Shows the withdrawal report screen. It inflates the layout, makes the header arrow act like the
 * system back action, and keeps a reference to the report list view; no adapter is set on it here.
 */
package com.FenleBex.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.FenleBex.R;

public class WithdrawalReportActivity extends AppCompatActivity {
    private static final String TAG = WithdrawalReportActivity.class.getSimpleName();
    RecyclerView recyclerView;
    ImageView imageView;
    TextView anavailabledata;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdrawal_report);
        imageView = findViewById(R.id.arrow);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calls onBackPressed, so tapping the arrow and pressing the system back button
                // leave the screen in the same way.
                onBackPressed();
            }
        });
        recyclerView = findViewById(R.id.recyclerView_withdrawal_Report);
    }
}
