/*
 * Opens ContactUsActivity from MoreActivity and passes along the activity's course id and user id.
 */
package com.dalrario.xnbs.ui.detail.more;

import android.content.Intent;
import android.view.View;

final class MoreContactClickListener implements View.OnClickListener {
    final MoreActivity activity;

    MoreContactClickListener(MoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(activity, ContactUsActivity.class);
        // The user id travels under the key orderId, so the receiving screen must read it by that
        // name.
        intent.putExtra("orderId", activity.getUserId());
        intent.putExtra("courseId", activity.getCourseId());
        activity.startActivity(intent);
    }
}
