/*
 * Focus listener that asks the input method manager to show the soft keyboard for the given editor
 * when the watched view gains focus.
 */
package ect.emessager.esms.ui;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

class ShowKeyboardOnFocusListener implements View.OnFocusChangeListener {
    final ComposeMessageActivity owner;
    private final EditText input;

    ShowKeyboardOnFocusListener(ComposeMessageActivity callback, EditText inputView) {
        this.owner = callback;
        this.input = inputView;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus)
    {
        // The service is fetched on every focus change, gained or lost, but used only on gain.
        InputMethodManager keypad = (InputMethodManager) owner
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is requested for input, which need not be the view v whose focus changed.
        if (hasFocus) keypad.showSoftInput(input, 2);
    }
}
