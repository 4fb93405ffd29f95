/*
 * Runs the app's main screen: a paged grid of function tiles on one face and two web views on the
 * other, switched by a flip animation with start and end progress overlays. onCreate builds the
 * views, wires the click listeners and starts background work: a statistics upload, a message-log
 * service, IM registration or auto-login, and update and config checks. It then passes its own
 * intent to onNewIntent, which picks the visible face. Back presses and horizontal drags go
 * through toggleFlip, which will not flip while the opposite progress overlay is running. Exit
 * paths run through exitWithBackup and the BackupListener callback onDone, and public static flags
 * expose state to other classes.
 */
package ect.emessager.esms.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ect.common.AlertDialogBuilder;
import com.umeng.analytics.MobclickAgent;

import ect.emessager.esms.ECTActivity;
import ect.emessager.esms.MmsApp;
import ect.emessager.esms.R;
import ect.emessager.esms.anim.FlipAnimation;
import ect.emessager.esms.disposal.DeviceInfo;
import ect.emessager.esms.disposal.Logger;
import ect.emessager.esms.disposal.StatisticsUploader;
import ect.emessager.esms.network.NetworkUtil;
import ect.emessager.esms.service.ListenerMessageLog;
import ect.emessager.esms.conversation.SignListener;
import ect.emessager.esms.conversation.SignStatus;
import ect.emessager.esms.ui.im.AppPrefs;
import ect.emessager.esms.ui.im.ChannelInfo;
import ect.emessager.esms.ui.im.IMConnectionService;
import ect.emessager.esms.ui.im.IMManager;
import ect.emessager.esms.ui.im.SoftUpdater;
import ect.emessager.esms.webview.MyWebView;

import java.util.ArrayList;

import security.Setting.Activity.ModeSelectionCallback;
import security.Setting.Activity.RestoreDataActivity;
import security.Setting.SettingAll;
import security.Setting.TheApplicationSetting.InformationBackUp;
import security.Setting.backup.BackupListener;
import security.Setting.backup.BackupManager;
import security.Setting.pref.SettingStore;
import security.Setting.util.SecurePrefs;

public class EctFunctionList extends ECTActivity implements SignListener, ModeSelectionCallback, MarkerInterface,
		BackupListener {
	/**
	 * Set true on every onCreate. autoLogin only starts a login while it holds, and other classes
	 * can read it through isLoginPending.
	 */
	public static boolean loginPending = false;
	/**
	 * Set, together with leftToHome, when the second back press sends the user to the home screen.
	 * It is volatile, so a read on another thread sees the write.
	 */
	public static volatile boolean exiting = false;
	/**
	 * Copied from the entryPass extra in onNewIntent. toggleFlip checks it when flipping back to
	 * the first face.
	 */
	public static boolean entryPassFlag = false;
	/**
	 * True from showStartProgress on. While it is set, neither toggleFlip nor the back key will
	 * start the end progress or the flip back.
	 */
	boolean startProgressing;
	/**
	 * True from showEndProgress on. While it is set, toggleFlip will not flip to the second face.
	 */
	boolean endProgressing;
	/**
	 * Mode values that dispatchCode compares against.
	 */
	static int modeRegular = 0;
	static int modeAlternate = 1;
	public static volatile boolean leftToHome = false;
	/**
	 * Static, so it outlives a recreated activity. onCreate finishes the activity while this is
	 * still false and then sets it.
	 */
	public static boolean setupDone = false;
	/** Set once the application has started; MmsApp.onCreate sets it. */
	public static boolean appCreated = false;

	public static boolean isLoginPending() {
		return loginPending;
	}

	private Button divisionButton;
	private ImageView settingsButton;
	private ImageView exitButton;
	private ImageView newMessageButton;
	private ImageView broadcastButton;
	private ImageView updateButton;

	/**
	 * Called when the activity is first created.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set on every creation, before startBackgroundServices runs. autoLogin proceeds only
		// while this is true.
		loginPending = true;
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		appContext = this;
		setContentView(R.layout.scroll_layout);
		Logger.logInfo("dev_ui",
				"ectfunctionlist oncreate() is setup = " + setupDone);

		// finish() only schedules the close, so on the first creation the rest of onCreate still
		// runs.
		if (!setupDone) {
			finish();
		}
		setupDone = true;

		// register
		MmsApp.getInstance().registerActivity(this);

		pageLayout = (ScrollLayout) findViewById(R.id.ect_function_page);
		pageNumberImage = (ImageView) findViewById(R.id.mainPageNum);
		// Order matters here. initViews creates the button and web views that bindClickListeners
		// and onNewIntent use, and initProgressViews must run before onNewIntent can call
		// showStartProgress.
		initViews();
		initProgressViews();// progress view
		bindClickListeners();
		startBackgroundServices();

		if (ChannelInfo.enabled) {
			MobclickAgent.onError(this);
		}

		SignStatus.loadSignStatus(this);
		BackupManager.setListener(this);
		Logger.logInfo("dev_ui",
				"ectfunctionlist oncreate()");
		// The launch intent is handled the same way as a later one, so both paths choose the face
		// from the extras.
		onNewIntent(getIntent());
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// Both flags come from the same entryPass extra. entryPassed also hides or shows the
		// division button and decides how back behaves on the second face.
		entryPassFlag = intent.getBooleanExtra("entryPass", false);
		goToMain = intent.getBooleanExtra("atountToMain", false);
		entryPassed = intent.getBooleanExtra("entryPass", false);
		if (entryPassed)
			findViewById(R.id.number_division).setVisibility(View.GONE);
		else
			findViewById(R.id.number_division).setVisibility(View.VISIBLE);
		// The atountToMain extra opens straight on the second face with the start progress
		// running, with no flip animation.
		if (goToMain) {
			firstView.setVisibility(View.GONE);
			secondView.setVisibility(View.VISIBLE);
			showStartProgress();
		} else {
			firstView.setVisibility(View.VISIBLE);
			secondView.setVisibility(View.GONE);
		}
		super.onNewIntent(intent);
	}

	public boolean isEntryPassed() {
		return entryPassed;
	}

	private int downX = 0;
	private int downY = 0;
	private RelativeLayout firstView;
	FrameLayout secondView;
	private FlipAnimation flipper;
	Context appContext;
	public Handler eventHandler = new EventCallbackHandler(this);
	ScrollLayout pageLayout;
	private boolean goToMain;
	boolean entryPassed;

	// flip
	private ImageView pageNumberImage;
	MyWebView pageWebView;
	private MyWebView espaceWebView;

	Handler messageHandler = new MessageCallbackHandler(this);

	private Handler idleHandler = new Handler();
	final Runnable delayedRunnable = new DelayedRunnable(this);
	FrameLayout startProgressLayout;
	FrameLayout endProgressLayout;
	TextView startText;
	TextView endText;
	ProgressBar startProgressBar;
	ProgressBar endProgressBar;

	private Boolean ifflipped = false;

	/**
	 * Marks the start progress as running, shows its overlay and bar, and runs
	 * StartProgressRunnable on a new thread.
	 */
	private void showStartProgress() {
		startProgressing = true;
		startProgressBar.setVisibility(View.VISIBLE);
		startProgressLayout.setVisibility(View.VISIBLE);

		Thread th = new Thread(new StartProgressRunnable(this));
		th.start();
	}

	int initialX = 0;
	int initialY = 0;

	/**
	 * Mirrors showStartProgress for the end overlay, using EndProgressRunnable on a new thread.
	 */
	private void showEndProgress() {
		endProgressing = true;
		endProgressBar.setVisibility(View.VISIBLE);
		endProgressLayout.setVisibility(View.VISIBLE);
		Thread th = new Thread(new EndProgressRunnable(this));
		th.start();

	}

	/**
	 * Turns a status type and a mode into a message code for messageHandler. In regular mode, 200,
	 * 400 and 600 give 2, 3 and 4; in alternate mode, 200 and 400 give 7 and 8. Any other pair,
	 * such as alternate mode with 600, leaves what at -1, and that message is still sent.
	 */
	private void dispatchCode(int type, int Cmode) {
		int what = -1;
		if (Cmode == modeRegular) {
			if (type == 200) {
				what = 2;
			} else if (type == 400) {
				what = 3;
			} else if (type == 600) {
				what = 4;
			}
		} else if (Cmode == modeAlternate) {
			if (type == 200) {
				what = 7;
			} else if (type == 400) {
				what = 8;
			}
		}
		Message message = messageHandler.obtainMessage(what);
		messageHandler.sendMessage(message);

	}

	/**
	 * Must run before showStartProgress or showEndProgress, which use these views.
	 */
	public void initProgressViews() {
		startProgressLayout = (FrameLayout) findViewById(R.id.fram_progressbar_start);
		endProgressLayout = (FrameLayout) findViewById(R.id.fram_progressbar_end);
		startText = (TextView) findViewById(R.id.text_start);
		endText = (TextView) findViewById(R.id.text_end);
		startText.setText("开启安全购物");
		endText.setText("退出安全购物");
		startProgressBar = (ProgressBar) findViewById(R.id.pb_start);
		endProgressBar = (ProgressBar) findViewById(R.id.pb_end);
	}

	/**
	 * Initialize the views
	 */
	public void initViews() {
		settingsButton = (ImageView) findViewById(R.id.img_main_settings);
		exitButton = (ImageView) findViewById(R.id.main_exit_btn);
		// exit
		exitButton.setOnClickListener(new ExitClickListener(this));
		divisionButton = (Button) findViewById(R.id.number_division);
		firstView = (RelativeLayout) findViewById(R.id.fistView);
		secondView = (FrameLayout) findViewById(R.id.secondView);
		// flip
		espaceWebView = new MyWebView(this);
		// espaceWebView loads a local asset page at once and stays in the second face. pageWebView
		// is filled by PageLoadRunnable on another thread and is reloaded from buildUrl on every
		// flip to the second face.
		espaceWebView.setupAndLoad("file:///android_asset/espace/index.html");
		secondView.addView(espaceWebView);
		pageWebView = new MyWebView(this);
		Thread th = new Thread(new PageLoadRunnable(this));
		th.start();
		newMessageButton = (ImageView) findViewById(R.id.new_message_btn);
		newMessageButton.setOnClickListener(new NewMessageClickListener(this));
		updateButton = (ImageView) findViewById(R.id.new_update_btn);
		updateButton.setOnClickListener(new UpdateClickListener(this));
		//upDateVersion
		String msvnFlag = AppPrefs.getMsvn3030Value(this);
		if (!"".equals(msvnFlag)) {
			if (DeviceInfo.getVersionCode(this) < Integer.parseInt(msvnFlag)) {
				updateButton.setBackgroundResource(R.drawable.btn_main_has_update);
			}
		}
		broadcastButton = (ImageView) findViewById(R.id.main_broadcast_btn);
		broadcastButton.setOnClickListener(new BroadcastClickListener(this));
		// Six tiles per page, rounded up: 7 items give ceil(1.17) = 2 pages, 12 give 2, and 0 give
		// none. Each page gets the full list plus its own index i.
		ArrayList data = FunctionItem.getItems();
		int PageCount = (int) Math.ceil(data.size() / 6.0f);
		Logger.logInfo("dev_ui", "data = " + data + ", size = " + data.size()
				+ ", PageCount = " + PageCount);
		for (int i = 0; i < PageCount; i++) {
			EctFunctionPage page = (EctFunctionPage) View.inflate(this,
					R.layout.main_interface_a, null);
			page.setPageAdapter(new PageAdapter(this, data, i));
			page.setColumnCount(2);
			pageLayout.addView(page);
		}
		// Paging stays off until onResume finds that a password is required or onModeSelected
		// turns it on.
		pageLayout.setScrollEnabled(false);
	}

	/**
	 * Whether to display the confirmation dialog
	 * 
	 * @param context
	 */
	void showExitDialog(final Context context) {
		// With the file-entry setting on, the dialog shows the leave-through-home message instead
		// of the plain exit question. Cancel goes to ExitCancelClickListener, and OK goes to
		// ExitOkClickListener with the passed context.
		AlertDialogBuilder exitDialog = new AlertDialogBuilder(this);

		if (SettingStore.getBoolean(this, SettingStore.KEY_FILE_ENTRY, false)) {
			exitDialog.setMessage(getString(R.string.file_entry_if_exis_please_home));
		} else {
			exitDialog.setMessage(getString(R.string.confirm_exit_tip));
		}
		exitDialog.setTitle(getString(R.string.exit_application))
				.setNegativeButton(getString(R.string.cancel), new ExitCancelClickListener(this));
		exitDialog.setPositiveButton(getString(R.string.ok),
				new ExitOkClickListener(this,context)).create().show();
	}

	/**
	 * Runs a database backup first when the default_backup_exit_key preference (true when unset)
	 * is on and external storage is mounted; otherwise it calls sendDoneMessage directly. The
	 * registered BackupManager listener is this activity, whose onDone closes all registered
	 * activities and exits the process.
	 */
	final void exitWithBackup() {
		boolean backup = PreferenceManager.getDefaultSharedPreferences(this)
				.getBoolean("default_backup_exit_key", true);
		if (backup) {
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				BackupManager.getInstance().startDbBackup(this);
			} else {
				BackupManager.getInstance().sendDoneMessage();
			}
		} else {
			BackupManager.getInstance().sendDoneMessage();
		}
	}

	/**
	 * Set the listener,add the onclick event
	 */
	private void bindClickListeners() {
		settingsButton.setOnClickListener(new SettingsClickListener(this));
		divisionButton.setOnClickListener(new DivisionClickListener(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 1 with a result extra of exactly exit starts the backup exit. A null
		// intent or any other result just falls through to super.
		if (requestCode == 1) {
			if (data != null && !"".equals(data.getStringExtra("result"))
					&& "exit".equals(data.getStringExtra("result"))) {
				exitWithBackup();
			}
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onResume() {
		// Registered again on every resume, so the exit path reached below through
		// SettingAll.exitRequested reports to this activity.
		BackupManager.setListener(this);
		super.onResume();
		if (!Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			final SharedPreferences prefs = PreferenceManager
					.getDefaultSharedPreferences(this);
			// has_notify defaults to true, so the missing-storage toast shows once. The flag is
			// then stored as false, and this code does not show the toast again.
			if (prefs.getBoolean("has_notify", true)) {
				Toast.makeText(this,
						getString(R.string.esms_sd_card_no_exists),
						2000).show();
				SharedPreferences.Editor editor = prefs.edit();
				editor.putBoolean("has_notify", false);
				editor.commit();
			}
		}

		// Handling backup and restore operation after the end
		if (InformationBackUp.backupFinished) {
			InformationBackUp.backupFinished = false;
			System.exit(0);
		}
		// A restore in progress ends the process at once, without a backup.
		if (RestoreDataActivity.restoreInProgress) {
			System.exit(0);
		}
		// The settings exit request is cleared and then starts the backup exit. Returning here
		// skips the sign, scroll and mode steps below.
		if (SettingAll.exitRequested) {
			SettingAll.exitRequested = false;
			exitWithBackup();
			return;
		}
		SecurePrefs.checkMigration();
		Logger.logInfo("Sign result", "result = " + SignStatus.getSignCode());

		// Any sign code other than 1 shows the sign message in a dialog. Its buttons and its
		// cancel go to the Sign listener classes.
		if (SignStatus.getSignCode() != 1) {
			AlertDialogBuilder builder = new AlertDialogBuilder(this);
			builder.setTitle(getResources().getString(R.string.show_action))
					.setMessage(SignStatus.getSignMessage())
					.setPositiveButton(R.string.ok, new SignOkListener(this))
					.setNegativeButton(R.string.cancel, new SignCancelListener(this))
					.setOnCancelListener(new SignDismissListener(this)).show();
		}

		if (PassWordEnterView.isPasswordRequired()) {
			pageLayout.setScrollEnabled(true);
		}

		Logger.logDebug("MobclickAgent", "EctFunctionList onResume");
		MobclickAgent.onResume(this);

		ScrollLayout.addScreenListener(this);

		// Screen 0 gives type 0, screen 1 gives type 1, and any other screen gives -1. The same
		// value sets the list mode.
		int type = 0;
		switch (pageLayout.getCurrentScreen()) {
		case 0:
			break;
		case 1:
			type = 1;
			break;
		default:
			type = -1;
			break;
		}
		Logger.logInfo("dev_ui", "ectfunctionlist onresume() + curscreen = "
				+ pageLayout.getCurrentScreen() + ",type = " + type);

		ConversationList.setMessageMode(type);
	}

	@Override
	protected void onDestroy() {
		Logger.logInfo("dev_ui", "ectfunctionlist ondestroy()");
		// Ends the app's process, so closing this screen ends the app.
		android.os.Process.killProcess(android.os.Process.myPid());
		super.onDestroy();
	}

	/**
	 * Counts back presses on the first face and is capped at 2.
	 */
	int backPressCount = 0;
	private CountDownTimer exitTimer = null;
	private Intent imServiceIntent = null;

	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
		// On the second face, back never leaves the screen. With entryPassed it starts the end
		// progress unless the start progress is still running; without it, it flips back.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (secondView.isShown()) {
				if (entryPassed) {
					if (!startProgressing) {
						showEndProgress();
					}
					return true;
				} else {
					toggleFlip();
					return true;
				}
			} else {

				backPressCount++;
				if (exitTimer == null)
					exitTimer = new ExitCountDownTimer(this,2000,1000);
				if (exitTimer != null)
					exitTimer.start();

				// The first press gives 1 < 2, so only a toast shows. The second press reaches 2,
				// sets exiting and leftToHome, and launches the home screen in a new task instead
				// of finishing this activity.
				if (backPressCount < 2) {
					Toast.makeText(this,
							getString(R.string.logout_system), Toast.LENGTH_SHORT)
							.show();
					return true;
				} else {
					backPressCount = 2;
				}
				if (backPressCount >= 2) {
					// goto home
					EctFunctionList.exiting = true;
					leftToHome = true;
					Intent i = new Intent("android.intent.action.MAIN");
					i.addCategory("android.intent.category.HOME");
					i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(i);
					return true;
				}
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Starts the work done on each creation: the statistics and client-time upload, the
	 * message-log service, IM registration or auto-login, the update schedule, a delayed SIM
	 * dialog when logged in, and a config fetch when settings are missing.
	 */
	protected void startBackgroundServices() {
		Logger.logDebug("init", "start send client info and startEndTime.....");

		StatisticsUploader uploader = new StatisticsUploader();
		uploader.uploadStatistics(getApplicationContext());

		uploader.sendClientTime(this);

		Logger.logDebug("init", "start send sms db listen.....");

		startService(new Intent(this, ListenerMessageLog.class));

		// Must exist before autoLogin below, which adds the type extra and starts
		// IMConnectionService with it.
		imServiceIntent = new Intent(this, IMConnectionService.class);
		Logger.logDebug("init", "start auto login or register control point.....");
		Logger.logDebug("register", "L:ConversationList From  internal memory username:"
				+ IMManager.getInstance().getUsername());
		Logger.logDebug("register", "L:ConversationList From  internal memory pwd:"
				+ (IMManager.getInstance().getPassword() == null ? "null" : "******"));
		Logger.logDebug("register", IMManager.getInstance().isRegistered() ? "isRegister"
				: " not isRegister");
		// A stored username with an empty password runs SMS registration on a thread, and both set
		// runs autoLogin. An empty username starts nothing here. Both getters must return
		// non-null, since equals is called on them.
		if (!IMManager.getInstance().getUsername().equals("")
				&& IMManager.getInstance().getPassword().equals("")) {
			Thread th = new Thread(new RegisterSmsRunnable(this));
			th.start();
		} else if (!IMManager.getInstance().getUsername().equals("")
				&& !IMManager.getInstance().getPassword().equals("")) {
			autoLogin();
		} else if (getSharedPreferences(ArticleActivity.prefsName, MODE_PRIVATE)
				.getBoolean("isNeedShowRegisterActivity", true)) {
		}
		new SoftUpdater().scheduleCheck(this);
		Logger.logDebug("softupdate", "AutoCheckSoftUpdate L:EctFunctionList");
		Logger.logDebug("init", "start replace sim inform dialog....");
		if (IMManager.getInstance().isLoggedIn()) {
			// Posted with a 1000 ms delay on a handler bound to the calling thread.
			new Handler().postDelayed(new ReplaceSimDialogRunnable(this), 1000);
		}
		Logger.logDebug("init",
				"start second check single config, popup info,system broadcast info....");
		// The KSAR_3020 value is trimmed, so blanks count as empty. If it or the bind code is
		// missing and the network is up, ConfigFetchRunnable gets the value on a new thread.
		String Others = PreferenceManager.getDefaultSharedPreferences(this)
				.getString("KSAR_3020", "").trim();
		if (Others.equals("")
				|| AppPrefs.getBindCode(this) == null
				|| AppPrefs.getBindCode(this).equals("")) {
			if (NetworkUtil.isNetworkAvailable(this)) {

				Thread th = new Thread(new ConfigFetchRunnable(this,Others));
				th.start();
			}
		}
	}

	/**
	 * Acts only when auto-login is enabled, the user is not logged in and loginPending holds. On a
	 * non-Wi-Fi network it clears the auto-login flag and starts the service with type login; on
	 * Wi-Fi it only sets the login state. With no network it shows a toast and starts the service
	 * with type TwoMinAutoLogin.
	 */
	private void autoLogin() {
		Logger.logDebug("login", "L:SplashScreen autologinServer");
		if (AppPrefs.isAutoLogin(this) && !IMManager.getInstance().isLoggedIn()
				&& loginPending) {
			if (NetworkUtil.isNetworkAvailable(this)) {
				if (!NetworkUtil.isWifiConnected(this)) {
					IMManager.getInstance().setAutoLoginFlag(false);
					imServiceIntent.putExtra("type", "login");
					startService(imServiceIntent);
				} else {
					IMManager.getInstance().setLoginState(true);
				}
			} else {
				Toast.makeText(this,
						getString(R.string.im_not_connection_network_error),
						Toast.LENGTH_SHORT).show();
				imServiceIntent.putExtra("type", "TwoMinAutoLogin");
				startService(imServiceIntent);
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		Logger.logDebug("MobclickAgent", "EctFunctionList onPause");
		MobclickAgent.onPause(this);
	}

	@Override
	public void onModeSelected(int type) {
		// Type -1 with exactly three pages turns paging on, shows the grid on page 1 and removes
		// page 2. A repeat call then finds two pages and does nothing.
		if (type == -1 && pageLayout.getChildCount() == 3) {
			pageLayout.setScrollEnabled(true);
			((EctFunctionPage) pageLayout.getChildAt(1)).setGridVisibility(View.VISIBLE);
			pageLayout.removeViewAt(2);
		}
	}

	@Override
	public void onDone() {
		// Closes every activity registered with MmsApp, including this one from onCreate, then
		// ends the process.
		MmsApp.getInstance().finishAllActivities();
		System.exit(0);
	}

	@Override
	public void onSignResult(int result, String title) {
		// Posted to uiHandler, so the result is handled on the thread that constructed this
		// activity, whatever thread reports it.
		uiHandler.post(new SignResultRunnable(this,result,title));
	}

	private Handler uiHandler = new Handler();

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// A drag that starts on a tile comes to onTouchEvent without its down event, once the pager
		// passes it on, so the start of every touch is kept here.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downX = (int) ev.getX();
			downY = (int) ev.getY();
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		int x = (int) event.getX();
		int y = (int) event.getY();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			downX = x;
			downY = y;
			break;
		case MotionEvent.ACTION_MOVE:
			// A mostly horizontal drag on the first face flips it. From a down at (100, 200), a
			// move to (150, 210) gives dx 50 > 40 and dy 10 < 40. The origin is then reset, so the
			// same drag must cover another 40 pixels before it flips again.
			if (!secondView.isShown()) {
				int dx = Math.abs(downX - x);
				int dy = Math.abs(downY - y);
				if (dx > 40 && dy < 40) {
					toggleFlip();
					downX = x;
					downY = y;
				}
			}
			break;
		case MotionEvent.ACTION_UP:
			break;
		default:
			break;
		}
		return true;
	}

	/**
	 * Flips between the faces only when the animation is ready, creating it on first use. Going to
	 * the second face needs the end progress to be idle, and starts the start progress and a page
	 * reload. Going back needs the start progress to be idle, and starts the end progress. The
	 * division button image follows the face shown.
	 */
	public void toggleFlip() {
		if (flipper == null) {
			flipper = new FlipAnimation();
		}
		if (flipper.isReady()) {
			if (!secondView.isShown()) {
				// flipped
				if (!endProgressing) {
					showStartProgress();
					divisionButton
							.setBackgroundResource(R.drawable.two_division_two);
					flipper.startTransition(0, 90, firstView, secondView);
					pageWebView.loadUrl(pageWebView.buildUrl());
				}

			} else {
				if (!startProgressing) {
					showEndProgress();
					divisionButton
							.setBackgroundResource(R.drawable.one_division_two);

					flipper.startTransition(0, 90, secondView, firstView);
					if (entryPassFlag) {
						SettingStore.getBoolean(appContext, "ESEC1081", true);
					}
				}
			}
		}
	}

}
