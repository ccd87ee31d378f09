/*
 * Dismisses the Snackbar it was given when clicked, so it can serve as that Snackbar's action or
 * as any other view's listener.
 */
package com.dalrario.xnbs.ui.main;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

final class SnackbarDismissListener implements View.OnClickListener {
   final Snackbar snackbar;

   SnackbarDismissListener(Snackbar snackbar) {
      this.snackbar = snackbar;
   }

   @Override
   public final void onClick(View view) {
      this.snackbar.dismiss();
   }
}
