/*
 * Opens MoreActivity from the course detail screen. It passes the same courseId and userId extras
 * as the classes listener, both read from the activity when the click happens.
 */
package com.dalrario.xnbs.ui.detail;

import android.content.Intent;
import android.view.View;

import com.dalrario.xnbs.ui.detail.more.MoreActivity;

final class DetailMoreClickListener implements View.OnClickListener {
    final DetailsEasyStatueActivity activity;

    DetailMoreClickListener(DetailsEasyStatueActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(activity, MoreActivity.class);
        intent.putExtra("courseId", activity.getCourseId());
        intent.putExtra("userId", activity.getUserId());
        activity.startActivity(intent);
    }
}
