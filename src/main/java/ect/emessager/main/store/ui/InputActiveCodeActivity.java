/*
 * Screen where the user types a VIP active code. The verify and skip buttons share one
 * ActiveCodeButtonListener, and a one-shot Timer task runs about a second after creation. Dialogs
 * are built on demand in onCreateDialog from numeric ids: 1 is verify progress, 2 is failure with
 * a cause taken from the args bundle, 3 is a not-activated prompt naming the user, 4 is
 * network-check progress and 5 is network error. onActivated runs on success and on failure: it
 * rebuilds VIP state, notifies the static listener, opens the user center and finishes. Back
 * finishes with a cancelled toast, and onDestroy cancels the timer.
 */
package ect.emessager.main.store.ui;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import ect.emessager.main.TitleBarHelper;
import ect.emessager.main.shareui.AlertBuilder;
import ect.emessager.main.shareui.ShareDialog;
import ect.emessager.main.store.ConversationLoadListener;
import ect.emessager.main.user.account.UserIdentity;
import ect.emessager.main.user.ui.UserCenterActivity;
import ect.emessager.main.store.ui.widget.ActiveCodeToast;
import ect.emessager.serve.StringResourceIds;
import ect.emessager.serve.Style;
import ect.emessager.serve.ViewIds;
import ect.emessager.serve.Layout2;
import ect.emessager.serve.init.VipInitializer;
import ect.emessager.esms.disposal.Logger;

import java.util.Timer;

/**
 * Activity for "input active code" screen.
 * 
 */
public class InputActiveCodeActivity extends Activity {
    
	private TextView promptText1, promptText2;
	EditText activeCodeInput;
	private Button verifyButton;
	private Button noVerifyButton;

	/**
	 * Held so dismissVerifyDialog can cancel the progress dialog created for id 1.
	 */
	ProgressDialog verifyProgressDialog;

	ShareDialog notActiveDialog;
	ShareDialog failDialog;

	Context context;

	int attemptCount = 0;

	private Timer timer;

	View.OnKeyListener keyListener = new ActiveCodeKeyListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        this.setTheme(Style.pref_title_bar);
		super.onCreate(savedInstanceState);
		context = this;

		this.setContentView(Layout2.input_active_code_serve);
		promptText1 = (TextView) findViewById(ViewIds.activeCodePrompt1);
		String promptsTxt1 = getString(StringResourceIds.jihuoma);
		promptText1.setText(promptsTxt1);
		promptText2 = (TextView) findViewById(ViewIds.activeCodePrompt2);
		promptText2.setMovementMethod(LinkMovementMethod.getInstance());
		activeCodeInput = (EditText) findViewById(ViewIds.vip_input_active_code);
		activeCodeInput.setHint(StringResourceIds.input_actove_code);
		verifyButton = (Button) findViewById(ViewIds.verifyButton);
		verifyButton.setOnClickListener(new ActiveCodeButtonListener(this));
		noVerifyButton = (Button) findViewById(ViewIds.noVerifyButton);
		noVerifyButton.setOnClickListener(new ActiveCodeButtonListener(this));
		scheduleDelayedTask();
	}

	/**
	 * 计时器,延时执行一次
	 */
	private void scheduleDelayedTask() {
		// Timer runs its task on its own background thread, not the UI thread, once, after 998 ms;
		// the field lets onDestroy cancel it.
		timer = new Timer();
		timer.schedule(new ActiveCodeCheckTask(this), 998);
	}

	/**
	 * 关闭激活码验证进度对话框
	 */
	public void dismissVerifyDialog() {
		// Any exception from cancel is caught and printed, so calling this while the dialog or
		// window is already gone does not crash the activity.
		try {
			if (verifyProgressDialog != null)
				verifyProgressDialog.cancel();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	ProgressDialog checkProgressDialog;
	ShareDialog networkErrorDialog;

	@Override
	protected Dialog onCreateDialog(int id, Bundle args) {
		// Any id outside 1 to 5 falls through the switch and returns null.
		Dialog dialog = null;
		switch (id) {
			case 1:
				// ProgressDialog.show both builds and displays the dialog; it is indeterminate and
				// can be cancelled by the user.
				verifyProgressDialog = ProgressDialog.show(this, getString(StringResourceIds.verify_active_code),
						getString(StringResourceIds.verify_active_code_ing), true, true);
				dialog = verifyProgressDialog;// 处理中..
				break;
			case 2: {
					// args must be non-null and carry "failCause". A managed dialog is built once
					// per id, so a later failure reuses this first message unless the dialog is
					// removed.
					failDialog = new AlertBuilder(this).setTitle(getString(StringResourceIds.verify_active_code)).setMessage(args.getString("failCause") + ", " + getString(StringResourceIds.not_active)).setPositiveButton(
							getString(StringResourceIds.yes), new ActiveCodeRetryListener(this))
							.setCancelable(true).create();
					dialog = failDialog;
				}
				break;
			case 3: {
					// The user name is read only when this dialog is first built, and the message
					// is frozen with it.
					String userName = UserIdentity.getUserName(InputActiveCodeActivity.this);
					notActiveDialog = new AlertBuilder(this).setTitle(getString(StringResourceIds.verify_active_code)).setMessage(getString(StringResourceIds.dear_users) + "! " + getString(StringResourceIds.yet_active) + userName
							+ ", " + getString(StringResourceIds.please_try) + ", " + getString(StringResourceIds.look_user_center) + "。").setPositiveButton(getString(StringResourceIds.yes),
							new ActiveCodeConfirmListener(this)).setNegativeButton(getString(StringResourceIds.no), new ActiveCodeCancelListener(this)).setCancelable(true).create();
					dialog = notActiveDialog;
				}
				break;
			case 4:
				// Indeterminate and cancelable, like dialog 1, but shows the network-check text.
				checkProgressDialog = ProgressDialog.show(this, getString(StringResourceIds.verify_active_code), getString(StringResourceIds.check_network_ing), true, true);
				dialog = checkProgressDialog;// 正在检测网络
				break;
			case 5:
				networkErrorDialog = new AlertBuilder(this).setTitle(getString(StringResourceIds.verify_active_code)).setMessage(getString(StringResourceIds.cannot_network)).setPositiveButton(
						getString(StringResourceIds.yes), new NetworkErrorConfirmListener(this)).setCancelable(true).create();
				dialog = networkErrorDialog;
				break;
		}
		return dialog;
	}

	/**
	 * 激活的处理，成功或失败都会进入该方法
	 * @param success
	 */
	final void onActivated(Context context, boolean success) {
		// The same path runs for both outcomes; success only changes what the listener receives.
		Logger.info("vip", "active code end...");
		// reset comes before init so VIP state is rebuilt from scratch rather than layered over
		// the old state.
		VipInitializer.reset(this);
		VipInitializer.init(this);
		// The static listener may be null, in which case nobody is notified.
		if (activationListener != null)
			activationListener.onResult(success);
		// The context parameter builds the Intent, while this activity starts it and is then
		// finished so it leaves the back stack.
		Intent intent = new Intent(context, UserCenterActivity.class);
		startActivity(intent);
		finish();
	}

	final void finishActivity() {
		finish();
	}

	/**
	 * 点返回键弹出提示
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the screen and shows the cancelled toast, but the event is still passed to
		// super.onKeyDown and its result is returned.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finishActivity();
			ActiveCodeToast.show(context, ActiveCodeToast.CANCELLED);
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Static, so it is shared by every instance and outlives any one activity; it is only read
	 * here.
	 */
	private static ConversationLoadListener activationListener;

	@Override
	protected void onResume() {
		TitleBarHelper titleBarHelper = TitleBarHelper.getInstance(this);
		titleBarHelper.setTitle(StringResourceIds.vip_active_code, true);
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// Cancelling stops a pending check task from running after the activity is gone and ends
		// the timer's thread.
		if (timer != null)
			timer.cancel();
		super.onDestroy();
	}

}
