/*
 * Opens FinalDetailsForAskMeActivity for a tapped row in AskmeFragment. It sends that row's item
 * serialized to JSON with Gson, plus the fragment's course id.
 */
package com.dalrario.xnbs.ui.detail.fragment;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalrario.xnbs.ui.common.FinalDetailsForAskMeActivity;
import com.google.gson.Gson;

final class AskmeItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    final AskmeFragment fragment;

    AskmeItemClickListener(AskmeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        // Everything in the list adapter is paused before the new screen opens, so nothing in the
        // list keeps playing behind it.
        fragment.getAdapter().pauseAll();
        Intent intent = new Intent(fragment.getContext(), FinalDetailsForAskMeActivity.class);
        Gson gson = new Gson();
        // The position indexes getList(), so the list must stay in step with the adapter's rows.
        // The receiver gets a JSON string, not the object itself.
        intent.putExtra("content_json", gson.toJson(fragment.getList().get(position)));
        intent.putExtra("courseId", fragment.getCourseId());
        fragment.startActivity(intent);
    }
}
