/*
 * Handles row taps in MyJoinOrCreateFragment's list by opening DetailsEasyStatueActivity for the
 * course at the tapped position and passing that course's id as the courseId extra.
 */
package com.dalrario.xnbs.ui.course;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalrario.xnbs.ui.detail.DetailsEasyStatueActivity;

final class JoinedCourseItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    /**
     * Kept for the listener's lifetime. The course list and the context are read from it on each
     * tap, not captured when the listener is built.
     */
    final MyJoinOrCreateFragment fragment;

    JoinedCourseItemClickListener(MyJoinOrCreateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent = new Intent(fragment.getContext(), DetailsEasyStatueActivity.class);
        // The position indexes the fragment's course list.
        intent.putExtra("courseId", fragment.getCourses().get(position).getId());
        fragment.startActivity(intent);
    }
}
