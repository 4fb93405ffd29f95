/*
 * Clears the search text, then hides the search box. Unlike the clear button handled in
 * TabClickListener, it leaves the list adapter as it is.
 */
package com.ixvafen;

import android.view.View;

import ect.emessager.esms.R;

class SearchClearClickListener implements View.OnClickListener {
    final ContactControl control;

    SearchClearClickListener(final ContactControl control) {
        this.control = control;
    }

    @Override
    public void onClick(final View view) {
        control.searchEdit.setText("");
        control.findViewById(R.id.ll_searchbox).setVisibility(View.GONE);
    }
}
