package ect.emessager.esms.ui;

import android.text.Annotation;
import android.text.Editable;
import android.text.Spanned;
import android.text.TextWatcher;

/**
 * Remembers the separator the user typed last, and drops the contact annotation of a recipient
 * whose text is edited, so its typed text counts again.
 */
class RecipientsTextWatcher implements TextWatcher {
    private final RecipientsEditor editor;
    private Annotation[] affected;

    RecipientsTextWatcher(RecipientsEditor editor) {
        this.editor = editor;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        affected = ((Spanned) s).getSpans(start, start + count, Annotation.class);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (before == 0 && count == 1 && (s.charAt(start) == ',' || s.charAt(start) == ';')) {
            editor.separator = s.charAt(start);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (affected != null) {
            for (Annotation a : affected) {
                s.removeSpan(a);
            }
        }
        affected = null;
    }
}
