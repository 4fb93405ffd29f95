/*
 * Fills a given Window with an alert-style dialog built from values set beforehand: a title or
 * custom title view, an icon, a message, a custom view, a list and up to three buttons. Callers
 * use the setters first and then call installContent. installContent requests no title bar, sets
 * the alert_dialog layout and runs setupView. setupView fills in the message, buttons, title,
 * custom panel and list in that order and hides each panel that has nothing to show. Button clicks
 * go through one AlertButtonListener, which sends the button's stored Message and then a dismiss
 * message to the handler created in the constructor.
 */
package ect.emessager.main.shareui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.internal.R;

import ect.emessager.serve.DrawableIds;
import ect.emessager.serve.Layout2;
import ect.emessager.serve.ViewIds;

public class AlertController {
    final DialogInterface dialog;
    private final Window window;
    private TextView messageView;
    private ImageView iconView;
    /**
     * -1 keeps the default dialog icon, 0 hides the icon, and a positive value is taken as a
     * drawable resource id.
     */
    private int iconId = -1;
    private Drawable icon;
    Button positiveButton;
    private CharSequence positiveButtonText;
    /**
     * The copy that AlertButtonListener sends on click comes from here; null means a click of this
     * button only dismisses the dialog.
     */
    Message positiveButtonMessage;
    Button negativeButton;
    private CharSequence negativeButtonText;
    Message negativeButtonMessage;
    Button neutralButton;
    private CharSequence neutralButtonText;
    Message neutralButtonMessage;
    private ScrollView scrollView;
    private CharSequence title;
    private TextView titleView;
    private View customTitleView;
    private CharSequence message;
    private View view;
    private int viewSpacingLeft;
    private int viewSpacingTop;
    private int viewSpacingRight;
    private int viewSpacingBottom;
    /**
     * True only after setViewWithPadding; setView clears it so padding from an earlier call is not
     * applied to a new view.
     */
    private boolean viewSpacingSet = false;
    private boolean cancelable;
    /**
     * Position to check and select in listView when setupList runs; -1 leaves every item
     * unchecked.
     */
    int checkedItem = -1;
    private final Context context;
    /**
     * Receives the listener messages built in setButton and the dismiss message (what 1) sent by
     * AlertButtonListener.
     */
    Handler handler;
    ListView listView;
    ListAdapter listAdapter;

    /**
     * One listener serves all three buttons and tells them apart by comparing the clicked view
     * with the button fields bound in setupButtons.
     */
    View.OnClickListener buttonHandler = new AlertButtonListener(this);

    public AlertController(Context context, DialogInterface di, Window window) {
        this.context = context;
        this.dialog = di;
        this.window = window;
        handler = new DialogButtonHandler(di);
    }

    /**
     * Depth-first search of the view tree, checking children from last to first. It returns true
     * as soon as v or any descendant reports itself a text editor; a leaf that is not an editor
     * gives false.
     */
    static boolean containsTextEditor(View v) {
        if (!v.onCheckIsTextEditor()) {
            if (v instanceof ViewGroup) {
                ViewGroup vg = (ViewGroup) v;
                int i = vg.getChildCount();
                while (i > 0) {
                    i--;
                    if (containsTextEditor(vg.getChildAt(i))) {
                        return true;
                    }
                }
            }
            return false;
        }
        return true;
    }

    public void installContent() {
        // requestFeature is only accepted before the window's content is set, so this call must
        // stay ahead of setContentView.
        window.requestFeature(Window.FEATURE_NO_TITLE);// 不显示title
        // The flag is set only when there is no custom view or the custom view holds no text
        // editor, so a dialog with an editable field keeps normal input-method behaviour.
        if (view == null || !containsTextEditor(view)) {
            window.setFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM,
                    WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        }
        window.setContentView(Layout2.alert_dialog);
        // The title, custom title, custom view and button texts are read only during this call, so
        // setting them later has no visible effect.
        setupView();
    }

    public void setTitle(CharSequence text) {
        title = text;
        // titleView is null before installContent, and also when a custom title or an empty title
        // was used; in those cases only the field changes.
        if (titleView != null) {
            titleView.setText(text);
        }
    }

    public void setCustomTitle(View customTitleView) {
        this.customTitleView = customTitleView;
    }

    public void setMessage(CharSequence text) {
        message = text;
        if (messageView != null) {
            // A message set after installContent is forced onto a single line, while one set
            // beforehand is shown by setupMessage as given.
            messageView.setSingleLine();
            messageView.setText(text);
        }
    }

    public void setView(View view) {
        this.view = view;
        viewSpacingSet = false;
    }

    public void setViewWithPadding(View view, int left, int top, int right, int bottom) {
        this.view = view;
        viewSpacingSet = true;
        viewSpacingLeft = left;
        viewSpacingTop = top;
        viewSpacingRight = right;
        viewSpacingBottom = bottom;
    }

    public void setButton(int whichButton, CharSequence text, DialogInterface.OnClickListener listener,
            Message msg) {

        // An explicit Message takes priority over the listener. With only a listener, a handler
        // message is built with the button constant as what and the listener as obj. With both
        // null, the button still appears if it has text, and clicking it only dismisses the
        // dialog.
        if (msg == null && listener != null) {
            msg = handler.obtainMessage(whichButton, listener);
        }

        switch (whichButton) {

            case DialogInterface.BUTTON1:
                positiveButtonText = text;
                positiveButtonMessage = msg;
                break;

            case DialogInterface.BUTTON2:
                negativeButtonText = text;
                negativeButtonMessage = msg;
                break;

            case DialogInterface.BUTTON3:
                neutralButtonText = text;
                neutralButtonMessage = msg;
                break;

            default:
                // Any constant other than BUTTON1, BUTTON2 or BUTTON3 is rejected before any field
                // changes.
                throw new IllegalArgumentException("Button does not exist");
        }
    }

    public void setIconId(int resid) {
        iconId = resid;
        if (iconView != null) {
            // Before installContent iconView is null, so only the id is stored and setupTitle
            // applies it later; a negative id after installContent changes nothing on screen.
            if (iconId > 0) {
                iconView.setImageResource(iconId);
            } else if (iconId == 0) {
                iconView.setVisibility(View.GONE);
            }
        }
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
        if ((iconView != null) && (this.icon != null)) {
            iconView.setImageDrawable(icon);
        }
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    /**
     * key处理方法
     */

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key events are passed to the message scroll view so directional keys can scroll a long
        // message; the result is false before installContent, while scrollView is still null.
        return (scrollView != null && scrollView.executeKeyEvent(event));
    }

    /**
     * key处理方法
     */
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return (scrollView != null && scrollView.executeKeyEvent(event));
    }

    /**
     * 设置主view
     */
    private void setupView() {
        LinearLayout contentPanel = (LinearLayout) window.findViewById(ViewIds.contentPanel);
        // setupMessage runs first because it decides whether contentPanel holds the scroll view,
        // holds listView, or is hidden.
        setupMessage(contentPanel);

        boolean hasButtons = setupButtons();
        LinearLayout topPanel = (LinearLayout) window.findViewById(ViewIds.topPanel);

        // These styled attributes are released by recycle() only after setupList returns and must
        // not be used after that.
        TypedArray a = context.obtainStyledAttributes(null, R.styleable.AlertDialog,
                android.R.attr.alertDialogStyle, 0);
        boolean hasTitle = setupTitle(topPanel);// 是否有title,是否显示图片

        View buttonPanel = window.findViewById(ViewIds.buttonPanel);// 设置button
        if (!hasButtons) {
            buttonPanel.setVisibility(View.GONE);
        }
        FrameLayout customPanel = null;// 非text集合view
        // A custom view is added to fill the custom frame; without one the whole custom panel is
        // hidden.
        if (view != null) {
            customPanel = (FrameLayout) window.findViewById(ViewIds.customPanel);
            FrameLayout custom = (FrameLayout) window.findViewById(ViewIds.custom);

            custom.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.FILL_PARENT));

            if (viewSpacingSet) {
                custom.setPadding(viewSpacingLeft, viewSpacingTop, viewSpacingRight, viewSpacingBottom);
            }
            // When a list is present, the custom panel's weight is set to 0 so it takes only its
            // own height and does not share leftover space with the list's panel.
            if (listView != null) {
                ((LinearLayout.LayoutParams) customPanel.getLayoutParams()).weight = 0;
            }
        } else {
            window.findViewById(ViewIds.customPanel).setVisibility(View.GONE);
        }

        if (hasTitle) {
            // The divider under the title appears only when something follows it, either a message
            // or a custom view.
            if ((message != null) || (view != null))
            {
                window.findViewById(ViewIds.titleDivider).setVisibility(View.VISIBLE);
            }
        }
        setupList(topPanel, contentPanel, customPanel, hasButtons, a, hasTitle, buttonPanel);
        a.recycle();
    }

    /**
     * 设置标题是否显示icon与view
     */
    private boolean setupTitle(LinearLayout topPanel) {
        // Returns false only when there is no custom title view and the title text is empty; a
        // custom title view always counts as a title.
        boolean hasTitle = true;
        if (customTitleView != null) {
            // Add the custom title view directly to the topPanel layout
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);

            topPanel.addView(customTitleView, lp);
            // The built-in title template is hidden, so the custom view is the only title shown
            // and titleView stays null.
            window.findViewById(ViewIds.title_template).setVisibility(View.GONE);

        } else {
            final boolean hasTextTitle = !TextUtils.isEmpty(title);

            iconView = (ImageView) window.findViewById(ViewIds.icon);

            if (hasTextTitle) {
                titleView = (TextView) window.findViewById(ViewIds.alertTitle);
                // 有text
                titleView.setText(title);
                // The default dialog icon is set first and then replaced by iconId or icon when
                // either is given; iconId -1 with no drawable keeps the default.
                iconView.setImageResource(DrawableIds.dia_icon);// 设Dialog的Title的图标

                // 有显示icon,并给icon设置图片
                if (iconId > 0) {
                    iconView.setImageResource(iconId);
                } else if (icon != null) {
                    // This check comes before iconId == 0, so a drawable from setIcon is still
                    // shown even after setIconId(0).
                    iconView.setImageDrawable(icon);
                } else if (iconId == 0) {
                    // Apply the padding from the icon to ensure the
                    // title is aligned correctly.
                    // 没有icon与image
                    titleView.setPadding(iconView.getPaddingLeft(), iconView.getPaddingTop(),
                            iconView.getPaddingRight(), iconView.getPaddingBottom());
                    iconView.setVisibility(View.GONE);
                }
            } else {
                // 没有title
                window.findViewById(ViewIds.title_template).setVisibility(View.GONE);
                // Without a text title the icon is hidden too, even if one was set.
                iconView.setVisibility(View.GONE);
                hasTitle = false;
            }
        }
        return hasTitle;
    }

    /**
     * 构建内容
     */
    private void setupMessage(LinearLayout contentPanel) {
        scrollView = (ScrollView) window.findViewById(ViewIds.scrollView);
        // The scroll view itself never takes focus; key scrolling reaches it through onKeyDown and
        // onKeyUp instead.
        scrollView.setFocusable(false);
        // 获取内容view
        messageView = (TextView) window.findViewById(ViewIds.message);
        if (messageView == null) {
            return;
        }
        if (message != null) {
            messageView.setText(message);
        } else {
            messageView.setVisibility(View.GONE);
            scrollView.removeView(messageView);

            // With no message but a list, the scroll view is replaced by listView filling
            // contentPanel, and contentPanel gets weight 1 of the remaining height; with neither,
            // contentPanel is hidden.
            if (listView != null) {
                contentPanel.removeView(window.findViewById(ViewIds.scrollView));
                contentPanel.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                        LinearLayout.LayoutParams.FILL_PARENT));
                contentPanel.setLayoutParams(
                        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 0, 1.0f));
            } else {
                contentPanel.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 注册绑定按钮
     */
    private boolean setupButtons() {
        // Each visible button sets one bit in whichButtons; for example, positive plus neutral
        // gives 1 | 4 = 5.
        int BIT_BUTTON_POSITIVE = 1;
        int BIT_BUTTON_NEGATIVE = 2;
        int BIT_BUTTON_NEUTRAL = 4;
        int whichButtons = 0;
        positiveButton = (Button) window.findViewById(ViewIds.button1);
        positiveButton.setOnClickListener(buttonHandler);

        // A button and its row container are shown only when the button's text is non-empty; null
        // text counts as empty.
        if (TextUtils.isEmpty(positiveButtonText)) {
            positiveButton.setVisibility(View.GONE);
            window.findViewById(ViewIds.lin_button1).setVisibility(View.GONE);
        } else {
            window.findViewById(ViewIds.lin_button1).setVisibility(View.VISIBLE);
            positiveButton.setText(positiveButtonText);
            positiveButton.setVisibility(View.VISIBLE);
            whichButtons = whichButtons | BIT_BUTTON_POSITIVE;
        }

        negativeButton = (Button) window.findViewById(ViewIds.button2);

        negativeButton.setOnClickListener(buttonHandler);

        if (TextUtils.isEmpty(negativeButtonText)) {
            negativeButton.setVisibility(View.GONE);
            window.findViewById(ViewIds.lin_button2).setVisibility(View.GONE);
        } else {
            negativeButton.setText(negativeButtonText);
            window.findViewById(ViewIds.lin_button2).setVisibility(View.VISIBLE);
            negativeButton.setVisibility(View.VISIBLE);
            whichButtons = whichButtons | BIT_BUTTON_NEGATIVE;
        }

        neutralButton = (Button) window.findViewById(ViewIds.button3);

        neutralButton.setOnClickListener(buttonHandler);

        if (TextUtils.isEmpty(neutralButtonText)) {
            window.findViewById(ViewIds.lin_button3).setVisibility(View.GONE);
            neutralButton.setVisibility(View.GONE);
        } else {
            neutralButton.setText(neutralButtonText);
            window.findViewById(ViewIds.lin_button3).setVisibility(View.VISIBLE);
            neutralButton.setVisibility(View.VISIBLE);
            whichButtons = whichButtons | BIT_BUTTON_NEUTRAL;
        }

        // The exact equality tests centre a button only when it is the single visible one; with
        // two or more, e.g. 1 | 2 = 3, no branch matches.
        if (whichButtons == BIT_BUTTON_POSITIVE) {
            centerButton(positiveButton);
        } else if (whichButtons == BIT_BUTTON_NEGATIVE) {
            centerButton(negativeButton);
        } else if (whichButtons == BIT_BUTTON_NEUTRAL) {
            centerButton(neutralButton);
        }

        // False when all three texts are empty, which makes setupView hide the button panel.
        return whichButtons != 0;
    }

    /**
     * 将按钮居中
     * 
     * @param button
     */
    private void centerButton(Button button) {
        // The cast requires the button to sit in a LinearLayout. Weight 0.5 together with the two
        // spacers shown here places the lone button in the middle of its row.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) button.getLayoutParams();
        params.gravity = Gravity.CENTER_HORIZONTAL;
        params.weight = 0.5f;
        button.setLayoutParams(params);
        window.findViewById(ViewIds.leftSpacer).setVisibility(View.VISIBLE);
        window.findViewById(ViewIds.rightSpacer).setVisibility(View.VISIBLE);
    }

    /**
     * 设置listview
     */
    private void setupList(LinearLayout topPanel, LinearLayout contentPanel, View customPanel,
            boolean hasButtons, TypedArray a, boolean hasTitle, View buttonPanel) {
        // The adapter is bound only when both listView and listAdapter are set, and checkedItem is
        // applied only then and only if it is 0 or more.
        if (listView != null && listAdapter != null) {
            listView.setAdapter(listAdapter);

            if (checkedItem > -1) {
                listView.setItemChecked(checkedItem, true);
                listView.setSelection(checkedItem);

            }
        }
    }

}
