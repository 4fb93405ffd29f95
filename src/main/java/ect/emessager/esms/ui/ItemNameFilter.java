/*
 * Input filter for text fields: if containsMultiByte flags the inserted text, the whole insertion
 * is replaced by an empty string. Otherwise the text is returned as typed.
 */
package ect.emessager.esms.ui;

import android.text.InputFilter;
import android.text.Spanned;

class ItemNameFilter implements InputFilter {
    final EctFunctionGridItem item;

    ItemNameFilter(EctFunctionGridItem item) {
        this.item = item;
    }

    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        if (EctFunctionGridItem.containsMultiByte(source.toString())) {
            return "";
        }
        return source;
    }
}
