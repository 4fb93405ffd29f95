package ect.emessager.esms.ui;

import android.content.Context;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;

/**
 * The on-screen keyboard of the password screens; PasswordEntryKeyboardHelper gives it its keys
 * and feeds them to the field.
 */
public class PasswordEntryKeyboardView extends KeyboardView {
    public PasswordEntryKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PasswordEntryKeyboardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
