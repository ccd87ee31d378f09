/*
 * Click listener that cancels a bottom sheet dialog and then runs a Kotlin callback, so the dialog
 * is already closed when the callback's code runs.
 */
package com.dalrario.xnbs.util;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import kotlin.jvm.functions.Function0;

final class DialogCancelClickListener implements View.OnClickListener {
    final BottomSheetDialog dialog;
    final Function0 callback;

    DialogCancelClickListener(BottomSheetDialog bottomSheetDialog, Function0 callback) {
        super();
        this.dialog = bottomSheetDialog;
        this.callback = callback;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.cancel();
        this.callback.invoke();
    }
}
