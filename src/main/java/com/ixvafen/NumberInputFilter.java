/*
 * Rejects any inserted text that contains multibyte characters by replacing it with an empty
 * string; other text passes unchanged. It checks the whole source, not only the range from start
 * to end.
 */
package com.ixvafen;

import android.text.InputFilter;
import android.text.Spanned;

import ect.emessager.esms.ui.EctFunctionGridItem;

class NumberInputFilter implements InputFilter {
    final EditNumberClickListener owner;

    NumberInputFilter(final EditNumberClickListener listener) {
        owner = listener;
    }

    @Override
    public CharSequence filter(final CharSequence source, final int start, final int end, final Spanned dest, final int dstart,
            final int dend) {

        String tmp = source.toString();
        if (EctFunctionGridItem.containsMultiByte(tmp))
            return "";

        return source;
    }
}
