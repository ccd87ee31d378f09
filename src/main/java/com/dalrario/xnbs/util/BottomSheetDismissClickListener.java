/*
 * Click handler that only dismisses the bottom sheet dialog it was built with. Unlike the action
 * listeners, it runs no callback.
 */
package com.dalrario.xnbs.util;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

final class BottomSheetDismissClickListener implements View.OnClickListener {
    final BottomSheetDialog dialog;

    BottomSheetDismissClickListener(BottomSheetDialog bottomSheetDialog) {
        this.dialog = bottomSheetDialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
