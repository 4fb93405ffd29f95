/*
 * Singleton that puts a custom title layout on the Activity held in a static context field and
 * sets its text and back button. getInstance must come first, since each call overwrites that
 * context and every other method casts it to Activity; setTitleRes installs the layout that
 * getCancelButton then searches.
 */
package ect.emessager.main;

import android.app.Activity;
import android.content.Context;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import ect.emessager.serve.DrawableIds;
import ect.emessager.serve.Layout2;
import ect.emessager.serve.ViewIds;

import java.util.Locale;

/**
 * Title Bar.
 */
public class TitleBarHelper {
    private static TitleBarHelper instance = null;
    /**
     * Shared by the singleton and TitleBarBackListener, so a back click finishes whichever
     * Activity last passed through getInstance, not necessarily the one the button was bound on.
     */
    static Context context;
    private ImageView cancelButton;
    private TextView titleView;
    private String titleText = "";

    private TitleBarHelper() {
        // Nothing to do here.
    }

    public static TitleBarHelper getInstance(Context context) {
        TitleBarHelper.context = context; 
        if (instance == null) {
            instance = new TitleBarHelper();
        }
        return instance;
    }

    /**
     * 设置标题。
     * 
     * @param titleResId
     * @param isShowCancel
     */
    public void setTitle(int titleResId, boolean isShowCancel) {
        setTitleRes(titleResId);
        if (isShowCancel) {
            bindCancelClick();
        }
    }

    /**
     * setFeatureInt with FEATURE_CUSTOM_TITLE only works if the Activity requested that feature
     * before setContentView.
     */
    public void setTitleRes(int titleResId) {
        ((Activity) context).getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
                Layout2.applicationsetting_title_serve);
        titleView = (TextView) ((Activity) context).getWindow().findViewById(
                ViewIds.img_title_cancel);
        titleView.setText(context.getResources().getString(titleResId));
    }

    public ImageView getCancelButton() {
        cancelButton = (ImageView) ((Activity) context).getWindow().findViewById(
                ViewIds.img_btn_cancel);
        // Locale.CHINA and Locale.TAIWAN both have language zh, so any Chinese locale, such as
        // zh_TW, gets btn_return, while en_US and other languages get btn_e_return.
        if (Locale.getDefault().getLanguage().equals(Locale.CHINA.getLanguage())
                || Locale.getDefault().getLanguage().equals(Locale.TAIWAN.getLanguage())) {
            cancelButton.setBackgroundResource(DrawableIds.btn_return);
        } else {
            cancelButton.setBackgroundResource(DrawableIds.btn_e_return);
        }
        return cancelButton;
    }

    public void bindCancelClick() {
        getCancelButton().setOnClickListener(new TitleBarBackListener(this));
    }
}
