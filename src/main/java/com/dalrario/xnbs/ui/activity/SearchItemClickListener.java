/*
 * Copies the clicked search-history entry into the search input, choosing the entry by row
 * position.
 */
package com.dalrario.xnbs.ui.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.dalrario.xnbs.R;

final class SearchItemClickListener implements AdapterView.OnItemClickListener {
    final SearchActivity activity;

    SearchItemClickListener(SearchActivity searchActivity) {
        this.activity = searchActivity;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        EditText searchEdit = (EditText) activity.findViewById(R.id.search_content);
        // The row position indexes the history data list directly, so that list must match the
        // rows on screen.
        searchEdit.setText(activity.getSearchHistoryBean().getData().get(position));
    }
}
