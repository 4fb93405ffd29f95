/*
 * Base activity that shows itself as a dialog, with a title, a message, a hidden text field and up
 * to three buttons from the my_activity_dialog_serve layout. onCreate drops the window title and
 * sets the layout. It then sizes the window to the screen width minus 40 pixels and binds the
 * views. Finally it attaches one listener to all three buttons. Subclasses implement the three
 * click callbacks and change the exposed views after calling super.onCreate, because the fields
 * are null until it returns.
 */
package ect.emessager.main.shareui;

import android.app.Activity;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.internal.widget.DialogTitle;

import ect.emessager.serve.Layout2;
import ect.emessager.serve.ViewIds;

/**
 * <只要包含一个标题和多个按钮的可复用Dialog>
 */
public abstract class MyActivityDialog extends Activity
{
    private DialogTitle titleBar;

    Button positiveButton;

    Button negativeButton;

    Button neutralButton;

    private LinearLayout buttonRow2;

    private LinearLayout buttonRow3;

    private TextView messageView;

    private EditText editText;

    private int dialogWidth = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView below, or the window rejects it.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        WindowManager.LayoutParams attributes =
            this.getWindow().getAttributes();
        Display display = this.getWindowManager().getDefaultDisplay();
        // 获取屏的宽度
        int screenWidth = display.getWidth();
        this.setContentView(Layout2.my_activity_dialog_serve);
        // The width only takes effect through setAttributes on the next line; for example, a
        // 480-pixel-wide display gives a 440-pixel dialog.
        dialogWidth = attributes.width = screenWidth - 40;
        this.getWindow().setAttributes(attributes);
        bindViews();
        setListeners();
    }

    private void bindViews()
    {
        this.titleBar = (DialogTitle)findViewById(ViewIds.alertTitle);
        this.positiveButton = (Button)findViewById(ViewIds.button1);
        this.negativeButton = (Button)findViewById(ViewIds.button2);
        this.neutralButton = (Button)findViewById(ViewIds.button3);

        // Only rows two and three are exposed, so subclasses hide the negative and neutral buttons
        // through their rows, while the positive row stays as the layout defines it.
        this.buttonRow2 = (LinearLayout)findViewById(ViewIds.lin_button2);
        this.buttonRow3 = (LinearLayout)findViewById(ViewIds.lin_button3);

        // The input field is bound here and hidden just below, so a subclass that needs text entry
        // must make it visible itself.
        this.setEditText((EditText)findViewById(ViewIds.edt_input));
        this.setMessageView((TextView)findViewById(ViewIds.message));

        // 默认不显示输入框
        getEditText().setVisibility(View.GONE);
    }

    private void setListeners()
    {
        this.positiveButton.setOnClickListener(buttonListener);
        this.negativeButton.setOnClickListener(buttonListener);
        this.neutralButton.setOnClickListener(buttonListener);
    }

    public DialogTitle getTitleBar()
    {
        return titleBar;
    }

    public Button getPositiveButton()
    {
        return positiveButton;
    }

    public Button getNegativeButton()
    {
        return negativeButton;
    }

    public LinearLayout getButtonRow2()
    {
        return buttonRow2;
    }

    public LinearLayout getButtonRow3()
    {
        return buttonRow3;
    }

    public TextView getMessageView()
    {
        return messageView;
    }

    /**
     * The setters are private, so subclasses can read the message and input views but cannot
     * replace them.
     */
    private void setMessageView(TextView messageView)
    {
        this.messageView = messageView;
    }

    public EditText getEditText()
    {
        return editText;
    }

    private void setEditText(EditText editText)
    {
        this.editText = editText;
    }

    /**
     * Each callback receives the clicked Button as v.
     */
    public abstract void onPositiveClick(View v);

    public abstract void onNegativeClick(View v);

    public abstract void onNeutralClick(View v);

    View.OnClickListener buttonListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            // The clicked view's id is mapped to 1, 2 or 3 for button1, button2 and button3; any
            // other id gives 0, which matches no case and is ignored.
            switch (v.getId() == ViewIds.button1 ? 1 : v.getId() == ViewIds.button2 ? 2 : v.getId() == ViewIds.button3 ? 3 : 0)
            {
                case 1:
                    onPositiveClick(v);
                    break;

                case 2:
                    onNegativeClick(v);
                    break;

                case 3:
                    onNeutralClick(v);
                    break;
            }
        }
    };
}
