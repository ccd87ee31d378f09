/*
 * Opens ReleaseTiwenActivity from the detail screen with the course id as a String and pageType 0.
 * The post listener uses pageType 1 instead when the create flag is not 1.
 */
package com.dalrario.xnbs.ui.detail;

import android.content.Intent;
import android.view.View;

import com.dalrario.xnbs.ui.detail.experience.ReleaseTiwenActivity;

final class DetailReleaseTiwenClickListener implements View.OnClickListener {
    final DetailsEasyStatueActivity activity;

    DetailReleaseTiwenClickListener(DetailsEasyStatueActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(activity, ReleaseTiwenActivity.class);
        intent.putExtra("courseId", "" + activity.getCourseId());
        intent.putExtra("pageType", 0);
        activity.startActivity(intent);
    }
}
