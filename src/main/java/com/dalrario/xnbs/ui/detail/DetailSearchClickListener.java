/*
 * Opens SearchActivity from the course detail screen with no extras, so the search does not
 * receive the current course. The course fragment's search listener opens it the same way.
 */
package com.dalrario.xnbs.ui.detail;

import android.content.Intent;
import android.view.View;

import com.dalrario.xnbs.ui.activity.SearchActivity;

final class DetailSearchClickListener implements View.OnClickListener {
    final DetailsEasyStatueActivity activity;

    DetailSearchClickListener(DetailsEasyStatueActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(activity, SearchActivity.class);
        activity.startActivity(intent);
    }
}
