/*
 * Dialog activity that shows a notice chosen by the intent's "type" extra and records the user's
 * choice in the static pendingAction string before closing. Types 0 and 3 show a single yes
 * button. Type 1 shows yes and no, and type 2 shows a network-settings button and no. Any other
 * type finishes at once. The Back key is swallowed in both key callbacks, so only the buttons
 * close the dialog.
 */
package ect.emessager.main.shareui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import ect.emessager.main.VipChecker;
import ect.emessager.main.user.ui.UserCenterActivity;
import ect.emessager.serve.StringResourceIds;
import ect.emessager.serve.net.NetworkUtils;
import ect.emessager.esms.disposal.Logger;

public class NoticeActivity extends MyActivityDialog
{
    /**
     * The field is static, so its value outlives this activity; this class writes "exit",
     * "system_settings" and, on destroy, "verify".
     */
    public static String pendingAction = "";
    private TextView noticeView;
    private String message = "";
    /**
     * Stays -1 when the intent has no "type" extra, which falls to the default case and finishes.
     */
    private int type = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        getTitleBar().setText(StringResourceIds.notice);
        Intent intent = getIntent();
        message = intent.getStringExtra("message");
        type = intent.getIntExtra("type", -1);

        Logger.debug("vip", "VipChangeNotice message:" + this.message);
        Logger.debug("vip", "VipChangeNotice type:" + this.type);
        switch (type)
        {
            case 0:
            case 3:
                getPositiveButton().setText(
                    getString(StringResourceIds.yes));
                getButtonRow2().setVisibility(View.GONE);
                getButtonRow3().setVisibility(View.GONE);
                noticeView = getMessageView();
                // A null "message" extra shows the dispose_err string instead.
                noticeView.setText(message == null ? getString(StringResourceIds.dispose_err) : message);
                break;

            case 1:
                getPositiveButton().setText(
                    getString(StringResourceIds.yes));
                getNegativeButton().setText(getString(StringResourceIds.no));
                getButtonRow3().setVisibility(View.GONE);
                getMessageView().setText(message == null ? getString(StringResourceIds.dispose_err) : message);
                break;
            case 2:
                getPositiveButton().setText(
                    getString(StringResourceIds.network_set));
                getNegativeButton().setText(getString(StringResourceIds.no));
                getButtonRow3().setVisibility(View.GONE);
                getMessageView().setText(message == null ? getString(StringResourceIds.dispose_err) : message);
                break;

            default:
                // Unknown types close straight away, and pendingAction is left unchanged until
                // onDestroy sets it.
                finish();
                break;
        }
    }

    @Override
    public void onPositiveClick(View v)
    {
        Intent intent = new Intent();
        switch (type)
        {
            case 0:// ////取消就退出
                // Types 0 and 1 both open UserCenterActivity and differ only in the pendingAction
                // value they store.
                pendingAction = "exit";
                intent.setClass(NoticeActivity.this, UserCenterActivity.class);
                startActivity(intent);

                break;

            case 1:// ////取消就退出
                pendingAction = "system_settings";
                intent.setClass(NoticeActivity.this, UserCenterActivity.class);
                startActivity(intent);
                break;
            case 2:// 设置网络，取消就退出
                pendingAction = "exit";
                // A new VipChecker gets setServing(true) before the system network settings screen
                // opens.
                VipChecker vipChecker = new VipChecker();
                vipChecker.setServing(true);
                NetworkUtils.openNetworkSettings(NoticeActivity.this);
                break;
            case 3:
                // Type 3 opens no screen and only records "exit".
                pendingAction = "exit";
                break;
        }
        finish();
    }

    @Override
    public void onNegativeClick(View v)
    {
        switch (type)
        {
            // Every listed type records "exit"; type 3 never shows the no button, so it has no
            // case here.
            case 0:// ////取消就退出
                pendingAction = "exit";
                break;
            case 1:// ////取消就退出
                pendingAction = "exit";
                break;
            case 2:
                pendingAction = "exit";
                break;
        }
        finish();
    }

    @Override
    public void onNeutralClick(View v)
    {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        switch (keyCode)
        {
            // Back is consumed by returning true, so the dialog cannot be dismissed without
            // choosing a button; other keys get the default handling.
            case KeyEvent.KEYCODE_BACK:
                break;
            default:
                return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event)
    {
        switch (keyCode)
        {
            // Swallowed here as well, matching onKeyDown.
            case KeyEvent.KEYCODE_BACK:

                break;
            default:
                return super.onKeyUp(keyCode, event);
        }
        return true;
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Runs after super.onDestroy and replaces whatever value a click stored, so once the
        // activity is destroyed pendingAction reads "verify".
        NoticeActivity.pendingAction = "verify";
    }
}
