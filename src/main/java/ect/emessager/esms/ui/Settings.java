package ect.emessager.esms.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ect.common.AlertDialogBuilder;

import ect.emessager.esms.R;
import ect.emessager.esms.ui.im.IMManager;

/**
 * The chat (IM) account settings: shows the account's state and logs out, which stops the IM
 * service and forgets the login.
 */
public class Settings extends Activity implements View.OnClickListener {
    TextView messageView;
    Handler handler = new SettingsHandler(this);
    final Runnable updateRunnable = new Runnable() {
        @Override
        public void run() {
            IMManager im = IMManager.getInstance();
            messageView.setText(im.isLoggedIn() ? getString(R.string.im_logged_in_as, im.getUsername())
                    : getString(R.string.im_logged_out));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        messageView = new TextView(this);
        root.addView(messageView);
        Button logout = new Button(this);
        logout.setText(R.string.im_logout);
        logout.setOnClickListener(this);
        root.addView(logout);
        setContentView(root);
    }

    @Override
    protected void onResume() {
        super.onResume();
        handler.post(updateRunnable);
    }

    @Override
    public void onClick(View v) {
        new AlertDialogBuilder(this).setTitle(getString(R.string.im_logout)).setMessage(getString(R.string.im_logout_confirm))
                .setPositiveButton(R.string.ok, new SettingsStopServiceListener(this))
                .setNegativeButton(R.string.cancel, new SettingsCancelListener(this)).show();
    }

    void clearData() {
        IMManager im = IMManager.getInstance();
        im.setAutoLoginFlag(false);
        im.setLoginState(false);
        im.setOnline(false);
    }
}
