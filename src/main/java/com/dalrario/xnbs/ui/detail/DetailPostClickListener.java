/*
 * Picks the posting screen from the detail activity's create flag. A flag of 1 opens
 * PostCourseActivity; any other value opens ReleaseTiwenActivity with pageType 1.
 */
package com.dalrario.xnbs.ui.detail;

import android.content.Intent;
import android.view.View;

import com.dalrario.xnbs.ui.detail.experience.ReleaseTiwenActivity;
import com.dalrario.xnbs.ui.detail.head.PostCourseActivity;

final class DetailPostClickListener implements View.OnClickListener {
    final DetailsEasyStatueActivity activity;

    DetailPostClickListener(DetailsEasyStatueActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent;
        if (activity.getCreateFlag() == 1) {
            intent = new Intent(activity, PostCourseActivity.class);
            // This branch passes courseId in its raw type, while the other branch sends it as a
            // String, so the two targets receive different extra types.
            intent.putExtra("courseId", activity.getCourseId());
        } else {
            intent = new Intent(activity, ReleaseTiwenActivity.class);
            intent.putExtra("courseId", "" + activity.getCourseId());
            // pageType 1 separates this entry from the plain release listener, which opens the
            // same activity with pageType 0.
            intent.putExtra("pageType", 1);
        }
        activity.startActivity(intent);
    }
}
