/*
 * A dialog with no title whose content is a 64 dp square LoadingIndicatorView, 128 px at density
 * 2. The title feature must be dropped before the content is set.
 */
package com.hj.jwidget.loadingview;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;
import android.view.Window;

/**
 * A small dialog that shows only the loading animation.
 */
public class ProgressDialog extends Dialog {

    public ProgressDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int size = (int) (64 * context.getResources().getDisplayMetrics().density);
        setContentView(new LoadingIndicatorView(context), new ViewGroup.LayoutParams(size, size));
    }
}
