/*
 * Opens the search screen from the fragment when the bound view is clicked. getContext and
 * Fragment.startActivity both need the fragment attached to its host.
 */
package com.dalrario.xnbs.ui.main.daniel;

import android.content.Intent;
import android.view.View;

import com.dalrario.xnbs.ui.activity.SearchActivity;

final class DanielSearchClickListener implements View.OnClickListener {
   final DanielFragment fragment;

   DanielSearchClickListener(DanielFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onClick(View view) {
      Intent intent = new Intent(this.fragment.getContext(), SearchActivity.class);
      this.fragment.startActivity(intent);
   }
}
