/*
 * Opens EssenceActivity from the course detail screen with the course id, an isCreate flag, and
 * any share data the activity holds.
 */
package com.dalrario.xnbs.ui.detail;

import android.content.Intent;
import android.view.View;

import com.dalrario.xnbs.ui.detail.head.EssenceActivity;

final class DetailEssenceClickListener implements View.OnClickListener {
    final DetailsEasyStatueActivity activity;

    DetailEssenceClickListener(DetailsEasyStatueActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(activity, EssenceActivity.class);
        // Concatenating with an empty string makes the course id a String extra, whatever type
        // getCourseId returns.
        intent.putExtra("courseId", "" + activity.getCourseId());
        // isCreate is true only when the create flag equals 1. Any other value, including 0, gives
        // false.
        intent.putExtra("isCreate", activity.getCreateFlag() == 1);
        // The share extra is added only when it is non-null, so the receiver sees no key rather
        // than a null value.
        if (activity.getShare() != null) {
            intent.putExtra("share", activity.getShare());
        }
        activity.startActivity(intent);
    }
}
