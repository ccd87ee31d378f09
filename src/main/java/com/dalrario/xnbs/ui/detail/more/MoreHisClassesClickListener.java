/*
 * Opens HisClassesActivity from MoreActivity only when getClassesDetails() is non-null. Otherwise
 * the click does nothing.
 */
package com.dalrario.xnbs.ui.detail.more;

import android.content.Intent;
import android.view.View;

final class MoreHisClassesClickListener implements View.OnClickListener {
    final MoreActivity activity;
    /**
     * The user id is fixed when the listener is built. The course id, by contrast, is read from
     * the activity on each click.
     */
    final String userId;

    MoreHisClassesClickListener(MoreActivity activity, String userId) {
        this.activity = activity;
        this.userId = userId;
    }

    @Override
    public final void onClick(View view) {
        if (activity.getClassesDetails() != null) {
            Intent intent = new Intent(activity, HisClassesActivity.class);
            intent.putExtra("courseId", activity.getCourseId());
            intent.putExtra("userId", userId);
            activity.startActivity(intent);
        }
    }
}
