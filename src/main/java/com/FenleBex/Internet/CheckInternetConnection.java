/*
 * Wraps a context so callers can ask isOnline(), which defers to Constant.isNetworkAvailable: true
 * only for an active, connected network.
 */
package com.FenleBex.Internet;

import android.content.Context;

import com.FenleBex.Constant.Constant;

public class CheckInternetConnection {

    private final Context context;

    public CheckInternetConnection(Context context) {
        this.context = context;
    }

    public boolean isOnline() {
        return Constant.isNetworkAvailable(context);
    }
}
