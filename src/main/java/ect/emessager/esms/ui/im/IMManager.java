package ect.emessager.esms.ui.im;

import android.content.Context;
import android.content.Intent;
import android.media.MediaRecorder;

import ect.emessager.esms.conversation.Conversation;
import ect.emessager.esms.conversation.MmsSender;
import ect.emessager.esms.ui.ConversationList;
import ect.emessager.esms.ui.im.listeners.ControlListener;

import java.util.HashMap;
import java.util.Map;

import security.Setting.pref.SettingStore;

/**
 * The process-wide IM facade: the one ImSessionManager of the app, with the session and pending
 * request flags the screens and services share.
 */
public class IMManager extends ImSessionManager {

	private static final IMManager INSTANCE = new IMManager();

	public boolean apnSwitched = false;

	private boolean loggingIn;
	private boolean loginState;
	private boolean loginCancelled;
	private boolean autoLoginFlag = true;
	private boolean autoLoginPending;
	private boolean currentRegister;
	private boolean canRegister = true;
	private boolean logoutRequested;
	private boolean online;
	private boolean updateFinished;
	private boolean softUpdating;
	private boolean downloading;
	private boolean softUpdatePending;
	private boolean checkConfigPending;
	private boolean connectionToServerPending;
	private boolean smsPortXmlPending;
	private boolean clientTimePending;
	private boolean clientInfoPending;
	private boolean installInfoPending;
	private boolean registerInfoPending;
	private boolean smsSyncEnabled;
	private int networkChangeCount;
	private final Map<String, Boolean> resendRecipients = new HashMap<String, Boolean>();

	public static IMManager getInstance() {
		return INSTANCE;
	}

	public void setContext(Context context) {
		setAppContext(context);
	}

	/** Starts the background worker of the session. */
	public void connect() {
		initTaskExecutor();
	}

	/** Reads the stored account: registered once a user name and password are kept. */
	public void loadSettings(Context context) {
		bindAppContext(context);
		String[] user = AppPrefs.loadRegisterUserInfo(context);
		setUsername(user[0] == null ? "" : user[0]);
		setPassword(user[1] == null ? "" : user[1]);
		setRegistered(getUsername().length() > 0 && getPassword().length() > 0);
	}

	@Override
	public String getUsername() {
		return super.getUsername() == null ? "" : super.getUsername();
	}

	@Override
	public String getPassword() {
		return super.getPassword() == null ? "" : super.getPassword();
	}

	public boolean isLoggingIn() {
		return loggingIn;
	}

	public void setLoggingIn(boolean loggingIn) {
		this.loggingIn = loggingIn;
	}

	public void setLoginState(boolean loginState) {
		this.loginState = loginState;
	}

	public void setLoginCancelled(boolean loginCancelled) {
		this.loginCancelled = loginCancelled;
	}

	public boolean isLoginCancelled() {
		return loginCancelled;
	}

	public void setAutoLoginFlag(boolean autoLoginFlag) {
		this.autoLoginFlag = autoLoginFlag;
	}

	public boolean isAutoLoginEnabled() {
		return autoLoginFlag || loginState;
	}

	public boolean isAutoLoginPending() {
		return autoLoginPending;
	}

	public void setAutoLoginPending(boolean autoLoginPending) {
		this.autoLoginPending = autoLoginPending;
	}

	public boolean isCurrentRegister() {
		return currentRegister;
	}

	public void setCurrentRegister(boolean currentRegister) {
		this.currentRegister = currentRegister;
	}

	public boolean isUnregistered() {
		return !isRegistered() && !currentRegister;
	}

	public boolean canLogin() {
		return isRegistered() && !isLoggedIn();
	}

	public boolean canRegister() {
		return canRegister && !isRegistered();
	}

	public void setCanRegister(boolean canRegister) {
		this.canRegister = canRegister;
	}

	public void setLogoutRequested(boolean logoutRequested) {
		this.logoutRequested = logoutRequested;
	}

	public boolean isLogoutRequested() {
		return logoutRequested;
	}

	public void setControlListener(ControlListener listener) {
		setConnectionCallback(listener);
	}

	public void sendMessage(long threadId, Context context, String recipients, String body, String subject) {
		sendMessages(threadId, context, recipients, body, subject);
	}

	public void sendCommand(int presenceType, String recipient, String status) {
		sendPresence(presenceType, recipient, status);
	}

	public void startVoiceMessage(Context context, String recordPath, MediaRecorder recorder,
			Map<String, Boolean> recipients, MmsSender mmsSender, Conversation conversation) {
		sendRecording(context, recordPath, recorder, recipients, mmsSender, conversation);
	}

	/** The recording stopped before its 20-second limit: it goes out, unless the limit sent it already. */
	public void sendRecordedVoice(String recordPath) {
		if (retryTimer != null) {
			retryTimer.cancel();
		}
		if (!isDbChanged()) {
			sendAttachment(recordContext, recordPath, recordOptions, sendCallback, uploadCallback);
		}
		setDbChanged(false);
	}

	public Map<String, Boolean> getResendRecipients() {
		return resendRecipients;
	}

	public boolean isPlaying() {
		return mediaPlayer != null && mediaPlayer.isPlaying();
	}

	/** Switching playback off stops a received voice message that is playing. */
	public void setPlayEnabled(boolean enabled) {
		if (!enabled && isPlaying()) {
			mediaPlayer.stop();
		}
	}

	public boolean isEctUser(Context context, String number) {
		return isFriendKnown(context, number);
	}

	public boolean isImContact(Context context, String number) {
		return isFriendOnline(context, number);
	}

	/** Whether the number is in the friend list at all, a user or not. */
	public boolean isContact(Context context, String number) {
		return getFriendRecord(context, number) != null;
	}

	/** Whether the number is this phone's own account. */
	public boolean isLocalNumber(Context context, String number) {
		Object[] record = getFriendRecord(context, number);
		return record != null && getUsername().equals(record[0]);
	}

	public String getDisplayName(String number) {
		return getFriendExtra(number);
	}

	public boolean isEnabled() {
		return isRegistered();
	}

	public boolean isImEnabled() {
		return isRegistered();
	}

	public boolean isOnline() {
		return online;
	}

	public void setOnline(boolean online) {
		this.online = online;
	}

	/** Logs in when the account is registered and off line. */
	public void goOnline() {
		if (appContext != null && canLogin() && !loggingIn) {
			appContext.startService(new Intent(appContext, IMConnectionService.class).putExtra("type", "login"));
		}
	}

	/** Activation is the registration of the account with the IM server. */
	public boolean isActivated() {
		return isRegistered();
	}

	public boolean isVip() {
		return SettingStore.isVip;
	}

	/** VIP users may use the longer password. */
	public boolean allowsLongPassword() {
		return isVip();
	}

	public void setEncryptState(int state) {
		setEncryptionMode((byte) state);
	}

	/** Brings the friend list up to date with the phone's contacts. */
	public void syncUpdate(ConversationList conversationList) {
		reconcileFriends(conversationList);
		updateFinished = true;
	}

	public boolean isUpdateFinished() {
		return updateFinished;
	}

	public void setUpdateFinished(boolean updateFinished) {
		this.updateFinished = updateFinished;
	}

	public boolean isSoftUpdating() {
		return softUpdating;
	}

	public void setSoftUpdating(boolean softUpdating) {
		this.softUpdating = softUpdating;
	}

	public boolean isDownloading() {
		return downloading;
	}

	void setDownloading(boolean downloading) {
		this.downloading = downloading;
	}

	/** An update check waits while a download runs. */
	public boolean isUpdateCheckAllowed() {
		return !softUpdating && !downloading;
	}

	public void setUpdateCheckPending(boolean pending) {
		setSoftUpdatePending(pending);
	}

	public void setCmwapUpdatePending(boolean pending) {
		setSoftUpdatePending(pending);
	}

	public boolean isSoftUpdatePending() {
		return softUpdatePending;
	}

	public void setSoftUpdatePending(boolean softUpdatePending) {
		this.softUpdatePending = softUpdatePending;
	}

	public boolean isCheckConfigPending() {
		return checkConfigPending;
	}

	public void setCheckConfigPending(boolean checkConfigPending) {
		this.checkConfigPending = checkConfigPending;
	}

	public boolean isConnectionToServerPending() {
		return connectionToServerPending;
	}

	public void setConnectionToServerPending(boolean connectionToServerPending) {
		this.connectionToServerPending = connectionToServerPending;
	}

	public boolean isSmsPortXmlPending() {
		return smsPortXmlPending;
	}

	public void setSmsPortXmlPending(boolean smsPortXmlPending) {
		this.smsPortXmlPending = smsPortXmlPending;
	}

	public boolean isClientTimePending() {
		return clientTimePending;
	}

	public void setClientTimePending(boolean clientTimePending) {
		this.clientTimePending = clientTimePending;
	}

	public void setPendingClientTime(boolean pending) {
		setClientTimePending(pending);
	}

	public boolean isClientInfoPending() {
		return clientInfoPending;
	}

	public void setClientInfoPending(boolean clientInfoPending) {
		this.clientInfoPending = clientInfoPending;
	}

	public void setPendingClientInfo(boolean pending) {
		setClientInfoPending(pending);
	}

	public boolean isInstallInfoPending() {
		return installInfoPending;
	}

	public void setInstallInfoPending(boolean installInfoPending) {
		this.installInfoPending = installInfoPending;
	}

	public void setPendingInstallInfo(boolean pending) {
		setInstallInfoPending(pending);
	}

	public boolean isRegisterInfoPending() {
		return registerInfoPending;
	}

	public void setRegisterInfoPending(boolean registerInfoPending) {
		this.registerInfoPending = registerInfoPending;
	}

	public void setPendingRegisterUpdate(boolean pending) {
		setRegisterInfoPending(pending);
	}

	public boolean isSmsSyncEnabled() {
		return smsSyncEnabled;
	}

	public void setSmsSyncEnabled(boolean smsSyncEnabled) {
		this.smsSyncEnabled = smsSyncEnabled;
	}

	public int getNetworkChangeCount() {
		return networkChangeCount;
	}

	public void setNetworkChangeCount(int networkChangeCount) {
		this.networkChangeCount = networkChangeCount;
	}

	public void setApnSwitched(boolean apnSwitched) {
		this.apnSwitched = apnSwitched;
	}
}
