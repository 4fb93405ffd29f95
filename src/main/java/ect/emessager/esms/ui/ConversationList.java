/*
 * Shows the device's message conversations as a list that switches between a public list, read
 * through Conversation, and a secure list, read through SecureSmsStore, according to the static
 * messageMode (0 or 1). A separately persisted messageType (0 or 1) changes the title, hides the
 * compose button and makes refresh reload through queryHandler. Refreshes start in refresh() or
 * updateList() and finish when storage callbacks such as onCursorReady, onCursorLoaded and
 * onMessageAction post runnables onto queryHandler, uiHandler or new threads. Listeners registered
 * in onStart and onResume are removed in onStop and onDestroy. The static instance, messageMode
 * and listeners fields let other screens read and drive the list.
 */
package ect.emessager.esms.ui;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.AsyncQueryHandler;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SqliteWrapper;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.Telephony;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ect.common.AlertDialogBuilder;
import com.ect.common.DataItemListener;
import com.ect.common.IntentReceiver;
import com.ixvafen.MessageListener;
import com.ixvafen.MessageNotifier;
import com.ixvafen.SecureContacts;
import com.ixvafen.SecureConversations;
import com.ixvafen.SecureSmsStore;
import com.ixvafen.SecureStoreListener;
import com.ixvafen.BlackList.BlackListStore;

import ect.emessager.esms.MmsApp;
import ect.emessager.esms.R;
import ect.emessager.esms.conversation.CompletionCallback;
import ect.emessager.esms.conversation.Conversation;
import ect.emessager.esms.conversation.CursorCallback;
import ect.emessager.esms.conversation.Marker;
import ect.emessager.esms.conversation.MmsSender;
import ect.emessager.esms.disposal.Logger;
import ect.emessager.esms.transaction.MessagingNotification;
import ect.emessager.esms.ui.im.AppConfig;
import ect.emessager.esms.ui.im.AppPrefs;
import ect.emessager.esms.ui.im.FriendStateListener;
import ect.emessager.esms.ui.im.IMConnectionService;
import ect.emessager.esms.ui.im.IMManager;
import ect.emessager.esms.ui.im.ImSessionManager;
import ect.emessager.esms.ui.im.listeners.StateListener;
import ect.emessager.esms.misc.ActivityTransition;
import ect.emessager.esms.misc.DraftManager;
import ect.emessager.esms.misc.MessageCache;
import ect.emessager.esms.misc.NotifyCallback;
import ect.emessager.esms.misc.ResultCallback;
import ect.emessager.main.user.action.UserActions;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import security.Setting.Activity.ECTListActivity;

/**
 * Implements many storage, draft, cache and IM callback interfaces so those layers can push
 * changes here. Most callbacks update cached Conversation objects and then call updateList or hand
 * the view work to queryHandler, uiHandler or a new thread.
 */
public class ConversationList extends ECTListActivity implements DataItemListener, MessageListener, SecureStoreListener, CursorCallback,
		CompletionCallback, Marker, ResultCallback, NotifyCallback, StateListener, FriendStateListener {
	final static String TAG = "ConversationList";

	/**
	 * Option menu item ids, rebuilt in onPrepareOptionsMenu and dispatched in
	 * onOptionsItemSelected.
	 */
	private static final int MENU_COMPOSE_NEW = 0;
	private static final int MENU_SEARCH = 1;
	private static final int MENU_DELETE_ALL = 3;
	private static final int MENU_SMS_PREF = 4;
	private static final int MENU_LOG_MANAGE = 5;
	private static final int MENU_SCHEDULE_MESSAGE = 6;
	private static final int MENU_UPDATE_USER = 7;

	/**
	 * Context menu item ids, compared with the selected item's id in onContextItemSelected.
	 */
	private static final int CONTEXT_MENU_VIEW_CONTACT = 2;
	private static final int CONTEXT_MENU_CALL_CONTACT = 3;
	private static final int CONTEXT_MENU_DELETE_THREAD = 0;
	private static final int CONTEXT_MENU_ADD_BLACK_LIST = 4;
	private static final int CONTEXT_MENU_MOVE_TO_SECURE_BACK = 5;
	private static final int CONTEXT_MENU_MOVE_TO_PUBLIC = 1;

	/**
	 * Request codes for activities started for a result; onActivityResult branches on them.
	 */
	private static final int REQUEST_CODE_BACKGROUND_TRAFFIC = 123;
	private static final int REQUEST_CODE_CHANGE_TYPE = 124;
	private static final int REQUEST_CODE_SETTING = 10;

	/**
	 * 0 selects the public conversation cursor and 1 the secure one, as toggleMessageMode swaps
	 * them. It is volatile and static so other threads and screens read the latest value through
	 * getMessageMode.
	 */
	volatile static int messageMode;
	public static String assistantName;
	public static ConversationList instance;
	private static boolean pendingSwitch = false;
	/**
	 * Persisted under the "ect-message type" preference. When it is 1, the compose button is
	 * hidden and refresh() takes the postRefresh path.
	 */
	private static int messageType = 0;
	private static boolean loadFinished = false;
	/**
	 * Guarded by listLock in updateList: once it reaches 2, later updateList calls return before
	 * starting ListUpdateRunnable.
	 */
	static int updateCount = 0;
	private static int pendingCount = 0;
	private static boolean closing = false;
	/**
	 * Seven drawable ids, used as an icon table.
	 */
	public static Integer[] menuIcons = { R.drawable.btn_appointment_1, R.drawable.refresh_friends,
			R.drawable.refresh_friends, R.drawable.refresh_friends, R.drawable.refresh_friends,
			R.drawable.refresh_friends, R.drawable.close_1 };
	static String noticeText = null;
	private static boolean paused = false;
	/**
	 * Receives the new messageMode through onModeChanged whenever a settings result toggles the
	 * mode or notifyListeners is called.
	 */
	static ArrayList<ConversationModeListener> listeners = new ArrayList<ConversationModeListener>();
	/**
	 * Counts the refresh threads started by onFriendStateChanged, which ignores new events while
	 * it equals 2.
	 */
	volatile static int syncCount = 0;

	Button contactBox;
	ImageButton hideMenuButton;
	LinearLayout additionalLayout;
	private ImageButton loveRecommendButton;
	private Button settingButton;
	private Button callRecordButton;
	TextView titleView;
	ConversationQueryHandler queryHandler;
	ConversationAdapter adapter;
	CharSequence titleText;
	private SharedPreferences preferences;
	private Handler uiHandler;
	boolean started;
	Button composeButton;
	ImageButton statusButton;
	private LinearLayout privateSwitchLayout;
	ImageButton privateSmsButton;
	TextView privateBoxView;
	private Button homeButton;
	/**
	 * Lock for the updateCount check in updateList.
	 */
	private Object listLock = new Object();
	ProgressDialog loadingDialog = null;
	ProgressDialog deleteDialog = null;
	ImageButton noticeButton = null;
	private Object syncLock = new Object();
	Object lockObject = new Object();
	private CountDownTimer countDownTimer = null;
	private Intent pendingIntent = null;
	Dialog noticeDialog = null;
	/**
	 * These handlers and runnables hold this activity, so work they post after onDestroy still
	 * reaches it.
	 */
	private Handler refreshHandler = new RefreshHandler(this);
	private final ItemSelectionListener listener = new ThreadSelectionListener(this);
	Handler toastHandler = new ToastHandler(this);
	private final View.OnCreateContextMenuListener contextMenuListener = new ContextMenuCreator(this);
	private final View.OnKeyListener keyListener = new BackspaceKeyListener(this);
	private int unusedIndex = 0;
	private Handler mainHandler = new Handler();
	final Runnable refreshRunnable = new RefreshRunnable(this);
	final Runnable delayRunnable = new DelayRunnable(this);
	private Handler scrollHandler = new ScrollHandler(this);

	public static String ownNumber;
	static int launchSource;
	/**
	 * Set by setNeedsRefresh and cleared in onResume, which then runs one refresh().
	 */
	private static boolean needsRefresh;
	boolean needMarkSeen;

	public static void setLaunchSource(int source) {
		launchSource = source;
	}

	/**
	 * The home screen's page (0, 1, or -1 above) is also the lists' mode, as its onResume sets it.
	 */
	public static void setCurrentPage(int page) {
		messageMode = page;
	}

	/**
	 * A page switch of the home screen redraws the rows of an open list.
	 */
	public static void refreshPage(int page) {
		// A negative page, such as -1, does nothing, and nothing happens when no list is open.
		// Otherwise ListRefreshRunnable runs on the open instance's UI thread.
		if (instance != null && page >= 0) {
			instance.runOnUiThread(new ListRefreshRunnable(instance));
		}
	}

	/**
	 * The list is queried again when it next resumes.
	 */
	public static void setNeedsRefresh(boolean refresh) {
		needsRefresh = refresh;
	}

	public static void show(Context context) {
		Intent intent = new Intent(context, ConversationList.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * Hides the delete spinner before querying again, so the spinner never stays over the
	 * refreshed list.
	 */
	final void refreshAfterDelete() {
		if (deleteDialog != null) {
			deleteDialog.dismiss();
		}
		refresh();
	}

	public static void setPendingSwitch(boolean pendingSwitch) {
		ConversationList.pendingSwitch = pendingSwitch;
	}

	public static synchronized void setPaused(boolean paused) {
		ConversationList.paused = paused;
	}

	public static synchronized int getMessageType() {
		return messageType;
	}

	private synchronized void setMessageType(int messageType) {
		ConversationList.messageType = messageType;
	}

	public static void addListener(ConversationModeListener listener) {
		// Uses contains, so a listener already present by equals is not added a second time.
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public static void removeListener(ConversationModeListener listener) {
		listeners.remove(listener);
	}

	public static void notifyListeners(int mode) {
		// Calls listeners in the order they were added.
		Iterator<ConversationModeListener> itr = listeners.iterator();
		while (itr.hasNext()) {
			ConversationModeListener listener = itr.next();
			listener.onModeChanged(mode);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// A settings result of RESULT_OK flips the mode and tells every listener the new value.
		// Cancelling the background traffic screen closes this list. Any result except
		// RESULT_CANCELED from the type screen flips messageType.
		switch (requestCode) {
		case REQUEST_CODE_SETTING:
			if (resultCode == RESULT_OK) {
				toggleMessageMode();
				Iterator<ConversationModeListener> itr = listeners.iterator();
				while (itr.hasNext()) {
					ConversationModeListener obj = itr.next();
					obj.onModeChanged(messageMode);
				}
			}
			break;
		case REQUEST_CODE_BACKGROUND_TRAFFIC:
			if (resultCode == RESULT_CANCELED) {
				finish();
			}
			break;
		case REQUEST_CODE_CHANGE_TYPE:
			if (resultCode != RESULT_CANCELED) {
				toggleMessageType();
			}
			break;
		default:
			break;
		}
	}

	public static String getAssistantName() {
		return assistantName;
	}

	final void toggleMessageMode() {
		// The old cursor is kept so it can be closed once the new adapter is in place. The final
		// check stops it from being closed when the new adapter holds the same cursor.
		Cursor previousCursor = adapter != null ? adapter.getCursor() : null;

		// Example: from mode 0, the list loads SecureSmsStore's cursor, the title becomes the
		// secure title, and the box label offers the public list as the way back. Values other
		// than 0 and 1 change nothing.
		if (messageMode == 0) {
			messageMode = 1;

			privateBoxView.setText(getResources().getString(R.string.public_message));
			titleView.setText(R.string.secure_message);
			adapter = new ConversationAdapter(this, SecureSmsStore.getConversationCursor());

			privateSmsButton.setBackgroundResource(R.drawable.btn_message_box);
			contactBox.setBackgroundResource(R.drawable.btn_private_contact_box);
			composeButton.setBackgroundResource(R.drawable.btn_new_privatemg);
			mList.setAdapter(adapter);
		} else if (messageMode == 1) {
			messageMode = 0;

			titleView.setText(R.string.public_message);
			privateBoxView.setText(getResources().getString(R.string.secure_message));

			adapter = new ConversationAdapter(this, Conversation.getConversationCursor());

			privateSmsButton.setBackgroundResource(R.drawable.btn_private_box);
			contactBox.setBackgroundResource(R.drawable.btn_contact_box);
			composeButton.setBackgroundResource(R.drawable.btn_new_msg);
			mList.setAdapter(adapter);
		}
		if (previousCursor != null && previousCursor != adapter.getCursor()) {
			previousCursor.close();
		}
	}

	private void updateUi() {
		// ModeSwitchRunnable runs on the UI thread, so this can be called from any thread.
		runOnUiThread(new ModeSwitchRunnable(this));
	}

	public static int getMessageMode() {
		return messageMode;
	}

	public static void setMessageMode(int mode) {
		messageMode = mode;
	}

	static void callShowNoticeDialog(ConversationList list, Context context, String notice) {
		list.showNoticeDialog(context, notice);
	}

	private void showNoticeDialog(Context context, String notice) {
		// The dialog is shown before its dismiss and close listeners are attached. The notice text
		// is set last, after the view is already on screen.
		final View noticeView = LayoutInflater.from(this).inflate(R.layout.notice_dialog, null);

		noticeDialog = new Dialog(this, R.style.dialog);
		noticeDialog.setContentView(noticeView);
		noticeDialog.show();
		noticeDialog.setOnDismissListener(new NoticeDismissListener(this));
		noticeView.findViewById(R.id.btn_notice_close).setOnClickListener(new NoticeCloseClickListener(this));
		// the notice text carries escaped line breaks
		((TextView) noticeView.findViewById(R.id.broadcast_replyText)).setText(notice.replace("\\n", "\n"));
	}

	public static void startFunctionList(Context context) {

		Intent i = new Intent();
		i.setClass(context, EctFunctionList.class);
		// Opens the function list with the "atountToMain" extra set to false.
		i.putExtra("atountToMain", false);

		context.startActivity(i);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// Window features must be requested before setContentView; otherwise Android throws. The
		// indeterminate progress feature is what lets refresh() show the title bar spinner.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);

		// Published before the rest of setup, so refreshPage and other static callers can reach
		// this list while onCreate is still running.
		instance = this;

		super.onCreate(savedInstanceState);

		MmsApp.getInstance().registerActivity(this);

		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		queryHandler = new ConversationQueryHandler(this, getContentResolver());

		// Both progress dialogs are built once here and reused. onPause, onStop and onDestroy
		// dismiss the delete dialog.
		deleteDialog = new ProgressDialog(this);
		deleteDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		deleteDialog.setMessage(getResources().getString(R.string.delete_conversation));
		loadingDialog = new ProgressDialog(this);
		loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		loadingDialog.setMessage(getResources().getString(R.string.conversation_loading));

		assistantName = getResources().getString(R.string.emessager_assis);
		ownNumber = SecureContacts.getOwnNumber();

		setContentView(R.layout.conversation_list_screen);

		UserActions.checkUserState(this, 3002);

		titleView = (TextView) findViewById(R.id.tvSmsListTitle);

		findViewById(R.id.commodity_live).setOnClickListener(new CommodityLiveClickListener(this));

		homeButton = (Button) findViewById(R.id.btn_home);
		homeButton.setOnClickListener(new HomeClickListener(this));

		contactBox = (Button) findViewById(R.id.btn_contact_box);
		contactBox.setOnClickListener(new ContactBoxClickListener(this));

		additionalLayout = (LinearLayout) findViewById(R.id.additionalBTN_conversation);

		hideMenuButton = (ImageButton) findViewById(R.id.hideMenuBtn);
		hideMenuButton.setOnClickListener(new HideMenuClickListener(this));

		privateSwitchLayout = (LinearLayout) findViewById(R.id.Switch_PrivateLy);
		privateSwitchLayout.setOnClickListener(new PrivateSwitchClickListener(this));

		privateSmsButton = (ImageButton) findViewById(R.id.private_sms_Btn);
		privateSmsButton.setOnClickListener(new PrivateSmsClickListener(this));

		privateBoxView = (TextView) findViewById(R.id.PrivateBox);

		statusButton = (ImageButton) findViewById(R.id.statusBtn);

		IMConnectionService.start(this);

		// A registered user who is logged in gets hideStatusButton, which also attaches the click
		// listener. Registered but logged out hides the button without a listener. Unregistered
		// and not currently registering leaves the button visible but disabled.
		if (IMManager.getInstance().isRegistered()) {
			if (!IMManager.getInstance().isLoggedIn()) {
				if (IMManager.getInstance().isLoggingIn()) {
					statusButton.setVisibility(View.GONE);
				} else {
					statusButton.setVisibility(View.GONE);
				}
			} else {
				hideStatusButton();
			}
		} else {
			Logger.info("register", "onCreate:is not Register:is CurrentRegister:" + IMManager.getInstance().isCurrentRegister());
			if (!IMManager.getInstance().isCurrentRegister()) {
				statusButton.setEnabled(false);
			} else {
				hideStatusButton();
			}
		}
		composeButton = (Button) findViewById(R.id.composeMessagBtn);
		composeButton.setOnClickListener(new ComposeClickListener(this));

		// Restore the saved type: toggleMessageType flips the list's current type 0 to the stored
		// 1. It must run after titleView and queryHandler are assigned, because it writes the
		// title and calls refresh().
		if (preferences.getInt("ect-message type", -1) == 1 && getMessageType() == 0) {
			toggleMessageType();
		}

		// Touch, key and scroll listeners go on the list view before initList attaches the
		// adapter.
		ListView listView = getListView();
		LayoutInflater.from(this);

		listView.setOnCreateContextMenuListener(contextMenuListener);
		listView.setOnKeyListener(keyListener);
		listView.setOnScrollListener(new ListScrollListener(this));

		initList();

		MmsSender.init(this);

		titleText = getString(R.string.app_label);
		uiHandler = new Handler();

		preferences.getBoolean("checked_message_limits", false);
		if (getMessageType() == 1) {
			findViewById(R.id.composeMessagBtn).setVisibility(View.GONE);
		} else {
			findViewById(R.id.composeMessagBtn).setVisibility(View.VISIBLE);
		}

		loveRecommendButton = (ImageButton) findViewById(R.id.img_love_recommend);
		loveRecommendButton.setOnClickListener(new LoveRecommendClickListener(this));

		noticeButton = (ImageButton) findViewById(R.id.noticeBtn);
		// With no bind code, only the notice icon is set. With a code and the rebind flag false,
		// the notice dialog opens at once; with the flag true, only the icon is set.
		noticeText = AppPrefs.getBindCode(this);
		boolean isFirst = AppPrefs.isRebindFlag(this);
		if (null == noticeText || noticeText.trim().equals("")) {
			noticeButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_notice));

		} else {
			if (!isFirst) {
				showNoticeDialog(this, noticeText);
			} else {
				noticeButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_notice));
			}
		}
		noticeButton.setOnClickListener(new NoticeClickListener(this));

		callRecordButton = (Button) findViewById(R.id.btn_call_record);
		callRecordButton.setOnClickListener(new CallRecordClickListener(this));

		settingButton = (Button) findViewById(R.id.btn_setting);
		settingButton.setOnClickListener(new SettingClickListener(this));

		// Posted rather than run directly, so the mode switch happens after onCreate has returned.
		updateUi();

	}

	private void hideStatusButton() {
		statusButton.setVisibility(View.GONE);
		statusButton.setOnClickListener(new StatusClickListener(this));
	}

	private void initList() {
		// The adapter starts with no cursor, so the list is empty until a query or callback
		// supplies one. The adapter is also the recycler listener, so rows scrolled off screen are
		// reported to it.
		adapter = new ConversationAdapter(this, null);
		adapter.setSelectionListener(listener);
		setListAdapter(adapter);
		getListView().setRecyclerListener(adapter);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Registers the draft and cache listeners that onStop removes. The MessageNotifier
		// listener stays set until onDestroy removes it.
		MessageNotifier.setListener((MessageListener) this);
		MessagingNotification.cancelNotification(getApplicationContext(), 239);
		DraftManager.getInstance().addListener((ResultCallback) this);
		MessageCache.getInstance().addListener((NotifyCallback) this);
		started = true;
		// For type 1, the list reloads on every start unless the launching intent carries the
		// "startSecureSms" extra.
		if (getIntent().getStringExtra("startSecureSms") == null && getMessageType() == 1) {
			refresh();
		}
		getMessageType();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Dismissed here so no dialog stays attached once the activity is no longer visible.
		if (deleteDialog != null) {
			deleteDialog.dismiss();
		}
		DraftManager.getInstance().removeListener(this);
		MessageCache.getInstance().removeListener(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (deleteDialog != null) {
			deleteDialog.dismiss();
		}
		// The notice dialog is closed on pause as well, so it does not reappear over another
		// screen.
		if (noticeDialog != null) {
			noticeDialog.dismiss();
		}
		setPaused(true);
	}

	@Override
	public void onResult(long threadId, boolean isPublic) {
		// A draft change stamps the cached conversation with the current time and marks it
		// pending. queryHandler was created on the main thread in onCreate, so
		// DraftChangedRefresher runs on the UI thread.
		Conversation conv = Conversation.getConversationById(this, threadId, true);
		conv.setDate(System.currentTimeMillis());
		conv.setPending(true);
		queryHandler.post(new DraftChangedRefresher(this, threadId, isPublic));
	}

	@Override
	public void onNotify(long threadId, boolean isPublic) {
		// Like onResult, but keeps the conversation's date and only marks it pending.
		Conversation.getConversationById(this, threadId, true).setPending(true);
		queryHandler.post(new DraftChangedNotifier(this, threadId, isPublic));
	}

	final void refresh() {
		// Type 1 reloads through CursorReloadRunnable on queryHandler. Otherwise the title and
		// spinner show progress, updateList runs, and an asynchronous thread query with token 1701
		// is started.
		if (getMessageType() == 1) {
			postRefresh();
			return;
		}

		try {
			setTitle(getString(R.string.refreshing));

			setProgressBarIndeterminateVisibility(true);

			updateList();
			Conversation.startThreadQuery(queryHandler, 1701);
		} catch (SQLiteException e) {
			// An SQLiteException from starting the query goes to SqliteWrapper and does not escape
			// refresh.
			SqliteWrapper.checkSQLiteException(this, e);
		}
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Cleared and rebuilt every time, so the menu always holds these seven items in this
		// order.
		menu.clear();
		menu.add(0, MENU_COMPOSE_NEW, 0, R.string.string_write_message);
		menu.add(0, MENU_SEARCH, 0, R.string.search_text);
		menu.add(0, MENU_DELETE_ALL, 0, R.string.delete);
		menu.add(0, MENU_SMS_PREF, 0, R.string.Settings);
		menu.add(0, MENU_LOG_MANAGE, 0, R.string.allmsglog);
		menu.add(0, MENU_SCHEDULE_MESSAGE, 0, R.string.main_layout_param_schedule_message);
		menu.add(0, MENU_UPDATE_USER, 0, R.string.update);
		return true;
	}

	@Override
	public boolean onSearchRequested() {
		startSearch(null, false, null, false);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case MENU_COMPOSE_NEW:
			composeNewMessage();
			break;
		case MENU_SEARCH:
			onSearchRequested();
			break;
		case MENU_DELETE_ALL:
			// Passes -1 as the thread id to the locked query with token 1802.
			startQuery(-1L, queryHandler);
			break;
		case MENU_SMS_PREF:
			Intent intent = new Intent(this, MessagingPreferenceActivity.class);
			startActivity(intent);
			break;
		case MENU_LOG_MANAGE:
			Intent logMgrIntent = new Intent(this, MessageLogManager.class);
			startActivity(logMgrIntent);
			break;

		case MENU_SCHEDULE_MESSAGE:
			Intent scheduleMsgIntent = new Intent(this, ScheduleMessage.class);
			startActivity(scheduleMsgIntent);
			break;
		case MENU_UPDATE_USER:
			// ImUpdateRunnable runs on a new background thread, so the menu closes without waiting
			// for it.
			Thread updateUser = new Thread(new ImUpdateRunnable(this));

			updateUser.start();
			break;
		default:
			return true;
		}
		return false;
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		// Mode 0 builds the conversation straight from the cursor row; any other mode uses the
		// cached lookup. Only the first recipient's stripped number decides between the mail entry
		// and opening the thread.
		Cursor cursor = (Cursor) getListView().getItemAtPosition(position);
		Conversation conv = null;
		int messageMode = getMessageMode();
		if (messageMode == 0) {
			conv = Conversation.getFromCursor(this, cursor);
		} else {
			conv = Conversation.getFromCursorCached(this, cursor);
		}

		if (conv != null) {
			String address = conv.getRecipients().get(0).getStrippedNumber();
			// this service number stands for the mail entry
			if (address.equals("+8600000000001")) {
				openOrInstallMail(this);
			} else {
				openThread(conv.getThreadId(), getMessageMode());
			}
		}
	}

	public static void openOrInstallMail(Context context) {
		// When the mail app is missing, a confirmation dialog is shown and
		// ContextDismissClickListener handles the positive button. Otherwise the app's launch
		// intent from PackageManager is started.
		if (!MmsApp.isEmailInstalled(context)) {
			final String positiveLabelStr = "立即下载";
			final String titleStr = "确认操作";
			final String cancelStr = "稍后再说";
			final String contents = "尊敬的用户, 您还没有安装易联邮箱, 请下载安装。百万用户的选择, 您的最佳移动邮箱伴侣!";

			AlertDialogBuilder builder = new AlertDialogBuilder(context);
			builder.setTitle(titleStr).setMessage(contents).setNegativeButton(cancelStr, new DismissDialogListener());
			builder.setPositiveButton(positiveLabelStr, new ContextDismissClickListener(context)).create().show();
		} else {
			PackageManager packageManager = context.getPackageManager();
			Intent intent = new Intent();
			intent = packageManager.getLaunchIntentForPackage("ect.emessager.email");
			context.startActivity(intent);
		}
	}

	final void composeNewMessage() {
		// Uses thread id 0L and then applies the forward transition.
		startActivity(ComposeMessageActivity.createIntent(this, 0L));
		ActivityTransition.apply(this, ActivityTransition.FORWARD);
	}

	/**
	 * Flips the list's current type: 0 becomes 1 with the secure title, and anything else becomes
	 * 0 with an empty title. The new value is then persisted and the compose button's visibility
	 * is set to match.
	 */
	private void toggleMessageType() {
		int newMsgType = getMessageType();
		SharedPreferences.Editor editor = getSharedPreferences("ect.emessager.esms_preferences", MODE_PRIVATE).edit();
		switch (newMsgType) {
		case 0:
			newMsgType = 1;
			titleView.setText(R.string.secure_message);
			break;
		default:
			newMsgType = 0;
			titleView.setText("");
			break;
		}
		setMessageType(newMsgType);

		refresh();
		editor.putInt("ect-message type", newMsgType);
		editor.commit();
		if (getMessageType() == 1) {
			findViewById(R.id.composeMessagBtn).setVisibility(View.GONE);
		} else {
			findViewById(R.id.composeMessagBtn).setVisibility(View.VISIBLE);
		}
	}

	public void openThreadSecure(long threadId) {
		// Unlike openThread with mode 1, this intent carries no "thread_type" extra.
		Intent intent = new Intent(this, ComposeMessageActivity.class);
		intent.putExtra("thread_id", threadId);
		startActivity(intent);
		ActivityTransition.apply(this, ActivityTransition.FORWARD);
	}

	public void openThread(long threadId, int archi) {
		// Mode 1 passes the thread id and "thread_type" as extras. Any other mode uses
		// ComposeMessageActivity.createIntent. Both apply the forward transition.
		if (archi == 1) {
			Intent intent = new Intent(this, ComposeMessageActivity.class);
			intent.putExtra("thread_id", threadId);
			intent.putExtra("thread_type", archi);
			startActivity(intent);
			ActivityTransition.apply(this, ActivityTransition.FORWARD);
		} else {
			startActivity(ComposeMessageActivity.createIntent(this, threadId));
			ActivityTransition.apply(this, ActivityTransition.FORWARD);
		}
	}

	public static Intent createContactIntent(String address) {
		// Opens the contact insert-or-edit screen with either an "email" or a "phone" extra,
		// chosen by Telephony.Mms.isEmailAddress. Phone numbers also get phone_type 2.
		Intent intent = new Intent(Intent.ACTION_INSERT_OR_EDIT);
		intent.setType("vnd.android.cursor.item/contact");
		if (Telephony.Mms.isEmailAddress(address)) {
			intent.putExtra("email", address);
		} else {
			intent.putExtra("phone", address);
			intent.putExtra("phone_type", 2);
		}
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
		return intent;
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// Reads the row the adapter cursor is positioned on. With no cursor, or a position before
		// the first row, the item goes straight to the superclass.
		Cursor cursor = adapter.getCursor();
		if (cursor == null || cursor.getPosition() < 0) {
			return super.onContextItemSelected(item);
		}

		long threadId;
		// Get the conversation type and its thread id for our desired
		// conversation
		Conversation conv = null;

		if (getMessageMode() == 1) {
			conv = Conversation.getFromCursorCached(this, cursor);
			threadId = conv.getThreadId();
		} else {
			conv = Conversation.getFromCursor(this, cursor);
			threadId = conv.getThreadId();
		}

		switch (item.getItemId()) {
		case CONTEXT_MENU_DELETE_THREAD:
			// In mode 0 the thread is deleted and a locked query for that thread id is started. In
			// mode 1, notifiers hear of the deletion only when the delete count is above 0;
			// otherwise a failure toast is shown. Both paths then call updateList.
			if (getMessageMode() == 0) {
				SecureSmsStore.deleteThreadById(getBaseContext(), threadId);
				startQuery(threadId, queryHandler);
			} else {
				if (SecureSmsStore.deleteThreadById(getBaseContext(), threadId) > 0) {
					MessageNotifier.onThreadDeleted(threadId);
				} else {
					new Toast(getBaseContext());
					Toast.makeText(getBaseContext(), "删除会话失败!", Toast.LENGTH_LONG).show();
				}
			}
			updateList();
			break;
		case CONTEXT_MENU_MOVE_TO_PUBLIC: {
			openThreadSecure(threadId);
			break;
		}
		case CONTEXT_MENU_VIEW_CONTACT: {

			Intent intent = new Intent(Intent.ACTION_VIEW, conv.getRecipients().get(0).getContactUri());
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
			startActivity(intent);

			break;
		}
		case CONTEXT_MENU_CALL_CONTACT: {
			startActivity(createContactIntent(conv.getRecipients().get(0).getStrippedNumber()));
			break;
		}
		case CONTEXT_MENU_ADD_BLACK_LIST: {

			// The success toast appears only when addBlackListNumber returns a value above 0.
			if (0L < BlackListStore.addBlackListNumber(this, conv.getRecipients().get(0).getStrippedNumber())) {
				new Toast(this);
				Toast.makeText(this, getResources().getString(R.string.add_black_list_seccess), Toast.LENGTH_LONG).show();
			}

			break;
		}

		case CONTEXT_MENU_MOVE_TO_SECURE_BACK: {
			// A number that passes checkSecureNumber is moved at once, and
			// ArchiveConversationRunnable runs on a new thread with the returned id. Otherwise a
			// yes/no dialog hands the conversation to one of two click listeners.
			if (SecureContacts.checkSecureNumber(this, conv.getRecipients().get(0).getStrippedNumber())) {
				int pdu_id = SecureConversations.moveToSecure(this, conv);
				Thread fowardThread = new Thread(new ArchiveConversationRunnable(this, pdu_id, conv));
				fowardThread.start();
			} else {
				AlertDialogBuilder builder = new AlertDialogBuilder(this);
				builder.setTitle(getResources().getString(R.string.show_action));
				builder.setMessage(getResources().getString(R.string.if_save_contact));
				builder.setPositiveButton(getResources().getString(R.string.yes_3), new SecureMoveClickListener(this, conv));
				builder.setNegativeButton(getResources().getString(R.string.no_3), new SecureConversationClickListener(this, conv));
				builder.show();
			}
			break;
		}
		default:
			break;
		}
		return super.onContextItemSelected(item);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	public static void startQuery(long threadId, AsyncQueryHandler handler) {
		// Every locked query from this class uses token 1802, so the handler's completion can tell
		// it apart from the 1701 thread query.
		Conversation.startLockedQuery(handler, threadId, 1802);
	}

	public static void showDeleteDialog(DeleteConversationClickListener listener, boolean deleteAll, boolean control, Context context, String recipient) {
		// The confirmation text is the all-conversations or single-conversation format string,
		// with recipient substituted into it.
		View contents = View.inflate(context, R.layout.delete_thread_dialog_view, null);

		TextView msg = (TextView) contents.findViewById(R.id.message);
		msg.setText(String.format(deleteAll ? context.getResources().getString(R.string.confirm_delete_all_conversations) : context.getResources().getString(R.string.confirm_delete_conversation),
				recipient));

		CheckBox checkbox = (CheckBox) contents.findViewById(R.id.delete_locked);
		// When control is false, the locked checkbox is hidden. When it is true, the listener's
		// locked flag starts from the box's state and is updated by PrivateCheckClickListener. The
		// negative button has no listener, so it only closes the dialog.
		if (!control) {
			checkbox.setVisibility(View.GONE);
		} else {
			listener.setLocked(checkbox.isChecked());
			checkbox.setOnClickListener(new PrivateCheckClickListener(listener, checkbox));
		}

		new AlertDialogBuilder(context).setTitle(R.string.confirm_dialog_title).setIcon(android.R.drawable.ic_dialog_alert).setCancelable(true)
				.setPositiveButton(R.string.delete, listener).setNegativeButton(R.string.no, null).setView(contents).show();
	}

	private void postRefresh() {
		// Defers the reload to queryHandler, so it runs after work already queued there.
		queryHandler.post(new CursorReloadRunnable(this));
	}

	static void callLogDebug(ConversationList list, String format, Object... args) {
		list.logDebug(format, args);
	}

	private void logDebug(String format, Object... args) {
		// Prefixes each message with the current thread id, which shows whether a callback ran on
		// the UI thread or on a worker.
		String formattedString = String.format(format, args);
		Log.d(TAG, "[" + Thread.currentThread().getId() + "] " + formattedString);
	}

	@Override
	protected void onDestroy() {
		MmsApp.getInstance().unregisterActivity(this);

		if (deleteDialog != null) {
			deleteDialog.dismiss();
		}
		// Removes the IM, notifier, secure store and Conversation listeners added in onStart and
		// onResume. It then flushes the Conversation cache and closes the adapter's cursor.
		unregisterImListener();
		MessageNotifier.removeListener(this);
		SecureSmsStore.removeListener(this);
		Conversation.removeListener(this);
		Conversation.flushCache();
		if (adapter != null) {
			Cursor cursor = adapter.getCursor();
			if (cursor != null) {
				cursor.close();
			}
		}
		// Cleared only when it still points here, so a newer list created before this one is
		// destroyed keeps its reference.
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		super.onKeyDown(keyCode, event);
		return super.onKeyDown(keyCode, event);
	}

	public static void backupDatabase(Context context) {
		try {
			// Copies the app's "ect-msg" database from the data directory into AppConfig.DIR_NAME
			// on external storage. Example: package p copies <data>/data/p/databases/ect-msg to
			// <sd>/DIR_NAME/ect-msg. An unmounted or unwritable card gives the failure toast, and
			// any exception is logged and reported with a toast.
			if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				Toast.makeText(context, "备份失败, 请检查您的SD卡!", Toast.LENGTH_LONG).show();
			} else {
				File sd = Environment.getExternalStorageDirectory();
				File data = Environment.getDataDirectory();
				if (sd.canWrite()) {
					String currentDBPath = "/data/" + context.getPackageName() + "/databases/ect-msg";
					String backupDBPath = "/" + AppConfig.DIR_NAME + "/ect-msg";
					File currentDB = new File(data, currentDBPath);
					// The directory and file are created before the copy; the FileOutputStream
					// then overwrites any earlier backup.
					createDirectory(sd.getPath() + "/" + AppConfig.DIR_NAME);
					createFile(sd.getPath() + backupDBPath);
					File backupDB = new File(sd, backupDBPath);
					if (currentDB.exists()) {
						FileChannel src = new FileInputStream(currentDB).getChannel();
						FileChannel dst = null;
						try {
							dst = new FileOutputStream(backupDB).getChannel();
							// transferFrom copies src.size() bytes starting at position 0. Both
							// channels are closed in the finally block even when the copy throws.
							dst.transferFrom(src, 0, src.size());
						} finally {
							src.close();
							if (dst != null) {
								dst.close();
							}
						}
					}
					Toast.makeText(context, "备份成功", Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(context, "备份失败, 请检查您的SD卡!", Toast.LENGTH_LONG).show();
				}
			}
		} catch (Exception e) {
			Log.e(TAG, "backup failed", e);
			Toast.makeText(context, "备份失败", Toast.LENGTH_LONG).show();
		}
	}

	public static File createFile(String path) throws IOException {
		File file = new File(path);
		// The boolean from createNewFile is ignored, so an existing file is kept and returned.
		file.createNewFile();
		return file;
	}

	public static File createDirectory(String path) {
		File dir = new File(path);
		// The result of mkdirs is ignored, so an existing directory is fine.
		dir.mkdirs();
		return dir;
	}

	@Override
	protected void onResume() {
		// Listeners are added on every resume. A refresh requested through setNeedsRefresh runs
		// here once and is then cleared.
		MessageNotifier.setListener((MessageListener) this);
		SecureSmsStore.addListener((SecureStoreListener) this);

		registerImListener();

		registerMessageListener();
		registerSecureListener();

		IntentReceiver.register(this);
		if (needsRefresh) {
			needsRefresh = false;
			refresh();
		}

		if (IMManager.getInstance().isRegistered()) {
			// A registered user who is neither logged in nor logging in has the status button
			// hidden again on resume.
			if (!IMManager.getInstance().isLoggedIn() && !IMManager.getInstance().isLoggingIn()) {
				statusButton.setVisibility(View.GONE);
			}
		} else {
			Logger.info("register", "onCreate:is not Register:isCurrentRegister:" + IMManager.getInstance().isCurrentRegister());
		}
		// super.onResume runs last, after every listener is in place.
		super.onResume();
	}

	private void registerSecureListener() {
		Conversation.addListener((CursorCallback) this);
	}

	final void updateList() {
		// The counter is checked under listLock. From the second call onward, the update is
		// skipped while the counter stays at 2 or more.
		synchronized (listLock) {
			Logger.debug("updateList", "step : updateList");
			updateCount++;
			if (updateCount >= 2) {
				return;
			}
		}

		Thread thread = new Thread(new ListUpdateRunnable(this));

		thread.run();
	}

	@Override
	public void onThreadUpdated(long threadId, int mode, int message_action, long time) {
		// For action 102, a cached conversation found for this thread gets the event time and is
		// marked pending before the list update. Other actions are ignored.
		switch (message_action) {
		case 102:
			Conversation conv = Conversation.getConversationByIdAndType(this, threadId,
					getMessageMode(), true);
			if (null != conv) {
				conv.setDate(time);
				conv.setPending(true);
			}

			updateList();
			break;
		default:
			break;
		}
	}

	@Override
	public void onMessageAction(long threadId, int mode, int message_action) {
		Logger.debug("move to secure", "action 1 : " + mode + " action 2 : "
				+ message_action);
		// Action 100 updates the list only for a conversation with a positive thread id. Action
		// 101 clears the cached thread id before updating. Action 102 marks a live conversation
		// pending and refreshing, then posts an adapter refresh. Any other action posts a full
		// list refresh.
		switch (message_action) {
		case 100:
			if (Conversation.getConversationByIdAndType(this, threadId,
					getMessageMode(), true).getThreadId() > 0L) {

				updateList();
			}
			break;
		case 101:
			Logger.debug("move to secure", "step : MESSAGE_ACTION_DELETE_THREAD");
			Conversation.getConversationByIdAndType(this, threadId,
					getMessageMode(), true).clearThreadId();
			updateList();
			break;

		case 102:
			Conversation conv = Conversation.getConversationByIdAndType(
					this, threadId, getMessageMode(), true);

			if (conv.getThreadId() > 0L) {
				conv.setPending(true);
				conv.setRefreshing(true);
				queryHandler.post(new AdapterRefreshRunnable(this));
			}
			break;
		default:
			queryHandler.post(new ListRefreshRunnable(this));
			break;
		}
	}

	private void registerImListener() {
		ImSessionManager.addListener((FriendStateListener) this);
	}

	private void unregisterImListener() {
		ImSessionManager.removeListener((FriendStateListener) this);
	}

	@Override
	public void onFriendStateChanged(String type) {
		// Once two refresh threads have been counted, further events return at once. Each accepted
		// event starts ConversationRefresher on its own thread.
		if (syncCount == 2) {
			return;
		}
		syncCount++;
		synchronized (syncLock) {
			new Thread(new ConversationRefresher(this)).start();
		}
	}

	private void registerMessageListener() {
		Conversation.addToCache((CompletionCallback) this);
	}

	@Override
	public void onFinished() {
		// The flag is set before updateList, so the update can see that loading has finished.
		loadFinished = true;
		updateList();
	}

	@Override
	public void onCursorReady(Cursor resultCursor) {
		// In mode 1, a ready cursor only cancels the progress display. In mode 0,
		// CursorChangeRunnable swaps in the new cursor on queryHandler's thread.
		if (getMessageMode() == 1) {
			if (null != queryHandler) {
				queryHandler.post(new CancelProgressRunnable(this));
			}
		} else {
			if (null != queryHandler) {
				queryHandler.post(new CursorChangeRunnable(this, resultCursor));
			}
		}
	}

	@Override
	public void onDone() {
		// DisableButtonRunnable is posted to uiHandler, which was created in onCreate on the main
		// thread.
		DisableButtonRunnable disableButtonRunnable = new DisableButtonRunnable(this);

		uiHandler.post(disableButtonRunnable);
	}

	@Override
	public void setEnabled(boolean enabled) {
		// Only false posts EnableButtonRunnable; true does nothing.
		if (!enabled) {
			uiHandler.post(new EnableButtonRunnable(this));
		}
	}

	@Override
	public void onDataItem(String toCompare, Map<String, Object> value) {
		toCompare.equals("com.ect.email.ui.DATA_ITEM");
	}

	@Override
	public void onCursorLoaded(Cursor cursor) {
		// Only a non-zero mode posts AdapterSetRunnable with the loaded cursor; in mode 0 the
		// cursor is not used here.
		if (getMessageMode() != 0) {
			queryHandler.post(new AdapterSetRunnable(this, cursor));
		}
	}
}
