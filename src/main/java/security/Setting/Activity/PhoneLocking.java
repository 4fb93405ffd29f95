/*
 * Full-screen lock that asks for a numeric password. start2 launches it from a service, and
 * finishLock ends it, which unlock() can also trigger remotely. While it is up it holds a wake
 * lock, swallows every key and records itself in the static shown so that unlock() can reach it.
 * finishLock stops the launching service, clears lock flags in SecurePrefs and SettingStore and
 * notifies the registered LockCallback. onDestroy clears the same SecurePrefs flags if they are
 * still set and releases the wake lock.
 */
package security.Setting.Activity;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.text.method.NumberKeyListener;
import android.text.method.PasswordTransformationMethod;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.ect.common.BaseDialog;

import ect.emessager.esms.R;

import security.Setting.pref.SettingStore;
import security.Setting.util.SecurePrefs;

public class PhoneLocking extends Activity {

	private ImageButton changeCodeButton;

	Context context = PhoneLocking.this;

	/**
	 * start2 adds "type" only when it is non-empty, so otherwise getStringExtra gives null.
	 * initViews then enters its first branch, fails the "experience" test, and leaves both buttons
	 * as laid out.
	 */
	private String launchType = "";

	private BaseDialog lockHelper = null;

	int screenHeight = 0;

	int failCount = 0;

	Button cancelButton;

	Button verifyButton;

	Button getPasswordButton;

	EditText passwordInput;

	RelativeLayout rootLayout;

	/**
	 * Set by start2 and static, so it is shared by every instance; finishLock casts it to Service.
	 */
	static Context serviceContext = null;

	private static LockCallback callback;

	/** The lock screen that shows, for a remote unlock to end. */
	private static PhoneLocking shown;

	Handler handler = new Handler();

	Runnable lockRunnable = new LockRunnable(this);

	NumberKeyListener passwordKeyListener = new PhoneKeyListener(this);

	int inputType = 0x00000002;

	NumberKeyListener numberKeyListener = new PhoneNumberKeyListener(this);

	/**
	 * NEW_TASK lets a non-activity context, such as a service, start this activity.
	 */
	public static void start2(Context context, String type) {
		serviceContext = context;
		Intent i = new Intent();
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		i.setClass(context, PhoneLocking.class);
		if (!"".equals(type)) {
			i.putExtra("type", type);
		}
		context.startActivity(i);
	}

	public void setOverlayWindow() {
		getWindow().setType(2003);
	}

	private PowerManager.WakeLock wl;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
		// Acquired here and released only in onDestroy, so it is held for as long as the lock
		// exists.
		wl = pm.newWakeLock(1, "ss");
		wl.acquire();
		// Set before the views are built so that a remote unlock can reach this instance right
		// away.
		shown = this;
		setContentView(R.layout.private_phone_locking);
		Intent intent = this.getIntent();
		launchType = intent.getStringExtra("type");

		initViews();
		bindClicks();
		DisplayMetrics display = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(display);
		screenHeight = display.heightPixels;
	}

	private void initViews() {
		cancelButton = (Button) findViewById(R.id.btn_cancel_experience);
		verifyButton = (Button) findViewById(R.id.btn_verify);
		getPasswordButton = (Button) findViewById(R.id.btn_get_password);
		passwordInput = (EditText) findViewById(R.id.edt_phone_locking_password);
		passwordInput.setInputType(0x00000003);
		passwordInput.setKeyListener(numberKeyListener);
		// The transformation masks typed characters in the field.
		passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
		rootLayout = (RelativeLayout) findViewById(R.id.rel_phone_locking);
		changeCodeButton = (ImageButton) findViewById(R.id.change_code_button);
		changeCodeButton.setOnClickListener(new ChangeCodeClickListener(this));
		if (!"".equals(launchType)) {
			if ("experience".equals(launchType)) {
				cancelButton.setVisibility(View.VISIBLE);
				getPasswordButton.setVisibility(View.GONE);
			}
		} else {
			cancelButton.setVisibility(View.GONE);
			getPasswordButton.setVisibility(View.VISIBLE);
		}
	}

	private void bindClicks() {
		cancelButton.setOnClickListener(clickListener);
		verifyButton.setOnClickListener(clickListener);
		getPasswordButton.setOnClickListener(clickListener);
	}

	View.OnClickListener clickListener = new PhoneClickListener(this);

	/**
	 * Steps in order: stop the service, clear the SecurePrefs flags and busy state, notify the
	 * callback with this context, reset "ESEC1054" to "" and "ESEC1053" to 0, then close the
	 * screen.
	 */
	final void finishLock() {
		// start2 must have been given a Service, because this cast throws ClassCastException for
		// any other context.
		if (serviceContext != null) {
			((Service) (serviceContext)).stopSelf();
		}
		SecurePrefs.sendBooleanPreference(context, "ESEC1035", false);
		SecurePrefs.sendBooleanPreference(context, "ESEC1032", false);
		SecurePrefs.setBusy(false);
		if (callback != null) {
			callback.onLockFinished(context);
		}
		SettingStore.putString(context, "ESEC1054", "");
		SettingStore.putInt(context, "ESEC1053", 0);
		SecurePrefs.sendBooleanPreference(context, "ESEC1035", false);
		this.finish();
	}

	/** A remote unlock (command D) ends the shown lock as the right password does. */
	public static void unlock() {
		PhoneLocking locking = shown;
		if (locking != null) {
			// Posting runs finishLock on the thread that created this handler (the activity's
			// thread), whatever thread calls unlock().
			locking.handler.post(locking::finishLock);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cleared only when it still points here, so a newer lock's reference survives an older
		// one's destroy.
		if (shown == this) {
			shown = null;
		}
		// This covers a lock closed without finishLock: any flag still set is cleared, together
		// with the busy state.
		if (SecurePrefs.getBooleanPreference(context, "ESEC1035", false)
				|| SecurePrefs.getBooleanPreference(context, "ESEC1032", false)
				|| SecurePrefs.getBooleanPreference(context, "ESEC1035", false)) {
			SecurePrefs.sendBooleanPreference(context, "ESEC1035", false);
			SecurePrefs.sendBooleanPreference(context, "ESEC1032", false);
			SecurePrefs.setBusy(false);
			SecurePrefs.sendBooleanPreference(context, "ESEC1035", false);
		}
		getWindow().setType(0);

		if (wl != null) {
			wl.release();
			wl = null;
		}

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (outState == null) {
			outState = new Bundle();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// An empty message runs statusHandler once at once, and every resume also starts a new
		// StatusThread.
		Message message = statusHandler.obtainMessage();
		statusHandler.sendMessage(message);
		new Thread(new StatusThread(this)).start();
	};

	Handler timeoutHandler = new TimeoutHandler(this);

	Handler statusHandler = new StatusHandler(this);

	@Override
	protected void onPause() {
		super.onPause();
		getWindow().setType(0);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes every key, back and volume included, so no key press leaves the
		// lock.
		return true;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return true;
	}

	/**
	 * The static slot holds one callback and a later call replaces it; it applies to whichever
	 * instance runs finishLock.
	 */
	public static void setCallback(LockCallback callback) {
		PhoneLocking.callback = callback;
	}

}
