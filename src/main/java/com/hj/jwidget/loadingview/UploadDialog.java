/*
 * Builds a titleless dialog from a vertical, centred LinearLayout: a 48 dp LoadingIndicatorView
 * above a TextView with the given text. The one-argument constructor passes a fixed default text.
 */
package com.hj.jwidget.loadingview;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The loading animation with a line of text under it, shown while files upload.
 */
public class UploadDialog extends Dialog {

    public UploadDialog(Context context) {
        this(context, "正在上传");
    }

    public UploadDialog(Context context, String text) {
        super(context);
        // requestWindowFeature has to run before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        float density = context.getResources().getDisplayMetrics().density;
        int size = (int) (48 * density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        // The padding is half the indicator size, 24 dp: at density 2, that is 48 px around a 96
        // px indicator.
        layout.setPadding(size / 2, size / 2, size / 2, size / 2);
        layout.addView(new LoadingIndicatorView(context), new LinearLayout.LayoutParams(size, size));
        TextView textView = new TextView(context);
        textView.setText(text);
        layout.addView(textView);
        setContentView(layout);
    }
}
