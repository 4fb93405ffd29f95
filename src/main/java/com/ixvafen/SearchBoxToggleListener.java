package com.ixvafen;

import android.view.View;

import ect.emessager.esms.R;

class SearchBoxToggleListener implements View.OnClickListener {
    final ContactControl control;

    SearchBoxToggleListener(final ContactControl control) {
        this.control = control;
    }

    /**
     * Toggles the search box. Hiding leaves searchEdit as it was, while showing forces searchEdit
     * visible too.
     */
    @Override
    public void onClick(final View view) {
        // INVISIBLE counts as hidden, so the box gets shown.
        if (control.findViewById(R.id.ll_searchbox).getVisibility() == View.VISIBLE) {
            control.findViewById(R.id.ll_searchbox).setVisibility(View.GONE);
        } else {
            control.findViewById(R.id.ll_searchbox).setVisibility(View.VISIBLE);
            control.searchEdit.setVisibility(View.VISIBLE);
        }
    }
}
