/*
 * Opens HisClassesActivity from the course detail screen, forwarding the activity's course id and
 * user id. Unlike the essence and release listeners, this one passes the course id in its raw type
 * rather than as a String.
 */
package com.dalrario.xnbs.ui.detail;

import android.content.Intent;
import android.view.View;

import com.dalrario.xnbs.ui.detail.more.HisClassesActivity;

final class DetailHisClassesClickListener implements View.OnClickListener {
    final DetailsEasyStatueActivity activity;

    DetailHisClassesClickListener(DetailsEasyStatueActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(activity, HisClassesActivity.class);
        intent.putExtra("courseId", activity.getCourseId());
        intent.putExtra("userId", activity.getUserId());
        activity.startActivity(intent);
    }
}
