/*
 * Opens the course detail screen for a tapped row of the full ranking list, passing that row's
 * course id.
 */
package com.dalrario.xnbs.ui.main;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalrario.xnbs.ui.classdetail.ClassDetailActivity;

final class RankingItemClickListener implements BaseQuickAdapter.OnItemClickListener {
   final AllRankingListActivity activity;

   RankingItemClickListener(AllRankingListActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onItemClick(BaseQuickAdapter ad, View view, int pos) {
      Intent intent = new Intent(this.activity, ClassDetailActivity.class);
      // pos must be a valid index into the activity's ranking list, so that list has to match the
      // adapter's row order. The id is converted with String.valueOf and sent as a String under
      // "courseId".
      intent.putExtra("courseId", String.valueOf(this.activity.getRankingList().get(pos).getCourse_id()));
      this.activity.startActivity(intent);
   }
}
