package ect.emessager.esms.ui;

import android.content.Context;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.MultiAutoCompleteTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Splits the recipients text at commas and semicolons. A token's number is the one annotated by
 * a chosen contact, else the typed text.
 */
class RecipientTokenizer implements MultiAutoCompleteTextView.Tokenizer {
    private final RecipientsEditor editor;
    private final Context context;

    RecipientTokenizer(RecipientsEditor owner, Context context, RecipientsEditor editor) {
        this.editor = editor;
        this.context = context;
    }

    private static boolean isSeparator(char c) {
        return c == ',' || c == ';';
    }

    @Override
    public int findTokenStart(CharSequence text, int cursor) {
        int i = cursor;
        while (i > 0 && !isSeparator(text.charAt(i - 1))) {
            i--;
        }
        while (i < cursor && text.charAt(i) == ' ') {
            i++;
        }
        return i;
    }

    @Override
    public int findTokenEnd(CharSequence text, int cursor) {
        int i = cursor;
        while (i < text.length() && !isSeparator(text.charAt(i))) {
            i++;
        }
        return i;
    }

    @Override
    public CharSequence terminateToken(CharSequence text) {
        int i = text.length();
        while (i > 0 && text.charAt(i - 1) == ' ') {
            i--;
        }
        if (i > 0 && isSeparator(text.charAt(i - 1))) {
            return text;
        }
        return TextUtils.concat(text, editor.separator + " ");
    }

    /** The number of every non-empty token, in order. */
    public List<String> getNumbers() {
        Spanned text = editor.getText();
        List<String> numbers = new ArrayList<String>();
        int start = 0;
        while (start < text.length()) {
            int end = findTokenEnd(text, start);
            String number = RecipientsEditor.getAnnotatedNumber(text, start, end, context).trim();
            if (number.length() > 0) {
                numbers.add(number);
            }
            start = end + 1;
        }
        return numbers;
    }
}
