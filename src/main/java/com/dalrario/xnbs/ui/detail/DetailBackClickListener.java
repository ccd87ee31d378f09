/*
 * Sends a click on the detail screen's back control to the activity's onBackPressed, so it acts
 * like the system back button.
 */
package com.dalrario.xnbs.ui.detail;

import android.view.View;

final class DetailBackClickListener implements View.OnClickListener {
    final DetailsEasyStatueActivity activity;

    DetailBackClickListener(DetailsEasyStatueActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.onBackPressed();
    }
}
