package com.ect.common;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * Builds the app's BaseDialog the way AlertDialog.Builder builds an AlertDialog. A button closes
 * the dialog after its listener, if any, has run; a list listener gets the dialog and closes it
 * itself.
 * The one-letter names are short forms some callers use.
 */
public class AlertDialogBuilder {
    private final Context context;
    private CharSequence title;
    private CharSequence message;
    private int icon;
    private View view;
    private ListAdapter adapter;
    private DialogInterface.OnClickListener itemListener;
    private boolean cancelable = true;
    private DialogInterface.OnCancelListener cancelListener;
    private final CharSequence[] buttonTexts = new CharSequence[3];
    private final DialogInterface.OnClickListener[] buttonListeners = new DialogInterface.OnClickListener[3];

    public AlertDialogBuilder(Context context) {
        this.context = context;
    }

    public AlertDialogBuilder setTitle(CharSequence title) {
        this.title = title;
        return this;
    }

    public AlertDialogBuilder setTitle(int titleId) {
        return setTitle(context.getText(titleId));
    }

    public AlertDialogBuilder setMessage(CharSequence message) {
        this.message = message;
        return this;
    }

    public AlertDialogBuilder setMessage(int messageId) {
        return setMessage(context.getText(messageId));
    }

    public AlertDialogBuilder setIcon(int iconId) {
        this.icon = iconId;
        return this;
    }

    public AlertDialogBuilder setView(View view) {
        this.view = view;
        return this;
    }

    public AlertDialogBuilder setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public AlertDialogBuilder setOnCancelListener(DialogInterface.OnCancelListener listener) {
        this.cancelListener = listener;
        return this;
    }

    public AlertDialogBuilder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
        return button(0, text, listener);
    }

    public AlertDialogBuilder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
        return button(0, context.getText(textId), listener);
    }

    public AlertDialogBuilder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
        return button(1, text, listener);
    }

    public AlertDialogBuilder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
        return button(1, context.getText(textId), listener);
    }

    public AlertDialogBuilder setNeutralButton(CharSequence text, DialogInterface.OnClickListener listener) {
        return button(2, text, listener);
    }

    public BaseDialog create() {
        final BaseDialog dialog = new BaseDialog(context);
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setIcon(icon);
        if (adapter != null) {
            ListView list = new ListView(context);
            list.setAdapter(adapter);
            list.setOnItemClickListener((parent, item, position, id) -> {
                if (itemListener != null) {
                    itemListener.onClick(dialog, position);
                }
            });
            dialog.setBodyView(list);
        } else {
            dialog.setBodyView(view);
        }
        int[] which = { DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_NEUTRAL };
        for (int i = 0; i < 3; i++) {
            if (buttonTexts[i] != null) {
                dialog.setButton(which[i], buttonTexts[i], buttonListeners[i]);
            }
        }
        dialog.setCancelable(cancelable);
        dialog.setOnCancelListener(cancelListener);
        return dialog;
    }

    public BaseDialog show() {
        BaseDialog dialog = create();
        dialog.show();
        return dialog;
    }

    public AlertDialogBuilder a(CharSequence title) {
        return setTitle(title);
    }

    public AlertDialogBuilder b(CharSequence message) {
        return setMessage(message);
    }

    public AlertDialogBuilder a(CharSequence text, DialogInterface.OnClickListener listener) {
        return setPositiveButton(text, listener);
    }

    public AlertDialogBuilder b(CharSequence text, DialogInterface.OnClickListener listener) {
        return setNegativeButton(text, listener);
    }

    public AlertDialogBuilder b(int textId, DialogInterface.OnClickListener listener) {
        return setPositiveButton(textId, listener);
    }

    /** A list whose item clicks go to the listener. */
    public AlertDialogBuilder a(ListAdapter adapter, DialogInterface.OnClickListener listener) {
        this.adapter = adapter;
        this.itemListener = listener;
        return this;
    }

    public AlertDialogBuilder a(DialogInterface.OnCancelListener listener) {
        return setOnCancelListener(listener);
    }

    public BaseDialog a() {
        return create();
    }

    public BaseDialog b() {
        return show();
    }

    private AlertDialogBuilder button(int index, CharSequence text, DialogInterface.OnClickListener listener) {
        buttonTexts[index] = text;
        buttonListeners[index] = listener;
        return this;
    }
}
