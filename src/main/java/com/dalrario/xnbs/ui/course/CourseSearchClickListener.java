/*
 * Opens SearchActivity when the course screen's search control is clicked, using the fragment's
 * context to build the Intent and the fragment to start it.
 */
package com.dalrario.xnbs.ui.course;

import android.content.Intent;
import android.view.View;

import com.dalrario.xnbs.ui.activity.SearchActivity;

final class CourseSearchClickListener implements View.OnClickListener {
    final CourseFragment fragment;

    CourseSearchClickListener(CourseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(fragment.getContext(), SearchActivity.class);
        fragment.startActivity(intent);
    }
}
