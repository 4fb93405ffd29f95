/*
 * Main screen that fills a GridView through MainGridAdapter. Public static arrays hold eight icons
 * and eight button backgrounds, plus names loaded from resources. buttonNames is filled only in
 * onResume, which runs after onCreate has already set the adapter.
 */
package ect.emessager.esms.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.GridView;

import ect.emessager.esms.ECTActivity;
import ect.emessager.esms.R;

/**
 * Main screen that shows the main options as a grid of buttons.
 *
 */
public class MainNewAccountsGrid extends ECTActivity {

    private GridView gridView;

    /**
     * Eight drawables; buttonBackgrounds below also has eight, and only its second entry differs
     * from the others.
     */
    public static int[] buttonIcons = { R.drawable.main_msg_chat,
            R.drawable.main_private_cloud, R.drawable.main_contact,
            R.drawable.main_call_record, R.drawable.main_email,
            R.drawable.main_schedule_msg, R.drawable.main_apk_recommend,
            R.drawable.main_espace };
    public static int[] buttonBackgrounds = { R.drawable.main_button_blue,
            R.drawable.main_button_orange, R.drawable.main_button_blue,
            R.drawable.main_button_blue, R.drawable.main_button_blue,
            R.drawable.main_button_blue, R.drawable.main_button_blue,
            R.drawable.main_button_blue };
    /**
     * Stays null until the first onResume, including while onCreate sets up the grid.
     */
    public static String[] buttonNames = null;

    Context context = this;

    @Override
    public void onResume() {
        super.onResume();
        // Reloaded from resources on each resume, so it always reflects the current resources when
        // the screen returns.
        buttonNames = getResources().getStringArray(R.array.txt_main_name);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The feature is requested before super.onCreate and setContentView, so the window is
        // created without a title.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_interface_a);
        setupGrid();
        setupPlaceholder();
    }

    private void setupPlaceholder() {
    }

    private void setupGrid() {
        gridView = (GridView) findViewById(R.id.grd_main);
        gridView.setAdapter(new MainGridAdapter(this));
    }
}
