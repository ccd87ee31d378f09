/*
 * Click listener that only cancels the given bottom sheet dialog, which also fires any cancel
 * listener set on that dialog.
 */
package com.dalrario.xnbs.util;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

final class DialogDismissClickListener implements View.OnClickListener {
    final BottomSheetDialog dialog;

    DialogDismissClickListener(BottomSheetDialog bottomSheetDialog) {
        super();
        this.dialog = bottomSheetDialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.cancel();
    }
}
