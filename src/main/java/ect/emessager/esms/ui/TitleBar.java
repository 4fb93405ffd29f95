/*
 * Process-wide singleton that puts a custom title bar on an activity's window and wires up its
 * back button. getInstance must be called with the current activity first, because every method
 * casts the static context to Activity. A title is applied by loading applicationsetting_title as
 * the custom title feature and then finding its views. Back clicks go to TitleBarBackListener,
 * which runs callback when it is set and otherwise finishes the activity.
 */
package ect.emessager.esms.ui;

import android.app.Activity;
import android.content.Context;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import app.ecloud.ProgressReporter;
import ect.emessager.esms.R;

import java.util.Locale;

public class TitleBar {
    private static TitleBar instance = null;
    private String title = "";
    /**
     * Static and replaced on every getInstance call, so it always refers to the context that asked
     * last.
     */
    static Context context;
    private TextView titleView;
    private ImageView backButton;
    /**
     * When non-null, the back button runs this instead of finishing the activity.
     */
    ProgressReporter callback;

    private TitleBar() {
    }

    /**
     * The instance is created once; later calls only replace the stored context.
     */
    public static TitleBar getInstance(Context con) {
        context = con;
        if (instance == null) {
            instance = new TitleBar();
        }

        return instance;
    }

    public void showTitleResource(int id, boolean defaultback) {
        applyTitleResource(id);
        if (defaultback) {
            bindBackButton();
        }
    }

    public void showTitleText(String str, boolean defaultback) {
        applyTitleText(str);
        if (defaultback) {
            bindBackButton();
        }
    }

    /**
     * The window must have requested FEATURE_CUSTOM_TITLE before its content was set.
     * setFeatureInt then loads the layout, whose img_title_cancel TextView holds the title.
     */
    public void applyTitleResource(int id) {
        ((Activity) context).getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.applicationsetting_title);
        this.titleView = ((TextView) ((Activity) context).getWindow().findViewById(R.id.img_title_cancel));
        this.titleView.setText(context.getResources().getString(id));
    }

    public void applyTitleText(String str) {
        ((Activity) context).getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.applicationsetting_title);
        this.titleView = ((TextView) ((Activity) context).getWindow().findViewById(R.id.img_title_cancel));
        this.titleView.setText(str);
    }

    /**
     * Each call looks the view up again and sets its background for the current locale.
     */
    public ImageView getBackButton() {
        this.backButton = ((ImageView) ((Activity) context).getWindow().findViewById(R.id.img_btn_cancel));
        this.backButton.setBackgroundResource(getBackButtonIcon());
        return this.backButton;
    }

    /**
     * Both CHINA and TAIWAN have the language zh, so Chinese locales get btn_return. Any other
     * language, for example en, gets btn_e_return.
     */
    public static int getBackButtonIcon() {
        return !Locale.getDefault().getLanguage().equals(Locale.CHINA.getLanguage())
                && !Locale.getDefault().getLanguage().equals(Locale.TAIWAN.getLanguage()) ? R.drawable.btn_e_return
                : R.drawable.btn_return;
    }

    /**
     * A new listener is attached on every call and replaces the previous one.
     */
    public void bindBackButton() {
        getBackButton().setOnClickListener(new TitleBarBackListener(this));
    }
}
