/*
 * A settings hub screen whose visible sections depend on an int "setting" extra: types 1 to 3 show
 * the main list, type 4 shows the prevent-theft list, type 5 shows the secure settings list, and
 * type 6 shows both of the last two. onCreate binds every view, routes most buttons to this
 * activity's onClick, sets the title and update hint, then reveals the chosen section. onClick
 * dispatches on the view id: most cases open another screen, and the rest drive instant-messaging
 * login, logout, register and status checks or the network toggle. The activity registers itself
 * with IMManager as the ControlListener, and its callbacks post runnables to mainHandler so button
 * state changes happen on the main looper. Exit paths either return a "result" of "exit" to the
 * caller or reopen EctFunctionList for type 3.
 */
package security.Setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ect.common.AlertDialogBuilder;
import com.util.TextColors;

import ect.emessager.esms.ECTActivity;
import ect.emessager.esms.MmsApp;
import ect.emessager.esms.R;
import ect.emessager.esms.disposal.Logger;
import ect.emessager.esms.disposal.DeviceInfo;
import ect.emessager.esms.network.NetworkUtil;
import ect.emessager.esms.service.RestartService;
import ect.emessager.esms.misc.ActivityTransition;
import ect.emessager.esms.ui.About;
import ect.emessager.esms.ui.ArticleActivity;
import ect.emessager.esms.ui.ComposeMessageActivity;
import ect.emessager.esms.ui.ConversationList;
import ect.emessager.esms.ui.DelayMessage;
import ect.emessager.esms.ui.EctFunctionList;
import ect.emessager.esms.ui.LoveRecommend;
import ect.emessager.esms.ui.MainFeatures;
import ect.emessager.esms.ui.Normal_sms_notification_preference;
import ect.emessager.esms.ui.Pref_Variable_Message;
import ect.emessager.esms.ui.PreferenceActivity_ApplicationSettings;
import ect.emessager.esms.ui.PreferenceActivity_Audio_Settings;
import ect.emessager.esms.ui.PreferenceActivity_CheckUpdate;
import ect.emessager.esms.ui.PreferenceActivity_IntroductionHelp;
import ect.emessager.esms.ui.PreferenceActivity_group_send;
import ect.emessager.esms.ui.QuickAccessSetting;
import ect.emessager.esms.ui.SecureMessageShowMode;
import ect.emessager.esms.ui.SecurePasswordOprate;
import ect.emessager.esms.ui.SecurePreventThift;
import ect.emessager.esms.ui.SecureSettings;
import ect.emessager.esms.ui.Secure_sms_notification_preference;
import ect.emessager.esms.ui.im.AppPrefs;
import ect.emessager.esms.ui.im.IMManager;
import ect.emessager.esms.ui.im.ManualRegisterActivity;
import ect.emessager.esms.ui.im.listeners.ControlListener;
import ect.emessager.esms.ui.TitleBar;
import ect.emessager.esms.wxapi.WXEntryActivity;
import ect.emessager.main.store.StoreChecker;
import ect.emessager.main.store.ui.StoreNaviActivity;
import ect.emessager.main.user.feature.FeatureInfo;
import ect.emessager.main.user.feature.FeatureManager;
import ect.emessager.main.user.ui.UserCenterActivity;

import security.Setting.Activity.ChoiceAvatar;
import security.Setting.Activity.LockProgrammeActivity;
import security.Setting.Activity.PrivateModifyPassword;
import security.Setting.Activity.SmsHoldupsetActivity;
import security.Setting.Activity.TextActivity;
import security.Setting.Activity.UnstallActivity;
import security.Setting.EncryptionSetting.DecryptionMode;
import security.Setting.EncryptionSetting.EncryptionLevel;
import security.Setting.EncryptionSetting.StorageEncryption;
import security.Setting.EncryptionSetting.TransmissionEncryption;
import security.Setting.PreventTheftSetting.ChoicePreventThiefPassword;
import security.Setting.PreventTheftSetting.EasyPreventTheft;
import security.Setting.PreventTheftSetting.EnterSecureMode;
import security.Setting.PreventTheftSetting.PreventTheftSetting;
import security.Setting.PreventTheftSetting.PreventThiefPhone;
import security.Setting.TheApplicationSetting.ApplicationSetting;
import security.Setting.TheApplicationSetting.InformationBackUp;
import security.Setting.backup.BackupManager;
import security.Setting.pref.SettingStore;

/**
 * 主设置页面
 */
public class SettingAll extends ECTActivity implements View.OnClickListener,
		ControlListener {
	/**
	 * Request code used when InformationBackUp is opened for a result. onActivityResult matches on
	 * it, and there a result code of 999 makes this screen finish with the "exit" result.
	 */
	private static final int REQUEST_CODE_BACKUP = 4104;
	private ImageButton cancelButton;
	private TextView titleText;
	private Button netButton;
	private LinearLayout additionalLayout;
	private Button exitButton;

	/**
	 * Public static, so it outlives this instance. It is set to true only in finishWithResult for
	 * setting type 3, just before EctFunctionList is started, and nothing here resets it.
	 */
	public static boolean exitRequested = false;
	/**
	 * Values of the "setting" extra. Types 2 and 3 have no named constant. They share the main
	 * layout with type 1, but onResume gives each of the three its own login/logout button pair.
	 */
	private static final int START_MAIN_ALL = 1;
	private static final int START_PREVENT_THIFT = 4;
	private static final int START_SECURE_SETTINGS = 5;
	private static final int START_SECURE_PREVENT_THIFT = 6;

	/**
	 * Alias of this activity. The casts to Activity in finishWithResult and onActivityResult rely
	 * on it being the activity itself.
	 */
	Context context = this;
	/**
	 * Stays -1 when the extra is missing. showLayoutForType then falls to its default, no section
	 * is made visible, and onResume hides no login/logout pair.
	 */
	int settingType = -1;
	/**
	 * Read from the "title" extra and may be null when the caller omits it. Types 2, 3 and 4 show
	 * it as given, and type 5 uses it as the prefix of its title.
	 */
	private String title = "";

	private LinearLayout mainLayout;
	private Button changeAvatarButton;
	private Button saveLockButton;
	private Button shopButton;
	private Button mainNetButton;
	private Button manualRegisterButton;
	private Button loveRecommendButton;
	private Button userCentreButton;
	private Button purchaseButton;
	private Button entryProgramButton;
	private Button secureOptionButton;
	private Button privateOptionButton;
	private Button secureSettingsOptionButton;
	private Button appRecommendButton;
	private Button wxInviteButton;
	private Button secureSettingsButton;

	/**
	 * Created lazily on the UI thread in onCreate and again checked in onResume. It is bound to
	 * the main looper, so runnables posted from IM callbacks run there.
	 */
	private Handler mainHandler = null;
	/**
	 * These handlers are created during field initialisation, on the thread that builds the
	 * activity, so each is bound to that thread's looper and receives this activity.
	 */
	Handler uiHandler = new UiHandler(this);
	private int stepCount = 0;
	private Handler delayHandler = new Handler();
	final Runnable checkRunnable = new CheckRunnable(this);
	final Runnable resultRunnable = new BackupToastRunnable(this);
	private CountDownTimer countDownTimer = null;
	Handler loginHandler = new LoginHandler(this);
	Handler logoutHandler = new LogoutHandler(this);
	/**
	 * Private, so it is reached only through sendRefreshMessage.
	 */
	private Handler refreshHandler = new RefreshHandler(this);
	Handler statusHandler = new StatusHandler(this);

	private Button introductionButton;
	private Button aboutButton;
	private Button inviteInstallButton;
	/**
	 * Package-visible, together with the main and secure pairs below, so helper classes in this
	 * package can pass a chosen pair to showLoggedIn, showConnectedState and similar methods.
	 */
	Button logoutButton;
	Button loginButton;

	Button loginMainButton;
	Button logoutMainButton;

	Button loginSecureButton;
	Button logoutSecureButton;

	Button registerButton;
	Button checkStatusButton;
	private Button checkUpdateButton;
	private Button helpButton;
	private Button versionAboutButton;

	private Button delayButton;
	private Button variableMessageButton;// 可变短信
	private Button groupSendButton;// 群发短信
	private Button audioButton;// 通知栏音频配置
	private Button notificationButton;// 通知栏
	private Button appButton;// 应用程序设置
	private Button networkSettingsButton;
	private Button mainFeaturesButton;// 主要功能介绍
	private LinearLayout secureSettingLayout;// 安全设置
	private Button storageEncryptionButton;// 存储加密
	private Button transmissionEncryptionButton;// 传输加密
	private Button decryptionModeButton;// 解密模式
	private Button modifyPasswordButton;
	private Button secureModeButton;// 设置安全状态
	private Button encryptionSettingsButton;// 加密等级设定
	private Button decryptionSettingsButton;
	private Button secureBackupButton;
	private Button smsHoldUpButton;
	private Button smsHoldUpActivityButton;
	private Button uninstallButton;
	private Button remoteControlButton;
	private Button controlPasswordButton;
	private Button preventTheftButton;
	private Button privateDelayButton;
	private Button privateVariableMessageButton;// 可变短信
	private Button privateGroupSendButton;// 群发短信
	private Button privateAudioButton;// 通知栏音频配置
	private Button noticeSettingButton;// 通知栏
	private Button applicationSettingButton;// 应用程序设置
	private TextView delayCurrentText;
	private TextView privateDelayCurrentText;
	private Button addPhoneNumberButton;
	private Button secureNetButton;
	private Button secureMessageButton;// 安全短信显示方式
	private Button safeMsgCodeButton;
	private Button text;

	private Button btn_setting_home;
	private Button btn_setting_newmsg;
	private Button btn_setting_contact;
	private Button btn_setting_msgbox;
	private Button btn_setting_callrecord;
	private Button btn_setting_espace;
	private ImageButton btn_setting_box;

	private LinearLayout secureComposeLayout;
	private LinearLayout composeSettingLayout;
	private LinearLayout preventSecureLayout;

	/**
	 * Feature 3008, looked up again on every onResume. A null value or isEnable of 0 makes the
	 * entry-program and secure-settings clicks show only a "cannot use" toast. Those screens open
	 * only when isEnable is exactly 1.
	 */
	private FeatureInfo featureInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// Window features must be requested before any content is added, so this has to come
		// before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		super.onCreate(savedInstanceState);
		setContentView(R.layout.settingall);

		// Both extras are read before the views are bound, because the title and layout choices
		// further down depend on them.
		settingType = getIntent().getIntExtra("setting", -1);
		title = getIntent().getStringExtra("title");

		MmsApp.getInstance().registerActivity(this);
		// bindViews must run first: updateNewMsgIcons and bindClickListeners dereference the
		// fields it fills, and an unfilled field would throw a NullPointerException.
		bindViews();
		updateNewMsgIcons();
		bindClickListeners();

		// An empty string means no newer version is known. Otherwise the value is parsed as an int
		// and compared with the installed version code. For example, a stored "42" with an
		// installed 40 adds the update icons and suffix, while 42 or above leaves the button
		// unchanged. A non-numeric, non-empty value makes parseInt throw NumberFormatException.
		String version = AppPrefs.getMsvn3030Value(context);
		if (!"".equals(version)) {
			int verCode = DeviceInfo.getVersionCode(context);
			if (verCode < Integer.parseInt(version)) {

				// setBounds is required because setCompoundDrawables, unlike the
				// WithIntrinsicBounds variant, draws nothing for a drawable whose bounds are
				// empty.
				Drawable drawableLeft = getResources().getDrawable(
						R.drawable.update_action);
				drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(),
						drawableLeft.getMinimumHeight());
				Drawable drawableRight = getResources().getDrawable(
						R.drawable.icon_pressed);
				drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(),
						drawableRight.getMinimumHeight());
				checkUpdateButton.setCompoundDrawables(drawableLeft, null,
						drawableRight, null);
				// The hint is appended to whatever label the button already has. It is added once
				// per onCreate, so a recreated activity starts again from the layout text.
				checkUpdateButton.setText(checkUpdateButton.getText()
						+ getResources().getString(
								R.string.has_version_for_update));
			}
		}
		// When connected, the status check and all three login buttons are enabled. Otherwise only
		// the status check is disabled, and the login buttons keep their layout state.
		if (IMManager.getInstance().isConnected()) {
			checkStatusButton.setEnabled(true);
			loginButton.setEnabled(true);

			loginMainButton.setEnabled(true);
			loginSecureButton.setEnabled(true);
		} else {
			checkStatusButton.setEnabled(false);
		}

		// mainHandler has to exist before the listener is registered below, because setVisible,
		// onNext and onMenu post to it straight away.
		if (null == mainHandler) {
			mainHandler = new Handler();
		}
		// This activity must be the registered control listener to get setVisible (the login
		// result), onNext (disconnected) and onMenu. It is set again in onResume, onClick and showLogoutDialog.
		IMManager.getInstance().setControlListener((ControlListener) this);
		// Type 1 and type 6 use fixed strings, type 5 appends a "Settings" string to the passed
		// title, and every other type shows the title exactly as passed.
		String subject = title;
		if (settingType == START_MAIN_ALL) {
			subject = getString(R.string.file_manager_set);
		} else if (settingType == START_SECURE_SETTINGS) {
			subject = title
					+ getString(R.string.Settings);
		} else if (settingType == START_SECURE_PREVENT_THIFT) {
			subject = getString(R.string.sms_secure_prevent_thift);
		}

		titleText.setText(subject);

		// The preference defaults to true, so an unset value reads as "open". The text is set but
		// then hidden immediately below, whatever the preference says.
		if (PreferenceManager.getDefaultSharedPreferences(context)
				.getBoolean("pref_key_sms_send_delay", true)) {
			delayCurrentText.setText(getString(R.string.cheat_open));
		} else {
			delayCurrentText.setText(getString(R.string.cheat_close));
		}
		if (delayCurrentText != null) {
			delayCurrentText.setVisibility(View.GONE);
		}

		// Called last so that every layout field is already bound.
		showLayoutForType(settingType);
	}

	/**
	 * Types 1 and 5 are started for a result with request code 1, which casts context to Activity,
	 * so a non-Activity context throws ClassCastException there. All other types use a plain
	 * startActivity. For type 1, the "exit" result from finishWithResult is delivered back to the
	 * caller.
	 */
	public static void startSetting(Context context, int setting, String title) {
		Intent intent = new Intent();
		intent.setClass(context, SettingAll.class);
		intent.putExtra("setting", setting);
		intent.putExtra("title", title);
		if (setting == START_MAIN_ALL || setting == START_SECURE_SETTINGS) {
			((Activity) context).startActivityForResult(intent, 1);
		} else {
			context.startActivity(intent);
		}
	}

	/**
	 * Only makes sections visible and never hides any, so it relies on the layout's default
	 * visibility. For example, type 6 reveals both the prevent-theft and secure lists, while an
	 * unknown type reveals nothing.
	 */
	private void showLayoutForType(int settingType) {
		switch (settingType) {
		case START_MAIN_ALL:
		case 2:
		case 3:
			mainLayout.setVisibility(View.VISIBLE);
			break;
		case START_PREVENT_THIFT:

			preventSecureLayout.setVisibility(View.VISIBLE);
			break;
		case START_SECURE_SETTINGS:
			secureSettingLayout.setVisibility(View.VISIBLE);
			break;
		case START_SECURE_PREVENT_THIFT:
			preventSecureLayout.setVisibility(View.VISIBLE);
			secureSettingLayout.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}

	/**
	 * Looks up every view by id. Any id absent from R.layout.settingall yields null here and fails
	 * later, when a listener or colour is set on it.
	 */
	private void bindViews() {

		cancelButton = (ImageButton) findViewById(R.id.img_cancel);
		// The back icon comes from TitleBar, so it matches the title bars of other screens.
		cancelButton.setBackgroundResource(TitleBar.getBackButtonIcon());

		titleText = (TextView) findViewById(R.id.mainSubject);

		additionalLayout = (LinearLayout) findViewById(R.id.additionalBTN_setting);

		mainLayout = (LinearLayout) findViewById(R.id.lin_main_setting);
		netButton = (Button) findViewById(R.id.btn_net);

		exitButton = (Button) findViewById(R.id.settings_items_exit);
		introductionButton = (Button) findViewById(R.id.settings_items_message_introduction);
		aboutButton = (Button) findViewById(R.id.settings_items_message_about);
		inviteInstallButton = (Button) findViewById(R.id.settings_items_message_invite_install);
		logoutButton = (Button) findViewById(R.id.settings_items_message_connection_logout);
		loginButton = (Button) findViewById(R.id.settings_items_message_connection_login);
		registerButton = (Button) findViewById(R.id.settings_items_register);
		checkStatusButton = (Button) findViewById(R.id.settings_items_message_check_status);
		checkUpdateButton = (Button) findViewById(R.id.settings_items_check_for_updata);
		helpButton = (Button) findViewById(R.id.settings_items_message_help);

		changeAvatarButton = (Button) findViewById(R.id.settings_items_change_avatar);
		saveLockButton = (Button) findViewById(R.id.settings_items_set_save_lcok);
		shopButton = (Button) findViewById(R.id.settings_items_emessager_shop);
		mainNetButton = (Button) findViewById(R.id.settings_items_main_setting_net);
		manualRegisterButton = (Button) findViewById(R.id.settings_items_mannul_register);
		userCentreButton = (Button) findViewById(R.id.settings_items_emessager_user_centre);
		wxInviteButton = (Button) findViewById(R.id.settings_items_wx_invite);
		appRecommendButton = (Button) findViewById(R.id.settings_items_app_recommond);
		versionAboutButton = (Button) findViewById(R.id.test_banben_settings_items_message_about);
		purchaseButton = (Button) findViewById(R.id.settting_purchase_for_emessage);
		entryProgramButton = (Button) findViewById(R.id.settings_items_entry_program);
		loveRecommendButton = (Button) findViewById(R.id.settings_items_love_recommond);
		secureOptionButton = (Button) findViewById(R.id.settings_items_main_layout_param_secure_option);
		privateOptionButton = (Button) findViewById(R.id.settings_items_main_layout_param_private_option);
		secureSettingsOptionButton = (Button) findViewById(R.id.settings_items_secure_settings_option);
		secureSettingsButton = (Button) findViewById(R.id.btn_setting_secure_settings);
		// Colour only: when encryption is unsupported the button is grey but stays clickable, and
		// onClick gates it on featureInfo instead.
		if (!ComposeMessageActivity.isEncryptionSupported(this)) {
			secureSettingsButton.setTextColor(Color.GRAY);
		} else {
			secureSettingsButton.setTextColor(Color.BLACK);
		}
		// ESEC1081 defaults to true. Only an explicit false hides the secure-settings entries and
		// the introduction button.
		boolean hasEncryption = SettingStore.getBoolean(context,
				"ESEC1081", true);
		if (!hasEncryption) {
			secureSettingsOptionButton.setVisibility(View.GONE);
			secureSettingsButton.setVisibility(View.GONE);
			introductionButton.setVisibility(View.GONE);
		}

		SettingStore.getBoolean(context, "ESEC1078", true);

		composeSettingLayout = (LinearLayout) findViewById(R.id.lin_mian_compose_setting);

		delayButton = (Button) findViewById(R.id.settings_items_delay_button);
		variableMessageButton = (Button) findViewById(R.id.btn_variable_message);
		groupSendButton = (Button) findViewById(R.id.settings_items_group_send);
		audioButton = (Button) findViewById(R.id.settings_items_message_audio);
		notificationButton = (Button) findViewById(R.id.settings_items_message_notification);
		appButton = (Button) findViewById(R.id.settings_items_app);
		delayCurrentText = (TextView) findViewById(R.id.settings_items_delay_current);
		networkSettingsButton = (Button) findViewById(R.id.btn_key_network_settings);
		mainFeaturesButton = (Button) findViewById(R.id.btn_key_main_features);
		logoutMainButton = (Button) findViewById(R.id.settings_items_message_connection_logout_main);
		loginMainButton = (Button) findViewById(R.id.settings_items_message_connection_login_main);
		
		secureComposeLayout = (LinearLayout) findViewById(R.id.lin_secure_compose_setting);
		privateDelayButton = (Button) findViewById(R.id.private_settings_items_delay_button);
		privateVariableMessageButton = (Button) findViewById(R.id.private_btn_variable_message);
		privateGroupSendButton = (Button) findViewById(R.id.private_settings_items_group_send);
		privateAudioButton = (Button) findViewById(R.id.private_settings_items_message_audio);
		noticeSettingButton = (Button) findViewById(R.id.btn_notice_setting);
		applicationSettingButton = (Button) findViewById(R.id.btn_application_setting);
		privateDelayCurrentText = (TextView) findViewById(R.id.private_settings_items_delay_current);
		secureNetButton = (Button) findViewById(R.id.btn_secure_net_setting);
		logoutSecureButton = (Button) findViewById(R.id.settings_items_message_connection_logout_secure);
		loginSecureButton = (Button) findViewById(R.id.settings_items_message_connection_login_secure);
		
		secureMessageButton = (Button) findViewById(R.id.btn_secure_message);
		safeMsgCodeButton = (Button) findViewById(R.id.btn_safe_msg_code_setting);
		SettingStore.getBoolean(context, "ESEC1081", true);

		secureSettingLayout = (LinearLayout) findViewById(R.id.lin_secure_setting);
		storageEncryptionButton = (Button) findViewById(R.id.btn_storage_encryption);
		transmissionEncryptionButton = (Button) findViewById(R.id.btn_transmission_encryption);
		// When supported, the button is turned black and explicitly enabled. When unsupported, it
		// is only greyed, and its enabled state stays whatever the layout set.
		if (!ComposeMessageActivity.isEncryptionSupported(this)) {
			transmissionEncryptionButton.setTextColor(Color.GRAY);
		} else {
			transmissionEncryptionButton.setTextColor(Color.BLACK);
			transmissionEncryptionButton.setEnabled(true);
		}
		decryptionModeButton = (Button) findViewById(R.id.btn_decryption_mode);
		// Same ESEC1081 key as above. False hides the three encryption buttons, while their
		// listeners are still attached later.
		boolean hasDecryption = SettingStore.getBoolean(this,
				"ESEC1081", true);
		if (!hasDecryption) {
			transmissionEncryptionButton.setVisibility(View.GONE);
			decryptionModeButton.setVisibility(View.GONE);
			storageEncryptionButton.setVisibility(View.GONE);

		}

		// Set after the visibility check, so a hidden decryption button stays hidden even though
		// it is enabled here.
		decryptionModeButton.setTextColor(Color.BLACK);
		decryptionModeButton.setEnabled(true);

		modifyPasswordButton = (Button) findViewById(R.id.btn_modify_secure_password);
		secureModeButton = (Button) findViewById(R.id.settings_items_set_secure_mode);
		encryptionSettingsButton = (Button) findViewById(R.id.btn_encryption_settings);
		decryptionSettingsButton = (Button) findViewById(R.id.btn_decryption_settings);
		secureBackupButton = (Button) findViewById(R.id.btn_secure_backup_restore);
		smsHoldUpButton = (Button) findViewById(R.id.btn_sms_hold_up_settings);
		smsHoldUpActivityButton = (Button) findViewById(R.id.sms_hold_up_settings_activity);
		uninstallButton = (Button) findViewById(R.id.stop_hold_up_uninstall_settings);
		preventSecureLayout = (LinearLayout) findViewById(R.id.lin_prevent_secure_setting);
		addPhoneNumberButton = (Button) findViewById(R.id.btn_add_save_phone_number);
		controlPasswordButton = (Button) findViewById(R.id.btn_control_password);
		preventTheftButton = (Button) findViewById(R.id.btn_prevent_theft_setting);
		remoteControlButton = (Button) findViewById(R.id.btn_remote_control_phone);

		// This button and the bottom navigation bar get their own listener objects rather than
		// this activity. Their ids have no case in onClick.
		text = (Button) findViewById(R.id.text);
		text.setOnClickListener(new TextClickListener(this));

		btn_setting_home = (Button) findViewById(R.id.btn_setting_home);
		btn_setting_home.setOnClickListener(new HomeClickListener(this));
		btn_setting_newmsg = (Button) findViewById(R.id.btn_setting_newmsg);
		btn_setting_newmsg.setOnClickListener(new NewMsgClickListener(this));
		btn_setting_contact = (Button) findViewById(R.id.btn_setting_contact);
		btn_setting_contact.setOnClickListener(new ContactClickListener(this));
		btn_setting_msgbox = (Button) findViewById(R.id.btn_setting_msgbox);
		btn_setting_msgbox.setOnClickListener(new MsgBoxClickListener(this));
		btn_setting_callrecord = (Button) findViewById(R.id.btn_setting_callrecord);
		btn_setting_callrecord.setOnClickListener(new CallRecordClickListener(this));
		btn_setting_espace = (Button) findViewById(R.id.btn_setting_espace);
		btn_setting_espace.setOnClickListener(new EspaceClickListener(this));
		btn_setting_box = (ImageButton) findViewById(R.id.btn_setting_box);
		btn_setting_box.setOnClickListener(new BoxClickListener(this));
	}

	/**
	 * Message mode 0 selects the normal new-message and contact icons, and any other mode selects
	 * the private ones. It runs only in onCreate, so a mode change made elsewhere shows up only
	 * when the activity is recreated.
	 */
	private void updateNewMsgIcons() {
		if (ConversationList.getMessageMode() == 0) {
			btn_setting_newmsg
					.setBackgroundResource(R.drawable.btn_new_msg);
			btn_setting_contact
					.setBackgroundResource(R.drawable.btn_contact_box);
		} else {
			btn_setting_newmsg
					.setBackgroundResource(R.drawable.btn_new_privatemg);
			btn_setting_contact
					.setBackgroundResource(R.drawable.btn_private_contact_box);
		}
	}

	/**
	 * Almost every button is routed to this activity's onClick, which tells them apart by view id.
	 * A button bound here without a matching case does nothing when clicked.
	 */
	private void bindClickListeners() {
		cancelButton.setOnClickListener(this);

		netButton.setOnClickListener(this);

		checkUpdateButton.setOnClickListener(this);
		registerButton.setOnClickListener(this);
		checkStatusButton.setOnClickListener(this);
		introductionButton.setOnClickListener(this);
		aboutButton.setOnClickListener(this);
		inviteInstallButton.setOnClickListener(this);
		logoutButton.setOnClickListener(this);
		loginButton.setOnClickListener(this);
		exitButton.setOnClickListener(this);

		safeMsgCodeButton.setOnClickListener(this);
		helpButton.setOnClickListener(this);

		changeAvatarButton.setOnClickListener(this);
		saveLockButton.setOnClickListener(this);
		shopButton.setOnClickListener(this);
		mainNetButton.setOnClickListener(this);
		manualRegisterButton.setOnClickListener(this);
		loveRecommendButton.setOnClickListener(this);
		userCentreButton.setOnClickListener(this);
		versionAboutButton.setOnClickListener(this);
		purchaseButton.setOnClickListener(this);
		entryProgramButton.setOnClickListener(this);
		secureOptionButton.setOnClickListener(this);
		privateOptionButton.setOnClickListener(this);
		secureSettingsOptionButton.setOnClickListener(this);
		secureSettingsButton.setOnClickListener(this);
		wxInviteButton.setOnClickListener(this);
		appRecommendButton.setOnClickListener(this);
		delayButton.setOnClickListener(this);
		variableMessageButton.setOnClickListener(this);
		groupSendButton.setOnClickListener(this);
		audioButton.setOnClickListener(this);
		notificationButton.setOnClickListener(this);
		appButton.setOnClickListener(this);
		networkSettingsButton.setOnClickListener(this);
		mainFeaturesButton.setOnClickListener(this);
		loginMainButton.setOnClickListener(this);
		logoutMainButton.setOnClickListener(this);
		
		privateDelayButton.setOnClickListener(this);
		privateVariableMessageButton.setOnClickListener(this);
		privateGroupSendButton.setOnClickListener(this);
		privateAudioButton.setOnClickListener(this);
		noticeSettingButton.setOnClickListener(this);
		applicationSettingButton.setOnClickListener(this);
		secureNetButton.setOnClickListener(this);
		logoutSecureButton.setOnClickListener(this);
		loginSecureButton.setOnClickListener(this);
		smsHoldUpActivityButton.setOnClickListener(this);
		uninstallButton.setOnClickListener(this);
		secureMessageButton.setOnClickListener(this);

		// Feature 3005 only sets the colour here: black and enabled when it exists with a non-zero
		// isEnable, grey otherwise. The listener is attached either way, and onClick checks the
		// same feature again before opening the screen.
		FeatureInfo storageEncryptionInfo = FeatureManager.getFeature(context,
				3005);
		if (storageEncryptionInfo != null
				&& storageEncryptionInfo.isEnable != 0) {
			storageEncryptionButton.setTextColor(Color.BLACK);
			storageEncryptionButton.setEnabled(true);
		} else {
			storageEncryptionButton.setTextColor(Color.GRAY);
		}

		storageEncryptionButton.setOnClickListener(this);
		transmissionEncryptionButton.setOnClickListener(this);
		decryptionModeButton.setOnClickListener(this);
		modifyPasswordButton.setOnClickListener(this);
		secureModeButton.setOnClickListener(this);
		encryptionSettingsButton.setOnClickListener(this);
		decryptionSettingsButton.setOnClickListener(this);
		// Hidden right after its listener is set, and btn_decryption_settings has no case in
		// onClick.
		decryptionSettingsButton.setVisibility(View.GONE);
		secureBackupButton.setOnClickListener(this);
		smsHoldUpButton.setOnClickListener(this);
		addPhoneNumberButton.setOnClickListener(this);
		controlPasswordButton.setOnClickListener(this);
		preventTheftButton.setOnClickListener(this);
		remoteControlButton.setOnClickListener(this);

	}

	/**
	 * Auto-reconnect is turned off before the disconnect thread starts, so IMManager does not
	 * reconnect as soon as the connection drops. onDestroy turns it back on. DisconnectRunnable
	 * runs on a new thread, off the UI thread.
	 */
	public void disconnectInBackground() {

		IMManager.getInstance().setReconnectEnabled(false);
		new Thread(new DisconnectRunnable(this)).start();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the screen directly without the base handling, and search is reported as
		// consumed, so the default search action never runs.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return false;
		} else if (keyCode == KeyEvent.KEYCODE_SEARCH) {
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * The exit-time backup preference defaults to false. When it is on, startBackupAndNotify runs.
	 * Otherwise sendDoneMessage is called directly, so exactly one BackupManager call is made
	 * either way.
	 */
	public void backupOnExit() {
		boolean backupOnExit = PreferenceManager.getDefaultSharedPreferences(
				context).getBoolean("default_backup_exit_key",
				false);
		if (backupOnExit) {
			BackupManager.getInstance().startBackupAndNotify(context);
		} else {
			BackupManager.getInstance().sendDoneMessage();
		}
	}

	@Override
	public void onClick(final View v) {
		IMManager.getInstance().setControlListener((ControlListener) this);
		// Switch on the clicked view's id. Ids without a case fall to default and are ignored.
		switch (v.getId()) {

		// saveNetworkSetting ends by finishing this activity, so nothing after this click runs on
		// the screen.
		case R.id.btn_net:
			saveNetworkSetting();
			break;
		case R.id.btn_notice_setting:
			startActivity(new Intent(context, Secure_sms_notification_preference.class));

			break;
		case R.id.btn_application_setting:
			startActivity(new Intent(context, ApplicationSetting.class));
			break;
		case R.id.btn_prevent_theft_setting:
			startActivity(new Intent(context, PreventTheftSetting.class));
			break;
		case R.id.btn_remote_control_phone:
			startActivity(new Intent(context, EasyPreventTheft.class));
			break;
		case R.id.img_cancel:
			finish();
			break;

		// The logout and login buttons of all three layout variants share the same dialog and the
		// same login routine, so their behaviour cannot drift apart.
		case R.id.settings_items_message_connection_logout_main:
		case R.id.settings_items_message_connection_logout_secure:
		case R.id.settings_items_message_connection_logout:
			showLogoutDialog();
			break;
		case R.id.settings_items_message_connection_login_main:
		case R.id.settings_items_message_connection_login_secure:
		case R.id.settings_items_message_connection_login:
			loginIm();
			break;
		case R.id.btn_key_main_features:
			startActivity(new Intent(context, MainFeatures.class));
			break;
		case R.id.btn_key_network_settings:
			openSystemSettings(context);
			break;
		case R.id.btn_secure_net_setting:

			openSystemSettings(context);
			break;
		case R.id.settings_items_register:
			registerIm();
			break;
		case R.id.settings_items_mannul_register:
			startActivity(new Intent(context, ManualRegisterActivity.class));
			break;

		case R.id.settings_items_message_check_status:
			checkStatus();
			break;
		case R.id.settings_items_emessager_user_centre:
			startActivity(new Intent(context, UserCenterActivity.class));
			ActivityTransition.apply(this, ActivityTransition.TRANSITION_DEFAULT);
			break;
		case R.id.settings_items_change_avatar:
			openChoiceAvatar();
			break;
		// 在线购买
		case R.id.settting_purchase_for_emessage:
			startActivity(new Intent(context, StoreNaviActivity.class));
			ActivityTransition.apply(this, ActivityTransition.TRANSITION_DEFAULT);
			break;
		// Gated on feature 3008 from onResume. Null or isEnable 0 shows a toast and breaks. Only
		// isEnable 1 opens QuickAccessSetting, so a value such as 2 passes the first check but
		// opens nothing. Before the first onResume, featureInfo is still null.
		case R.id.settings_items_entry_program:
			if (featureInfo != null
					&& (featureInfo == null || featureInfo.isEnable != 0)) {

			} else {
				Toast.makeText(context,
						getString(R.string.current_version_can_not_use), 2000)
						.show();
				break;
			}
			if (featureInfo != null && featureInfo.isEnable == 1) {
				startActivity(new Intent(context, QuickAccessSetting.class));
				ActivityTransition.apply(this, ActivityTransition.TRANSITION_DEFAULT);
			}
			break;

		case R.id.settings_items_delay_button:
		case R.id.private_settings_items_delay_button:
			startActivity(new Intent(this, DelayMessage.class));
			break;

		case R.id.settings_items_group_send:
		case R.id.private_settings_items_group_send:
			startActivity(new Intent(this, PreferenceActivity_group_send.class));
			break;
		case R.id.btn_variable_message:
		case R.id.private_btn_variable_message:
			startActivity(new Intent(this, Pref_Variable_Message.class));
			break;
		case R.id.settings_items_message_audio:
		case R.id.private_settings_items_message_audio:
			startActivity(new Intent(this, PreferenceActivity_Audio_Settings.class));
			break;
		// The int arguments 8739 here and 8738 below are passed unchanged to
		// SecurePreventThift.start together with a title string.
		case R.id.settings_items_main_layout_param_private_option:
			SecurePreventThift.start(context, 8739,
					getString(R.string.Prevent_theft_setting));
			break;

		// Same feature-3008 gate as the entry-program case: a toast for null or 0, and
		// SecureSettings opens only when isEnable is 1.
		case R.id.settings_items_secure_settings_option:
		case R.id.btn_setting_secure_settings:
			if (featureInfo != null
					&& (featureInfo == null || featureInfo.isEnable != 0)) {

			} else {
				Toast.makeText(context,
						getString(R.string.current_version_can_not_use), 2000)
						.show();
				break;
			}
			if (featureInfo != null && featureInfo.isEnable == 1) {
				startActivity(new Intent(context, SecureSettings.class));
				ActivityTransition.apply(this, ActivityTransition.TRANSITION_DEFAULT);
			}
			break;
		case R.id.settings_items_main_layout_param_secure_option:
			SecurePreventThift.start(context, 8738,
					getString(R.string.main_layout_param_secure_option));
			break;

		case R.id.settings_items_message_notification:
			startActivity(new Intent(this, Normal_sms_notification_preference.class));
			ActivityTransition.apply(this, ActivityTransition.TRANSITION_DEFAULT);
			break;
		case R.id.settings_items_app:
			startActivity(new Intent(this, PreferenceActivity_ApplicationSettings.class));
			ActivityTransition.apply(this, ActivityTransition.TRANSITION_DEFAULT);
			break;
		// Started for a result so onActivityResult can see REQUEST_CODE_BACKUP and react to result
		// code 999.
		case R.id.btn_secure_backup_restore:
			startActivityForResult(new Intent(context, InformationBackUp.class),
					REQUEST_CODE_BACKUP);
			ActivityTransition.apply(this, ActivityTransition.TRANSITION_DEFAULT);
			break;
		case R.id.settings_items_emessager_shop:
			startActivity(new Intent(context, StoreNaviActivity.class));
			ActivityTransition.apply(this, ActivityTransition.TRANSITION_DEFAULT);
			break;
		case R.id.settings_items_set_save_lcok:
			modifySecurePassword();
			break;

		case R.id.settings_items_main_setting_net:
			openSystemSettings(context);
			break;
		case R.id.settings_items_love_recommond:
			startActivity(new Intent(context, LoveRecommend.class));
			break;
		case R.id.settings_items_message_introduction:
			startActivity(new Intent(context,
					PreferenceActivity_IntroductionHelp.class));
			ActivityTransition.apply(this, ActivityTransition.TRANSITION_DEFAULT);
			break;
		case R.id.settings_items_message_help:
			// Opens a compose screen with thread id -1 and a fixed recipient in the "toWhom"
			// extra.
			Intent intent = ComposeMessageActivity.createIntent(context, -1l);
			intent.putExtra("toWhom", "+8600000000000");
			startActivity(intent);
			break;
		case R.id.settings_items_check_for_updata:

			startActivity(new Intent(this, PreferenceActivity_CheckUpdate.class));
			ActivityTransition.apply(this, ActivityTransition.TRANSITION_DEFAULT);
			break;
		case R.id.settings_items_message_invite_install:
			// The body is invite_msg, then the APK download URL, then invite_msg2, then a fixed
			// string. It is handed to a new compose screen with thread id 0 through the
			// "messagebody" extra.
			Intent intent_sms = ComposeMessageActivity.createIntent(context, 0L);
			String sms_content = getResources().getString(R.string.invite_msg)
					+ AppPrefs.getApkDownloadUrl(context)
					+ getResources().getString(R.string.invite_msg2)
					+ "https://store.example/app/id000000000";
			intent_sms.putExtra("messagebody", sms_content);

			SettingAll.this.context.startActivity(intent_sms);
			ActivityTransition.apply(this, ActivityTransition.TRANSITION_INVITE);
			break;
		case R.id.settings_items_app_recommond:
			// Any exception from launching LoveRecommend is printed and swallowed, so a failed
			// launch leaves this screen as it was.
			try {
				Intent appRecommond = new Intent();
				appRecommond.setClass(SettingAll.this.context,
						LoveRecommend.class);
				SettingAll.this.context.startActivity(appRecommond);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.settings_items_wx_invite:
			// The shared text is only invite_msg plus the download URL, without the second message
			// part used in the SMS invite.
			String wx_sms_content = getResources().getString(R.string.invite_msg)
			+ (AppPrefs.getApkDownloadUrl(context));
			WXEntryActivity.shareMessage(SettingAll.this, wx_sms_content);
			ActivityTransition.apply(this, ActivityTransition.TRANSITION_DEFAULT);
			break;
		case R.id.settings_items_message_about:
			startActivity(new Intent(this, About.class));
			ActivityTransition.apply(this, ActivityTransition.TRANSITION_DEFAULT);
			break;
		case R.id.settings_items_exit:
			showExitDialog();
			break;
		case R.id.test_banben_settings_items_message_about:
			Intent aboutIntent = new Intent();
			aboutIntent.setClass(context, TextActivity.class);
			context.startActivity(aboutIntent);
			break;

		// Opens the password screen with the Private_box_lock title and mode 6.
		// modifySecurePassword uses a different title and mode 5.
		case R.id.btn_modify_secure_password:
			PrivateModifyPassword.launch(context,
					R.string.Private_box_lock, 6);
			break;
		case R.id.settings_items_set_secure_mode:
			startActivity(new Intent(context, EnterSecureMode.class));
			break;
		case R.id.btn_safe_msg_code_setting:
			startActivity(new Intent(context, SecurePasswordOprate.class));
			break;
		case R.id.btn_add_save_phone_number:
			openPreventThiefPhone();
			break;
		case R.id.btn_sms_hold_up_settings:
			startActivity(new Intent(context, SmsHoldupsetActivity.class));
			break;
		case R.id.sms_hold_up_settings_activity:
			startActivity(new Intent(context, LockProgrammeActivity.class));
			break;
		case R.id.stop_hold_up_uninstall_settings:
			startActivity(new Intent(context, UnstallActivity.class));
			break;
		case R.id.btn_secure_message:
			startActivity(new Intent(context, SecureMessageShowMode.class));
			break;
		case R.id.btn_transmission_encryption:

			// Gated on feature 3005. Null or isEnable 0 shows a long toast and breaks. Unlike the
			// feature-3008 gates, any non-zero isEnable opens the screen.
			FeatureInfo transmissionEncryptionInfo = FeatureManager.getFeature(context,
					3005);
			if (transmissionEncryptionInfo != null
					&& transmissionEncryptionInfo.isEnable != 0) {

			} else {

				new Toast(context);
				Toast.makeText(
						context,
						getResources().getString(
								R.string.current_version_can_not_use),
						Toast.LENGTH_LONG).show();
				break;
			}

			startActivity(new Intent(context, TransmissionEncryption.class));
			break;
		case R.id.btn_decryption_mode:

			startActivity(new Intent(context, DecryptionMode.class));

			break;
		case R.id.btn_encryption_settings:
			startActivity(new Intent(context, EncryptionLevel.class));
			break;
		case R.id.btn_storage_encryption:
			
			// The same feature-3005 lookup as in bindClickListeners, repeated here so a change
			// made after the colour was set still takes effect.
			FeatureInfo storageEncryptionInfo = FeatureManager.getFeature(context,
					3005);
			if (storageEncryptionInfo != null
					&& storageEncryptionInfo.isEnable != 0) {

			} else {
				new Toast(context);
				Toast.makeText(
						context,
						getResources().getString(
								R.string.current_version_can_not_use),
						Toast.LENGTH_LONG).show();
				break;
			}

			startActivity(new Intent(context, StorageEncryption.class));
			break;
		case R.id.btn_control_password:
			startActivity(new Intent(context, ChoicePreventThiefPassword.class));
			break;
		default:
			break;
		}
	}

	/**
	 * Static so other code can open the system settings screen. Any exception from startActivity,
	 * such as no activity handling ACTION_SETTINGS, is caught, and the click then has no effect.
	 */
	public static void openSystemSettings(Context context) {
		try {
			context.startActivity(new Intent(android.provider.Settings.ACTION_SETTINGS));
		} catch (Exception ex) {
			ex.fillInStackTrace();
		}
	}

	/**
	 * Type 1 returns RESULT_OK with "result"="exit" to the caller that used
	 * startActivityForResult. Type 3 raises exitRequested and opens EctFunctionList. Every other
	 * type just finishes.
	 */
	private void finishWithResult() {

		if (settingType == START_MAIN_ALL) {
			Intent intent = new Intent();
			intent.putExtra("result", "exit");
			((Activity) context).setResult(Activity.RESULT_OK, intent);
		} else if (settingType == 3) {
			exitRequested = true;
			Intent intent = new Intent();
			intent.setClass(context, EctFunctionList.class);
			startActivity(intent);
		}

		finish();
	}

	/**
	 * Mode 5 with the main_set_secure_password title, as opposed to mode 6 used by
	 * btn_modify_secure_password.
	 */
	private void modifySecurePassword() {
		PrivateModifyPassword.launch(context,
				R.string.main_set_secure_password, 5);
	}

	private void openPreventThiefPhone() {
		Intent intent = new Intent(context, PreventThiefPhone.class);
		startActivity(intent);
	}

	private void openChoiceAvatar() {
		Intent intent = new Intent(context, ChoiceAvatar.class);
		startActivity(intent);
	}

	private void showLogoutDialog() {
		// All three login buttons are re-enabled before the dialog opens. A login attempt that
		// disabled them therefore does not leave them stuck, even if the user cancels.
		loginButton.setEnabled(true);
		loginMainButton.setEnabled(true);
		loginSecureButton.setEnabled(true);
		IMManager.getInstance().setControlListener((ControlListener) this);
		AlertDialogBuilder builder = new AlertDialogBuilder(this);
		builder.setTitle(getString(R.string.exit_application))
				.setTitle(getString(R.string.connection_error))
				.setMessage(getString(R.string.confirm_disconnect))
				.setNegativeButton(getString(R.string.cancel), new CancelLogoutListener(this));
		builder.setPositiveButton(getString(R.string.ok), new LogoutClickListener(this))
				.create().show();
	}

	/**
	 * Without a network only a toast is shown and no buttons change. With a network, the buttons
	 * are disabled and the progress thread started before canLogin is checked. The logout flag is
	 * then cleared before the login thread starts, and the "logging in" toast shows only when not
	 * already connected.
	 */
	private void loginIm() {
		if (NetworkUtil.isNetworkAvailable(context)) {
			disableLoginButtons();
			if (IMManager.getInstance().canLogin()) {
				IMManager.getInstance().setLogoutRequested(false);
				startLoginThread();
				if (!IMManager.getInstance().isConnected()) {
					Toast.makeText(context, getString(R.string.im_login_text),
							0).show();
				}
			}
		} else {
			Toast.makeText(context,
					getString(R.string.im_not_connection_network_error), 0).show();
		}
	}

	/**
	 * When canRegister is true, the connection is dropped in the background and canRegister set to
	 * false before ArticleActivity opens. A second tap then gets the "registering" toast, and
	 * onResume shows the greyed "registering..." state.
	 */
	private void registerIm() {
		if (NetworkUtil.isNetworkAvailable(context)) {
			if (IMManager.getInstance().canRegister()) {
				disconnectInBackground();
				IMManager.getInstance().setCanRegister(false);
				Intent manualIntent = new Intent(context, ArticleActivity.class);
				context.startActivity(manualIntent);
			} else {
				Toast.makeText(context, getString(R.string.current_register),
						0).show();
			}
		} else {
			Toast.makeText(context,
					getString(R.string.im_not_connection_network_error), 0).show();
		}
	}

	/**
	 * KEY_FILE_ENTRY, default false, chooses between two confirmation messages. Cancel and OK are
	 * handled by the DismissClickListener and LogoutConfirmListener objects built with this
	 * activity.
	 */
	private void showExitDialog() {
		AlertDialogBuilder builder = new AlertDialogBuilder(this);
		if (SettingStore.getBoolean(this, SettingStore.KEY_FILE_ENTRY, false)) {
			builder.setMessage(getString(R.string.file_entry_if_exis_please_home));
		} else {
			builder.setMessage(getString(R.string.confirm_exit_tip));
		}
		builder.setTitle(getString(R.string.exit_application))
				.setNegativeButton(getString(R.string.cancel), new DismissClickListener(this));
		builder.setPositiveButton(getString(R.string.ok), new LogoutConfirmListener(this))
				.create().show();
	}

	/**
	 * The button's current label decides the stored value: location_network writes false and
	 * internet writes true. Any other label writes nothing. For example, the internet label stores
	 * KECN_6008=true and logs "onClick isInNetWork". commit writes synchronously before
	 * RestartService is started and the screen finishes with its result.
	 */
	private void saveNetworkSetting() {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(this);
		SharedPreferences.Editor e = prefs.edit();
		if (netButton.getText().toString()
				.equals(getString(R.string.location_network))) {
			e.putBoolean("KECN_6008", false);
			e.commit();
		} else if (netButton.getText().toString()
				.equals(getString(R.string.internet))) {
			e.putBoolean("KECN_6008", true);
			e.commit();
		}
		Logger.debug("network",
				prefs.getBoolean("KECN_6008", true) ? "onClick isInNetWork"
						: " onClick not isInNetWork");
		Intent i = new Intent();
		i.setClass(this, RestartService.class);
		startService(i);
		finishWithResult();
	}

	/**
	 * Login progress runs on its own thread. The logging-in flag stays set until setVisible
	 * clears it.
	 */
	private void disableLoginButtons() {
		// All three login buttons are disabled, whichever layout variant is showing.
		loginButton.setEnabled(false);

		loginMainButton.setEnabled(false);
		loginSecureButton.setEnabled(false);
		IMManager.getInstance().setLoggingIn(true);
		new Thread(new LoginDotsRunnable(this)).start();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Looked up on every resume, so a feature change made in another screen applies when
		// returning. Null or 0 greys both buttons, 1 marks them enabled, and any other non-zero
		// value leaves their colour as it was.
		featureInfo = FeatureManager.getFeature(context, 3008);
		if (featureInfo != null && (featureInfo == null || featureInfo.isEnable != 0)) {
			if (featureInfo != null && featureInfo.isEnable == 1) {
				entryProgramButton.setTextColor(TextColors.ENABLED);
				secureSettingsOptionButton.setTextColor(TextColors.ENABLED);
			}
		} else {
			entryProgramButton.setTextColor(TextColors.DISABLED);
			secureSettingsOptionButton.setTextColor(TextColors.DISABLED);
		}

		// The purchase entry is shown only when StoreChecker reports a store, and this is
		// re-evaluated on each resume.
		if (!(new StoreChecker().isStoreAvailable(context))) {
			purchaseButton.setVisibility(View.GONE);
		} else {
			purchaseButton.setVisibility(View.VISIBLE);
		}
		// Always hidden here, although its click case still exists in onClick.
		manualRegisterButton.setVisibility(View.GONE);
		// Hidden in message mode 1 but never made visible again in this method.
		if (ConversationList.getMessageMode() == 1) {
			helpButton.setVisibility(View.GONE);
		}
		if (mainHandler == null) {
			mainHandler = new Handler();
		}
		PreferenceManager.getDefaultSharedPreferences(this);

		IMManager.getInstance().setControlListener((ControlListener) this);

		// When registered, the button refresh is posted to mainHandler. Otherwise the register
		// button is hidden but still gets its enabled state, colour and text from canRegister, and
		// then the status check is greyed out.
		if (IMManager.getInstance().isRegistered()) {
			refreshLoggedInButtons();
		} else {

			registerButton.setVisibility(View.GONE);

			if (!IMManager.getInstance().canRegister()) {
				registerButton.setEnabled(false);
				registerButton.setTextColor(getResources().getColor(
						R.color.gray_selected_color));
				registerButton.setText(getString(R.string.im_register_ing)
						+ "...");

			} else {
				registerButton.setEnabled(true);
				registerButton.setTextColor(getResources().getColor(
						R.color.settings_enabled_color));
				registerButton.setText(getString(R.string.im_new_number_account_text));
			}

			// Each main-layout type hides its own pair: type 1 hides the generic pair, type 2 the
			// main pair and type 3 the secure pair. Types 4 to 6 hide none.
			switch (settingType) {
			case START_MAIN_ALL:
				logoutButton.setVisibility(Button.GONE);
				loginButton.setVisibility(Button.GONE);
				break;
			case 2:
				logoutMainButton.setVisibility(Button.GONE);
				loginMainButton.setVisibility(Button.GONE);
				break;
			case 3:
				logoutSecureButton.setVisibility(Button.GONE);
				loginSecureButton.setVisibility(Button.GONE);
				break;
			default:
				break;
			}

			checkStatusButton.setEnabled(false);
			checkStatusButton.setTextColor(getResources().getColor(
					R.color.gray_selected_color));
		}

	}

	/**
	 * Relies on mainHandler being non-null, which onCreate and onResume guarantee before this can
	 * run.
	 */
	private void refreshLoggedInButtons() {
		mainHandler.post(new RefreshStateRunnable(this));
	}

	/**
	 * Package-visible so helpers can hide whichever login/logout pair applies.
	 */
	final void showUnregistered(Button logoutButton, Button loginButton) {
		logoutButton.setVisibility(View.GONE);
		loginButton.setVisibility(View.GONE);
	}

	/**
	 * Both buttons are hidden, yet the login button still gets the success text and is enabled, so
	 * it reads correctly and is clickable if it is shown later.
	 */
	final void showRegisterSuccess(Button registerButton, Button loginButton) {
		registerButton.setVisibility(View.GONE);
		loginButton.setVisibility(View.GONE);
		loginButton.setText(R.string.im_register_success_login_text);
		loginButton.setEnabled(true);
	}

	// Gives the helper classes of this package access to showConnectionResult.
	static void applyConnectionResult(SettingAll all, Button registerButton,
			Button loginButton, Button logoutButton) {
		// Static and package-visible, so a helper holding a SettingAll can call the private
		// showConnectionResult.
		all.showConnectionResult(registerButton, loginButton, logoutButton);
	}

	/**
	 * The login button is hidden and disabled with the "connection succeeded" text, and the logout
	 * button is enabled in the enabled colour. The logout button's visibility is not changed here.
	 */
	private void showConnectionResult(final Button registerButton,
			final Button loginButton, final Button logoutButton) {

		loginButton.setVisibility(View.GONE);
		loginButton.setText(getString(R.string.connection_succeed));
		loginButton.setEnabled(false);
		logoutButton.setEnabled(true);
		logoutButton.setTextColor(getResources().getColor(
				R.color.settings_enabled_color));
	}

	/**
	 * SmsSendRequest runs on a new thread, so the click handler returns at once.
	 */
	private void startLoginThread() {

		new Thread(new SmsSendRequest(this)).start();
	}

	/**
	 * Sends an empty message to refreshHandler, whose handling then runs on the main looper.
	 */
	final void sendRefreshMessage() {
		refreshHandler.obtainMessage().sendToTarget();
	}

	private void checkStatus() {
		new Thread(new CheckStatusRunnable(this)).start();
	}

	@Override
	public void onMenu() {
		refreshLoggedInButtons();
	}

	/**
	 * The logging-in flag is cleared at once on the calling thread, and the UI work is posted so
	 * it runs on the main looper. Because Activity also declares setVisible(boolean), this method
	 * overrides that one too, and it never calls the base version.
	 */
	@Override
	public void setVisible(boolean success) {
		IMManager.getInstance().setLoggingIn(false);
		LoginResultRunnable r = new LoginResultRunnable(this, success);

		mainHandler.post(r);

	}

	/**
	 * Package-visible so helpers can show the full logged-in state for a chosen pair, including an
	 * enabled status-check button.
	 */
	final void showLoggedIn(Button logoutButton, Button loginButton, Button checkButton) {
		showConnectedState(logoutButton, loginButton);
		checkButton.setEnabled(true);
		checkButton.setTextColor(getResources().getColor(R.color.settings_enabled_color));
	}

	/**
	 * The logout button is made visible only when the generic logoutButton field itself is passed,
	 * compared by reference. For the main or secure pairs, logout visibility is left untouched,
	 * while login is always hidden with the success text.
	 */
	final void showConnectedState(Button logoutButton, Button loginButton) {
		if (logoutButton == this.logoutButton) {
			logoutButton.setVisibility(View.VISIBLE);
		}
		loginButton.setVisibility(View.GONE);
		loginButton.setText(getString(R.string.connection_succeed));
	}

	@Override
	public void onNext() {
		// ControlListener callback; DisconnectedRunnable is posted so its work runs on the main
		// looper.
		DisconnectedRunnable r = new DisconnectedRunnable(this);
		mainHandler.post(r);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// Only REQUEST_CODE_BACKUP is handled. Result code 999 returns "exit" to this screen's
		// caller and finishes. super.onActivityResult runs afterwards for every request.
		switch (requestCode) {
		case REQUEST_CODE_BACKUP: {
			if (999 == resultCode) {
				Intent intent = new Intent();
				intent.putExtra("result", "exit");
				((Activity) context).setResult(Activity.RESULT_OK, intent);
				finish();

			}
			break;
		}
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Turns auto-reconnect back on after disconnectInBackground turned it off. This happens on
		// every destroy, whether or not a disconnect ran.
		IMManager.getInstance().setReconnectEnabled(true);
		super.onDestroy();
	}

}
