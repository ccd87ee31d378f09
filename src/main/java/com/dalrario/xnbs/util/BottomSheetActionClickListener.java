/*
 * Click handler for a bottom sheet option: it dismisses the dialog and then invokes the given
 * action, so the action always starts after the dismiss call has returned.
 */
package com.dalrario.xnbs.util;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import kotlin.jvm.functions.Function0;

final class BottomSheetActionClickListener implements View.OnClickListener {
    final BottomSheetDialog dialog;
    final Function0<?> onClicked;

    BottomSheetActionClickListener(BottomSheetDialog bottomSheetDialog, Function0<?> action) {
        this.dialog = bottomSheetDialog;
        this.onClicked = action;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
        this.onClicked.invoke();
    }
}
