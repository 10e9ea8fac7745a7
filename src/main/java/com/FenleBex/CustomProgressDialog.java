/*
 * A dialog in the transparent progress theme whose whole content is a single image view showing
 * the drawable passed in.
 */
package com.FenleBex;

import android.app.Dialog;
import android.content.Context;
import android.widget.ImageView;

public class CustomProgressDialog extends Dialog {

    public CustomProgressDialog(Context context, int drawableRes) {
        super(context, R.style.TransparentProgressDialog);
        ImageView imageView = new ImageView(context);
        imageView.setImageResource(drawableRes);
        setContentView(imageView);
    }
}
