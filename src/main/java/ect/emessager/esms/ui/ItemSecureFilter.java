/*
 * Input filter that drops a whole inserted chunk, returning an empty string, when
 * containsMultiByte flags it. Any other chunk is passed through unchanged.
 */
package ect.emessager.esms.ui;

import android.text.InputFilter;
import android.text.Spanned;

class ItemSecureFilter implements InputFilter {
    final EctFunctionGridItem item;

    ItemSecureFilter(EctFunctionGridItem item) {
        this.item = item;
    }

    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        if (EctFunctionGridItem.containsMultiByte(source.toString())) {
            return "";
        }
        return source;
    }
}
