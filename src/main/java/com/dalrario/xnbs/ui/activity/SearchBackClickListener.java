/*
 * Click listener that closes the search screen by finishing the activity it was built with.
 */
package com.dalrario.xnbs.ui.activity;

import android.view.View;

final class SearchBackClickListener implements View.OnClickListener {
    final SearchActivity activity;

    SearchBackClickListener(SearchActivity searchActivity) {
        this.activity = searchActivity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
