package com.ect.common;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import ect.emessager.esms.R;

/**
 * The app's dialog: a title, a message, a body view and up to three buttons (btn_be_sure positive,
 * btn_be_cancle negative, btn_be_code neutral). A direct subclass of Dialog, as callers reach
 * Dialog's own fields through getSuperclass().
 */
public class BaseDialog extends Dialog {
    private View bodyView;
    private boolean created;

    public BaseDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.base_dialog);
    }

    @Override
    public void setTitle(CharSequence title) {
        show(R.id.base_dialog_title, title);
    }

    public void setMessage(CharSequence message) {
        show(R.id.base_dialog_message, message);
    }

    void setIcon(int iconId) {
        ((TextView) findViewById(R.id.base_dialog_title)).setCompoundDrawablesWithIntrinsicBounds(iconId, 0, 0, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        created = true;
        setBodyView(bodyView);
    }

    /**
     * Replaces the body with the view. As with AlertDialog's view, it is added when the dialog is
     * first shown, so a dialog that is only created and dismissed leaves the view free.
     */
    public void setBodyView(View view) {
        bodyView = view;
        if (!created) {
            return;
        }
        FrameLayout body = (FrameLayout) findViewById(R.id.base_dialog_body);
        body.removeAllViews();
        if (view != null) {
            body.addView(view);
        }
    }

    /** Shows the button; a click hands the dialog to the listener, if any, then closes it. */
    void setButton(int which, CharSequence text, final DialogInterface.OnClickListener listener) {
        int id = which == BUTTON_POSITIVE ? R.id.btn_be_sure
                : which == BUTTON_NEGATIVE ? R.id.btn_be_cancle : R.id.btn_be_code;
        Button button = (Button) show(id, text);
        button.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(this, which);
            }
            dismiss();
        });
    }

    private TextView show(int id, CharSequence text) {
        TextView view = (TextView) findViewById(id);
        view.setText(text);
        view.setVisibility(text == null ? View.GONE : View.VISIBLE);
        return view;
    }
}
