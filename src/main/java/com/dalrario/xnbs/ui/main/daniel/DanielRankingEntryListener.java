/*
 * Opens the full ranking list screen when the fragment's ranking entry view is clicked. The
 * fragment must be attached, since getContext is null and Fragment.startActivity throws otherwise.
 */
package com.dalrario.xnbs.ui.main.daniel;

import android.content.Intent;
import android.view.View;

import com.dalrario.xnbs.ui.main.AllRankingListActivity;

final class DanielRankingEntryListener implements View.OnClickListener {
   final DanielFragment fragment;

   DanielRankingEntryListener(DanielFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onClick(View view) {
      Intent intent = new Intent(this.fragment.getContext(), AllRankingListActivity.class);
      this.fragment.startActivity(intent);
   }
}
