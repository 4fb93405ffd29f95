/*
 * Holds one XMPP session for the messaging client: it connects and logs in through Smack, sends
 * chat messages and file-upload requests, handles incoming message and presence packets, and keeps
 * an in-memory cache of friends and their states. connectAndLogin runs connectToServer and then
 * loginServer. Only after a successful login do getOrCreateChat, sendPresence and the send methods
 * have a ChatManager, server name and resource to build addresses from. Outgoing chat messages are
 * stored locally and tracked by packet id in pendingMessages and sendTimers until onMessagePacket
 * sees a MSG_RESP acknowledgement. Friend records live in friendCache as eleven-slot arrays keyed
 * by phone number, and slot 1 holds the state that logins, logouts and presence packets rewrite.
 * Static fields such as appContext, the listener set and onlineStates are shared by every
 * instance.
 */
package ect.emessager.esms.ui.im;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.Log;

import com.ect.common.AesCipher;
import com.ect.common.AlertDialogBuilder;
import com.ect.common.StringUtil;
import com.ixvafen.MessageNotifier;
import com.ixvafen.SecureContacts;
import com.ixvafen.SecureSmsStore;
import com.util.AppDatabaseHelper;

import ect.emessager.esms.R;
import ect.emessager.esms.conversation.AddressFilter;
import ect.emessager.esms.conversation.Contact;
import ect.emessager.esms.conversation.Conversation;
import ect.emessager.esms.conversation.MmsSender;
import ect.emessager.esms.conversation.RecentUserDb;
import ect.emessager.esms.db.MyFirendsSQLiteOption;
import ect.emessager.esms.disposal.ActionLogger;
import ect.emessager.esms.misc.ConfigDelegate;
import ect.emessager.esms.disposal.DeviceInfo;
import ect.emessager.esms.disposal.Logger;
import ect.emessager.esms.misc.DateUtils2;
import ect.emessager.esms.misc.FileUtils;
import ect.emessager.esms.misc.NumberFormatter;
import ect.emessager.esms.misc.PacketInfo;
import ect.emessager.esms.misc.SimInfo;
import ect.emessager.esms.misc.StringCodec;
import ect.emessager.esms.network.NetworkUtil;
import ect.emessager.esms.transaction.MessagingNotification;
import ect.emessager.esms.ui.ComposeMessageActivity;
import ect.emessager.esms.ui.ConversationList;
import ect.emessager.esms.ui.im.listeners.ControlListener;
import ect.emessager.esms.ui.im.listeners.PairListener;
import ect.emessager.esms.ui.im.query.QueryParser;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.ChatManager;
import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.PacketCollector;
import org.jivesoftware.smack.Roster;
import org.jivesoftware.smack.SmackConfiguration;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.filter.AndFilter;
import org.jivesoftware.smack.filter.PacketIDFilter;
import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.packet.RosterPacket;
import org.jivesoftware.smack.provider.ProviderManager;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * Several methods here start work on new threads (the post-login task, attachment sending and
 * upload, downloads, friend loading and syncing), so fields can be touched from more than one
 * thread. Only onMessagePacket, isNewMessageId, logout, syncSimContacts,
 * syncFriendsWithPhoneContacts and reconcileFriends are synchronized, and friendCache,
 * chatByNumber and pendingMessages are plain HashMaps.
 */
public class ImSessionManager {

    /**
     * A single static listener shared by all instances. setStatusListener replaces it, and
     * handleChatMessage calls it after an incoming sender has been recorded in the recent-user
     * database.
     */
    public static StatusListener statusListener;

    static MediaPlayer mediaPlayer;

    /**
     * Static context written by both setAppContext and bindAppContext. onMessagePacket and
     * onPresencePacket take every storage and notification call from it, so bindSession has to run
     * after login and before packets are handled.
     */
    static Context appContext;

    /**
     * 好友状态变化监听器集合
     */
    private static final HashSet<FriendStateListener> listeners = new HashSet<FriendStateListener>();

    /**
     * A synchronized map. Iterating it still needs its lock, which copyOnlineStates takes.
     * onPresencePacket uses its size and only key to decide whether to tell statusCallback about a
     * batch presence update.
     */
    public static Map<String, Boolean> onlineStates = Collections
            .synchronizedMap(new HashMap<String, Boolean>());

    /**
     * 重試次數
     */
    private static final Integer RETRY_LIMIT = 3;

    private static Object lock = new Object();

    /**
     * Receives Messages whose data bundle holds an "error" string and whose obj is the Context to
     * show it with. uploadFileWithRetry posts here because it runs off the UI thread.
     */
    static Handler uiHandler = new ErrorToastHandler();

    /**
     * Set by loadFriendsToMemoryAsync when a load is already running, so the extra request is
     * remembered instead of starting a second thread.
     */
    static boolean reloadPending = false;

    /**
     * Static counter that is only read in the debug log line of loadFriendsToMemoryAsync, where it
     * is incremented once per call.
     */
    private static int loadCount = 0;

    /**
     * This field and the five after it are filled by sendRecording and read by the
     * RecordTimerStarter that it posts, which receives this manager. A later call overwrites them.
     */
    Context recordContext;

    MediaRecorder recorder;

    String recordPath;

    Map<String, Boolean> recordOptions;

    MmsSender sendCallback;

    Conversation uploadCallback;

    /**
     * Built once by startMessagePlayerService with type "messageplayer" and then reused for every
     * later start of IMConnectionService.
     */
    private Intent serviceIntent;

    /**
     * Told about single-friend presence changes by onPresencePacket as (number, status) pairs.
     */
    private PairListener statusCallback;

    /**
     * setVisible gets the login outcome in notifyLoginResult, and logout calls onMenu after
     * disconnecting.
     */
    ControlListener connectionCallback;

    /**
     * onStatus gets the login outcome and the user-facing message. notifyConnectionLost calls
     * onFinish.
     */
    private ect.emessager.esms.ui.im.listeners.StatusListener loginCallback;

    private ConnectionConfiguration connectionConfig;

    /**
     * Replaced by a new ImConnection on every connectToServer call. Most methods below dereference
     * it without a null check, so connectToServer must have run first.
     */
    XMPPConnection xmppConnection;

    private ChatManager chatManager;

    Roster roster;

    private XmppConnectionListener connectionListener;

    /**
     * Null until the first successful login. Every address built here has the form
     * number@serverName, and receipts and IQ requests are sent to it.
     */
    private String serverName;

    private String encryptionKey;

    private String username = "";

    private String password = "";

    private String localRegion = "";

    /**
     * Holds the full user address returned by getUser at login. It is used as the From of chats,
     * presences and file-transfer requests.
     */
    private String resource = "";

    private boolean connectionOk = true;

    /**
     * Only the value 1 turns on AES encryption of message bodies in the send methods. Any other
     * value sends bodies unencrypted.
     */
    private byte encryptionMode = 0;

    private boolean reconnectEnabled = true;

    private Object syncLock = new Object();

    Object loadLock = new Object();

    private int maxAttempts = 5;

    /**
     * Stays null until initTaskExecutor runs. sendRecording posts through it, so the executor must
     * be initialised before a recording is sent.
     */
    Handler handler = null;

    /**
     * onMessagePacket and onPresencePacket reset this to 0 on every packet they handle.
     */
    private int state = 0;

    /**
     * loadFriendsToMemory sets this from SimInfo.getStatusCode(context) == 0. When it is true,
     * every loaded friend state becomes "unknown" instead of keeping earlier on-line states.
     */
    private boolean connected = false;

    /**
     * Loaded from AppPrefs.loadAndCacheUserInfo. It decides whether connectToServer counts failed
     * connects and may reload the server settings.
     */
    private boolean retryOnFailure = false;

    private boolean autoLogin = true;

    private boolean notifyEnabled = false;

    private boolean fileTransferEnabled = false;

    private boolean reconnecting = false;

    public boolean pendingFlag = false;

    private boolean useXmppServer = false;

    private boolean attachmentMode = false;

    private boolean friendsLoaded = false;

    private int loginCount = 1;

    private int notifyLevel = 1;

    public int retryCount = 0;

    private boolean dbChanged = false;

    private boolean loggedIn = false;

    private boolean searchInProgress = false;

    private boolean syncDone = false;

    private boolean friendsSyncComplete = false;

    private boolean registered = false;

    /**
     * 已发送的聊天对象
     */
    private Map<String, Chat> chatByNumber = new HashMap<String, Chat>();

    /**
     * 联系人缓存
     */
    private Map<String, Object[]> friendCache = new HashMap<String, Object[]>();

    /**
     * Read and written only under loadLock in loadFriendsToMemoryAsync, so at most one
     * friend-loading thread is started from there at a time.
     */
    boolean friendLoading = false;

    /**
     * 待发送的定时器
     */
    Map<String, CountDownTimer> sendTimers = new HashMap<String, CountDownTimer>();

    /**
     * Keyed by packet id. When an acknowledgement arrives, onMessagePacket uses the stored
     * message's subject to choose which status to record, then removes the entry.
     */
    Map<String, org.jivesoftware.smack.packet.Message> pendingMessages = new HashMap<String, org.jivesoftware.smack.packet.Message>();

    /**
     * 发送定时器
     */
    private CountDownTimer sendTimer = null;

    private CountDownTimer ackTimer = null;

    public CountDownTimer retryTimer = null;

    /**
     * Checked on every row of the contact-sync loops. When it is true, those loops close their
     * cursor and return early, leaving friendsSyncComplete false.
     */
    private boolean cancelSearch = false;

    private boolean friendListReady = true;

    private boolean autoAccept = true;

    private boolean notificationsEnabled = true;

    private boolean debug = false;

    private int loginFailCount = 0;

    private boolean xmppConnecting = false;

    private boolean sessionReady = false;

    private boolean reconnectRequested = false;

    private boolean selfStatusOnline = true;

    private boolean notifyOnReceive = true;

    private boolean friendsOnlyMode = false;

    private Object messageLock = new Object();

    private boolean selfStatusReceived = false;

    private int fileRetryCount = 0;

    private boolean messagingPaused = false;

    private boolean groupChatEnabled = false;

    private boolean voiceEnabled = false;

    private boolean vibrate = false;

    private boolean offlineMode = false;

    private boolean roamingAllowed = false;

    private boolean lowBattery = false;

    private boolean showFriends = false;

    private boolean autoRetry = false;

    private boolean networkAvailable = false;

    /**
     * Null until initTaskExecutor runs. postTask, and therefore saveFriendsFromValues, dereference
     * it directly.
     */
    private TaskExecutor taskExecutor = null;

    /**
     * While this is true, an incoming FRIEND_REGISTED packet is saved to the friend store and
     * listeners are told. searchUnknownFriends sets it before asking the server about unknown
     * numbers.
     */
    private boolean friendSyncRequired = true;

    String lastSearchNumber = "";

    /**
     * Sent as the token of every uploadBegin request, and audioPath is sent only when the upload
     * type is "audio".
     */
    String uploadToken = "";

    String audioPath = null;

    /**
     * Holds the last 200 incoming message ids for duplicate checks. recentMessageOrder keeps the
     * same ids in arrival order, so the oldest one can be evicted first.
     */
    private SortedMap<String, Boolean> recentMessageIds = new TreeMap<String, Boolean>();

    private List<String> recentMessageOrder = new ArrayList<String>();

    public void setEncryptionMode(byte encryptionMode) {
        this.encryptionMode = encryptionMode;
    }

    public void setEncryptionKey(String encryptionKey) {
        this.encryptionKey = encryptionKey;
    }

    public boolean isEncryptionEnabled() {
        // Only mode 1 counts as enabled. setEncryptionMode(0), or any other byte, leaves outgoing
        // bodies unencrypted.
        return this.encryptionMode == 1;
    }

    public boolean isConnectionOk() {
        return this.connectionOk;
    }

    public void setConnectionOk(boolean connectionOk) {
        this.connectionOk = connectionOk;
    }

    public boolean isReconnectEnabled() {
        return this.reconnectEnabled;
    }

    public void setReconnectEnabled(boolean reconnectEnabled) {
        this.reconnectEnabled = reconnectEnabled;
    }

    public Object getSyncLock() {
        return syncLock;
    }

    public int getMaxAttempts() {
        return maxAttempts;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * 增加好友状态变化监听器
     */
    public static void addListener(FriendStateListener l) {
        synchronized (listeners) {
            listeners.add(l);
        }
    }

    public static void removeListener(FriendStateListener l) {
        synchronized (listeners) {
            listeners.remove(l);
        }
    }

    /**
     * 设置监听器
     */
    public static void setStatusListener(StatusListener listener) {
        statusListener = listener;
    }

    public boolean isConnected() {
        return connected;
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }

    public boolean isRetryOnFailure() {
        return retryOnFailure;
    }

    void setRetryOnFailure(boolean retryOnFailure) {
        this.retryOnFailure = retryOnFailure;
    }

    public boolean isAutoLogin() {
        return this.autoLogin;
    }

    public void setAutoLogin(boolean autoLogin) {
        this.autoLogin = autoLogin;
    }

    public boolean isNotifyEnabled() {
        return notifyEnabled;
    }

    public void setNotifyEnabled(boolean notify) {
        this.notifyEnabled = notify;
    }

    public boolean isFileTransferEnabled() {
        return fileTransferEnabled;
    }

    public void setFileTransferEnabled(boolean fileTransfer) {
        this.fileTransferEnabled = fileTransfer;
    }

    public boolean isReconnecting() {
        return reconnecting;
    }

    public void setReconnecting(boolean reconnecting) {
        this.reconnecting = reconnecting;
    }

    public void setPendingFlag(boolean pendingFlag) {
        this.pendingFlag = pendingFlag;
    }

    public boolean isAttachmentMode() {
        return attachmentMode;
    }

    public void setAttachmentMode(boolean modeAttachment) {
        this.attachmentMode = modeAttachment;
    }

    public boolean isFriendsLoaded() {
        return friendsLoaded;
    }

    public void setFriendsLoaded(boolean friendsLoaded) {
        this.friendsLoaded = friendsLoaded;
    }

    public int getNotifyLevel() {
        return notifyLevel;
    }

    public void setNotifyLevel(int loginResult) {
        this.notifyLevel = loginResult;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public boolean isDbChanged() {
        return dbChanged;
    }

    public void setDbChanged(boolean dbChanged) {
        this.dbChanged = dbChanged;
    }

    public void setAutoAccept(boolean autoAccept) {
        this.autoAccept = autoAccept;
    }

    public boolean isAutoAccept() {
        return autoAccept;
    }

    public void setMessagingPaused(boolean messagingPaused) {
        this.messagingPaused = messagingPaused;
    }

    public void setFileRetryCount(int fileRetryCount) {
        this.fileRetryCount = fileRetryCount;
    }

    public boolean isFriendsOnlyMode() {
        return friendsOnlyMode;
    }

    public void setFriendsOnlyMode(boolean pendingMode) {
        this.friendsOnlyMode = pendingMode;
    }

    public boolean isSelfStatusOnline() {
        return selfStatusOnline;
    }

    public void setSelfStatusOnline(boolean b) {
        this.selfStatusOnline = b;
    }

    public boolean isNotificationsEnabled() {
        return notificationsEnabled;
    }

    public void setNotificationsEnabled(boolean notificationsActive) {
        this.notificationsEnabled = notificationsActive;
    }

    public boolean isReconnectRequested() {
        return reconnectRequested;
    }

    public void setReconnectRequested(boolean reconnectRequested) {
        this.reconnectRequested = reconnectRequested;
    }

    public boolean isSessionReady() {
        return sessionReady;
    }

    public void setSessionReady(boolean sessionReady) {
        this.sessionReady = sessionReady;
    }

    public boolean isXmppConnecting() {
        return xmppConnecting;
    }

    public void setXmppConnecting(boolean xmppConnecting) {
        this.xmppConnecting = xmppConnecting;
    }

    public int getLoginFailCount() {
        return loginFailCount;
    }

    public void setLoginFailCount(int loginFailCount) {
        this.loginFailCount = loginFailCount;
    }

    public boolean isFriendsSyncComplete() {
        return friendsSyncComplete;
    }

    public void setFriendsSyncComplete(boolean friendsSyncComplete) {
        this.friendsSyncComplete = friendsSyncComplete;
    }

    public Map<String, Object[]> getFriendCache() {
        return friendCache;
    }

    public boolean isSearchInProgress() {
        return searchInProgress;
    }

    public void setSearchInProgress(boolean searchInProgress) {
        this.searchInProgress = searchInProgress;
    }

    public boolean isSyncDone() {
        return syncDone;
    }

    public void setSyncDone(boolean syncDone) {
        this.syncDone = syncDone;
    }

    public String getUsername() {
        return this.username;
    }

    public void setUsername(String userName) {
        this.username = userName;
    }

    public String getPassword() {
        return this.password;
    }

    public void setPassword(String userPwd) {
        this.password = userPwd;
    }

    public String getLocalRegion() {
        return this.localRegion;
    }

    public void setLocalRegion(String localRegion) {
        this.localRegion = localRegion;
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    public void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    public XMPPConnection getXmppConnection() {
        return xmppConnection;
    }

    public ChatManager getChatManager() {
        return chatManager;
    }

    public boolean isRegistered() {
        return registered;
    }

    public void setRegistered(boolean registered) {
        this.registered = registered;
    }

    public Map<String, Boolean> copyOnlineStates() {
        // Iterating a synchronized map is only consistent while its lock is held, so the copy is
        // made under that lock. Callers can then read the returned map without blocking writers of
        // onlineStates.
        synchronized (onlineStates) {
            Map<String, Boolean> clone = Collections
                    .synchronizedMap(new HashMap<String, Boolean>());
            Iterator<String> i = onlineStates.keySet().iterator();
            while (i.hasNext()) {
                String key = i.next();
                clone.put(key, onlineStates.get(key));
            }
            return clone;
        }
    }

    public Map<String, Boolean> getOnlineStates() {
        return onlineStates;
    }

    public boolean isFriendListReady() {
        return friendListReady;
    }

    public void setFriendListReady(boolean friendsReady) {
        this.friendListReady = friendsReady;
    }

    public String getResource() {
        return resource;
    }

    public String getServerName() {
        return serverName;
    }

    public void setStatusCallback(PairListener statusCallback) {
        this.statusCallback = statusCallback;
    }

    public void setConnectionCallback(ControlListener connectionCallback) {
        this.connectionCallback = connectionCallback;
    }

    public void setLoginCallback(ect.emessager.esms.ui.im.listeners.StatusListener loginCallback) {
        this.loginCallback = loginCallback;
    }

    public boolean isGroupChatEnabled() {
        return groupChatEnabled;
    }

    public void setGroupChatEnabled(boolean groupChatEnabled) {
        this.groupChatEnabled = groupChatEnabled;
    }

    public boolean isVoiceEnabled() {
        return voiceEnabled;
    }

    public void setVoiceEnabled(boolean voiceEnabled) {
        this.voiceEnabled = voiceEnabled;
    }

    public boolean isVibrate() {
        return vibrate;
    }

    public void setVibrate(boolean vibrate) {
        this.vibrate = vibrate;
    }

    public boolean isOfflineMode() {
        return offlineMode;
    }

    public void setOfflineMode(boolean offlineMode) {
        this.offlineMode = offlineMode;
    }

    public boolean isRoamingAllowed() {
        return roamingAllowed;
    }

    public void setRoamingAllowed(boolean roamingAllowed) {
        this.roamingAllowed = roamingAllowed;
    }

    public boolean isLowBattery() {
        return lowBattery;
    }

    public void setLowBattery(boolean lowBattery) {
        this.lowBattery = lowBattery;
    }

    public boolean isShowFriends() {
        return showFriends;
    }

    public void setShowFriends(boolean showFriends) {
        this.showFriends = showFriends;
    }

    public boolean isAutoRetry() {
        return autoRetry;
    }

    public void setAutoRetry(boolean autoRetry) {
        this.autoRetry = autoRetry;
    }

    public boolean isNetworkAvailable() {
        return networkAvailable;
    }

    public void setNetworkAvailable(boolean networkAvailable) {
        this.networkAvailable = networkAvailable;
    }

    public void initTaskExecutor() {
        // Each call creates a fresh executor but keeps an existing handler. new Handler() binds to
        // the calling thread's Looper, so the first call must come from a thread that has one,
        // such as the main thread.
        this.taskExecutor = new TaskExecutor();
        if (this.handler == null) {
            this.handler = new Handler();
        }
    }

    public boolean isFriendSyncRequired() {
        return friendSyncRequired;
    }

    public void setFriendSyncRequired(boolean fcnc) {
        this.friendSyncRequired = fcnc;
    }

    /**
     * 连接到服务器并登录
     */
    public void connectAndLogin(final Context context) {

        //1.连接服务器
        connectToServer(context);

        //2,登陆服务器
        if (xmppConnection != null && xmppConnection.isConnected()) {
            //获取用户的用户名与密码
            if (getUsername() == null || getPassword() == null || getUsername().length() <= 0
                    || getPassword().length() <= 0) {
                // Runs only when the stored credentials are null or empty. The registration info
                // array gives the username in slot 0 and the password in slot 1; slot 2 is used by
                // connectToServer when it reloads the server settings.
                String username_Password[] = AppPrefs.loadRegisterUserInfo(context);
                setUsername(username_Password[0]);
                setPassword(username_Password[1]);
            }

            // connectToServer may leave the connection down, in which case the whole login block
            // is skipped and nothing more is reported from this method.
            Logger.debug("login", "loginServer.....ing...3.");
            //2.1.开始登陆连接服务器
            loginServer(context, getUsername(), getPassword());
            // loginServer sets loggedIn only on success. The follow-up PostLoginTask therefore
            // runs, on its own thread with this manager, only after a good login.
            if (isLoggedIn()) {
                new Thread(new PostLoginTask(this, context)).start();
            }
        }
    }

    /**
     * 连接XMPP服务器
     */
    public void connectToServer(final Context context) {
        // Without a network the method returns at once and leaves any earlier xmppConnection
        // untouched. Otherwise it builds a new connection from the server address and XMPP port
        // kept in AppPrefs.
        if (NetworkUtil.isNetworkAvailable(context)) {
            //1.初始化Connection连接配置
            connectionConfig = new ConnectionConfiguration(AppPrefs.getSmsServerIp(context),
                    AppPrefs.getXmppPort(context));
            Logger.debug("login", "ConnectionToServer：" + AppPrefs.getSmsServerIp(context) + ":" + AppPrefs.getXmppPort(context));

            connectionConfig.setCompressionEnabled(false);

            connectionConfig.setRosterLoadedAtLogin(true);

            connectionConfig.setDebuggerEnabled(false);

            // No presence is sent automatically at login. loginServer sends its own available
            // presence with status "on-line" through sendPresence(1, "", "").
            connectionConfig.setSendPresence(false);

            // Smack will not reconnect by itself, so a dropped connection stays down until
            // connectToServer runs again.
            connectionConfig.setReconnectionAllowed(false);

            connectionConfig.setSASLAuthenticationEnabled(true);

            //2.创建Connection对象
            xmppConnection = new ImConnection(connectionConfig);

            // When the connection is restricted, no connect is attempted and networkAvailable is
            // set true. The new connection object then stays unconnected, so connectAndLogin skips
            // the login.
            if (!NetworkUtil.isConnectionRestricted(context)) {
                try {
                    //3.开始连接服务器
                    xmppConnection.connect();
                } catch (Exception ex) {

                    // On a failed connect, both flags are cleared, the half-open connection is
                    // closed (ignoring errors), and notifyLoginResult reports a failed login with
                    // the network message.
                    setFriendListReady(false);
                    setNotificationsEnabled(false);
                    try {
                        xmppConnection.disconnect();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Logger.debug("login", "XMPP_CONNECTION_TO_SERVICE_ERROR" + ex.toString());
                    notifyLoginResult(context, false, context.getString(R.string.network_state_not_fine), ex.toString());
                } finally {
                    // The finally block runs after both success and failure, so the fail counter
                    // is updated on every connect attempt.
                    Logger.info(!xmppConnection.isConnected() ? "connection fail" : "connection succeed");
                    //如果连接未成功，就重置连接地址
                    if (!xmppConnection.isConnected()) {
                        // Worked example with retryOnFailure true: three failures in a row take
                        // the counter to 1, 2 and 3. The third calls updateIMConfigInfo with mode
                        // 2, slot 2 and slot 0 of the registration info. Success resets the
                        // counter to 0; failure leaves it at 3 or above, so each later failure
                        // tries the update again.
                        if (isRetryOnFailure()) {
                            AppPrefs.setConnectFailCount(context, AppPrefs.getConnectFailCount(context) + 1);

                            Logger.info("ConnectIMFailCount---" + String.valueOf(AppPrefs.getConnectFailCount(context)));

                            if (AppPrefs.getConnectFailCount(context) >= RETRY_LIMIT) {
                                String username_Password[] = AppPrefs
                                        .loadRegisterUserInfo(context);

                                if (ConfigDelegate.updateIMConfigInfo(context, 2,
                                        username_Password[2], username_Password[0])) {

                                    //重新加载参数
                                    Logger.debug("config", "updateIMConfigInfo--L4--succeed-" + AppPrefs
                                            .getSmsServerIp(context) + ":" + String.valueOf(
                                            AppPrefs.getXmppPort(context)));

                                    AppPrefs.setConnectFailCount(context, 0);

                                } else {
                                    Logger.debug("config", "updateIMConfigInfo--L4--fail-" + AppPrefs
                                            .getSmsServerIp(context) + ":" + String.valueOf(
                                            AppPrefs.getXmppPort(context)));
                                }
                            }
                        }
                    } else {
                        // A successful connect clears the counter, and preferences are only
                        // written when it is non-zero.
                        if (AppPrefs.getConnectFailCount(context) > 0) {
                            AppPrefs.setConnectFailCount(context, 0);
                        }
                    }
                }
            } else {
                setNetworkAvailable(true);
            }

        }
    }

    /**
     * 登录到XMPP服务器
     */
    public void loginServer(Context mContext, String userName, String userPwd) {
        // Requires a live connection. If loginServer is called before connectToServer,
        // xmppConnection is null and the isConnected call throws, which lands in the same catch
        // block as a failed login.
        Logger.debug("login", "loginServer....ing...4.");

        try {
            // Throwing a plain Exception sends the not-connected case through the shared failure
            // path: disconnect, report, and loggedIn set false.
            if (!xmppConnection.isConnected())
                throw new Exception();

            Logger.debug("login", "loginServer.....ing...5." + "username：" + userName);
            //1.登陆服务器
            xmppConnection.login(userName, userPwd);

            //2.将登录状态置为true
            this.setLoggedIn(true);

            // The send methods send live only when both loggedIn and connectionOk are true, so a
            // good login sets both.
            this.setConnectionOk(true);

            //3.获取ChatManager
            this.chatManager = xmppConnection.getChatManager();

            //4.获得服务器名字
            this.serverName = xmppConnection.getServiceName();

            //5.获取连接的资源名字
            this.resource = xmppConnection.getUser();

            //6.修改状态为上线
            sendPresence(1, "", "");
            // Marks the self entry (key +8600000000000) as on-line in friendCache. sendPresence(1,
            // "", "") has just sent a presence without a To, because its recipient is shorter than
            // two characters.
            setSelfState("on-line");

            // notifyLoginResult also clears friendListReady and notificationsEnabled, on success
            // as well as failure.
            notifyLoginResult(mContext, true, "",
                    "success");

        } catch (Exception ex) {
            setFriendListReady(false);
            setNotificationsEnabled(false);

            try {
                xmppConnection.disconnect();
            } catch (Exception le) {
                Log.e("LOGOUT_ERROR", le.toString());
            }

            notifyLoginResult(mContext, false, mContext
                    .getString(R.string.network_state_not_fine), ex.toString());

            // Only loggedIn is reset. chatManager, serverName and resource keep the values from
            // any earlier login.
            this.loggedIn = false;
            ex.printStackTrace();
            Logger.debug("login", "XMPP_NOT_LOGIN_TO_SERVICE_ERROR" + ex.toString());
        }

    }

    /**
     * 通知登陆成功还是失败
     *
     * @param context      ct
     * @param isSucceed    bo
     * @param description1 显示的描述
     * @param description2 记录的描述
     */
    private void notifyLoginResult(final Context context, boolean isSucceed, String description1,
                                   String description2) {

        // Both flags are cleared whatever the outcome. disconnect, by contrast, sets
        // friendListReady back to true.
        setFriendListReady(false);
        setNotificationsEnabled(false);

        if (connectionCallback != null) {
            connectionCallback.setVisible(isSucceed);
        }

        // description1 is the text shown to the user, while description2 only goes into the action
        // log below.
        if (loginCallback != null) {
            loginCallback.onStatus(isSucceed, description1);
        }

        // The active network type is written into the action log entry, next to a timestamp and
        // description2.
        final int networkType = AppPrefs.getActiveNetworkType(context);

        //登录成功
        if (isSucceed) {
            ActionLogger.logAction(context, "login_success_" + DateUtils2.currentTimestamp()
                    + "_netowrktype:" + networkType + ":" + description2);

        } else {
            ActionLogger.logAction(context, "login_failed_" + DateUtils2.currentTimestamp()
                    + "_netowrktype:" + networkType + ":" + description2);

        }
    }

    /**
     * 通知状态变化
     */
    public void notifyConnectionLost() {
        // Only the login callback is told. No flags or caches change here.
        if (loginCallback != null) {
            loginCallback.onFinish();
        }
    }

    /**
     * 获取或者创建聊天
     *
     * @param context   ct
     * @param sendToNum 发送
     * @return Chat c
     */
    public Chat getOrCreateChat(Context context, String sendToNum) {
        Chat myChat;
        // The address is built from the current serverName, so calling this before login gives
        // "number@null". getChatManager() also returns null until loginServer succeeds.
        String jid = sendToNum + "@" + serverName;
        // One Chat is kept per number. The chat is created without a message listener, and later
        // calls reuse the cached object until removeChat or clearChatCache drops it.
        if (chatByNumber.get(sendToNum) == null) {
            myChat = getChatManager().createChat(jid, null);

            chatByNumber.put(sendToNum, myChat);
        } else {
            myChat = chatByNumber.get(sendToNum);
        }
        return myChat;
    }

    /** The stored pending messages as chat messages to their recipients. */
    static List<org.jivesoftware.smack.packet.Message> toMessages(List<chat.client.api.model.ImMessage> pending) {
        // Keeps each stored packet id so that a later MSG_RESP for the resent packet matches the
        // stored message. The To is left as the stored bare address, which resendPendingMessages
        // qualifies with the server name.
        List<org.jivesoftware.smack.packet.Message> messages = new ArrayList<org.jivesoftware.smack.packet.Message>();
        for (chat.client.api.model.ImMessage stored : pending) {
            org.jivesoftware.smack.packet.Message message = new org.jivesoftware.smack.packet.Message();
            message.setTo(stored.getAddress());
            message.setPacketID(stored.getIdIm());
            message.setBody(stored.getBody());
            message.setSubject(stored.getSubject());
            messages.add(message);
        }
        return messages;
    }

    /**
     * 重新发送PendingMessages
     */
    void resendPendingMessages(Context context) {
        // Resends everything MessageNotifier still lists as pending. Needs a logged-in session,
        // since getOrCreateChat uses the ChatManager and serverName.
        List<org.jivesoftware.smack.packet.Message> pendingMessage = toMessages(MessageNotifier.getPendingMessages(context));
        if (pendingMessage.size() > 0) {
            for (org.jivesoftware.smack.packet.Message msg : pendingMessage) {
                String recipient = msg.getTo();

                // The lookup uses the stored address as it stands. It must be the bare number,
                // because chatByNumber keys and the To rewrite below both assume that.
                Chat chat = chatByNumber.get(recipient);

                if (chat == null) {
                    chat = getOrCreateChat(context, recipient);
                }

                try {
                    msg.setType(org.jivesoftware.smack.packet.Message.Type.chat);
                    msg.setTo(recipient + "@" + serverName);
                    msg.setFrom(resource);

                    // The resent packet is registered in pendingMessages so the acknowledgement
                    // branch in onMessagePacket can update its status. No send timer is started
                    // here, unlike sendMessages.
                    pendingMessages.put(msg.getPacketID(), msg);

                    chat.sendMessage(msg);
                    // Status 4 is recorded and the pending entry removed only after sendMessage
                    // returns. If sending throws, the message stays pending for the next call.
                    MessageNotifier.updateStatus(context, msg.getPacketID(), 4);
                    MessageNotifier.removePending(context, msg.getPacketID());
                } catch (XMPPException le) {
                    Log.w("1_SEND_MESSAGE_ERROR", le.toString());
                    le.printStackTrace();
                } catch (Exception ex) {
                    Log.w("2_SEND_MESSAGE_ERROR", ex.toString());
                    ex.printStackTrace();
                }
            }
        }
    }

    /**
     * 发送消息
     *
     * @param threadId   会话id
     * @param context    ct
     * @param recipients ，隔开的联系人列表
     * @param body       内容
     * @param subject    主题
     */
    public void sendMessages(long threadId, Context context, String recipients, String body,
                             String subject) {

        // Recipients are comma-separated. Each one has its dashes removed and is formatted with
        // localRegion; for example "12-34,56" is processed as "1234" and then "56", each through
        // the whole flow below.
        String[] sendNumbers = recipients.split(",");

        for (String sendToNumTemp : sendNumbers) {
            String sendToNum = NumberFormatter.format(localRegion, sendToNumTemp.replace("-", ""));

            // A recipient that formats to an empty string gets the "cannot send" dialog instead of
            // being sent. The loop then continues with the next recipient.
            if (sendToNum.length() > 0) {

                Chat chat = null;

                // A Chat is prepared only when logged in. Otherwise chat stays null, and only the
                // local-store branch further down runs.
                if (isLoggedIn()) {

                    chat = chatByNumber.get(sendToNum);

                    if (chat == null) {
                        chat = getOrCreateChat(context, sendToNum);
                    }
                }
                String new_body = new String();

                StringUtil strutil = new StringUtil();

                // The greeting prefix is added only when greetings are enabled, the body has no E
                // tag, and the greeting is not skipped. The fixed numbers +8600000000000 and
                // 00000000000 get the "小e秘书" prefix; anyone else gets their contact display name,
                // so body "hi" to Ann becomes "Ann, hi".
                if (ComposeMessageActivity.isGreetingEnabled() && strutil.getTagValue(body, "E") == null) {

                    if (ComposeMessageActivity.isGreetingSkipped() != true) {

                        if (sendToNum.equals("+8600000000000") == true || sendToNum
                                .equals("00000000000") == true) {

                            new_body = "小e秘书" + ", " + body;

                        } else {

                            Contact contact = Contact.getContact(sendToNum, true);

                            new_body = contact.getDisplayName() + ", " + body;
                        }

                    } else {
                        new_body = body;
                    }
                } else {
                    new_body = body;
                }

                // 只有加密设置启用时才会对信息加密
                if (isEncryptionEnabled()) {
                    StringUtil strUtil2 = new StringUtil();

                    // 128-bit AES, keyed from encryptionKey through the SHA1PRNG generator. The
                    // ciphertext is then encoded by StringUtil and tagged A=1. If any step throws,
                    // the error is printed and new_body keeps whatever value it reached.
                    AesCipher aesEncrypt = new AesCipher("AES", "SHA1PRNG", 128);

                    try {
                        new_body = aesEncrypt.encrypt(encryptionKey, new_body);

                        new_body = strUtil2.encode(new_body);

                        new_body = strUtil2.setTagValue(new_body, "A", "1");

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                // Smack gives each new packet its own id. That id is the message_id used for local
                // storage, the send timer, pendingMessages and the later acknowledgement.
                org.jivesoftware.smack.packet.Message newMsg = new org.jivesoftware.smack.packet.Message();

                newMsg.setType(org.jivesoftware.smack.packet.Message.Type.chat);

                newMsg.setBody(new_body);

                // When logged in, To is the full number@serverName address. Otherwise it is the
                // bare number, which is used only in the stored record and the logs.
                if (isLoggedIn()) {
                    newMsg.setTo(sendToNum + "@" + serverName);
                    newMsg.setFrom(resource);

                } else {
                    newMsg.setTo(sendToNum);
                }

                // The subject is passed through unchanged and is stored below as the message time
                // (smstime).
                newMsg.setSubject(subject);

                // Only when live: a SendTimeoutTimer with a single 40-second period is created,
                // and this manager is passed to it. Messages to +8600000000000 get no timer and no
                // pendingMessages entry, so no acknowledgement is tracked for them.
                if (isLoggedIn() && isConnectionOk()) {

                    //检查发送状态
                    sendTimer = new SendTimeoutTimer(this, 40000L, 40000L, context);

                    if (!Pattern.compile("\\+8600000000000").matcher(sendToNum).matches()) {
                        sendTimer.start();
                        synchronized (sendTimers) {
                            sendTimers.put(newMsg.getPacketID(), sendTimer);
                        }
                        pendingMessages.put(newMsg.getPacketID(), newMsg);
                    }
                }

                try {
                    StringUtil strUtil = new StringUtil();

                    // Tags decide the stored type: H and B gives 5, H alone 2, B alone 1, E 4,
                    // otherwise 0. H is checked first, so a body with both H and E is stored as
                    // type 2.
                    String contentH = strUtil.getTagValue(new_body, "H");
                    String contentB = strUtil.getTagValue(new_body, "B");
                    String contentE = strUtil.getTagValue(new_body, "E");
                    String _id = strUtil.getTagValue(new_body, "F");
                    int type = 0;
                    if (contentH != null && contentB != null) {
                        type = 5;
                    } else if (contentH != null) {
                        type = 2;
                    } else if (contentB != null) {
                        type = 1;
                    } else if (contentE != null) {
                        type = 4;
                    } else {
                        type = 0;
                    }

                    if (isLoggedIn() && isConnectionOk()) {

                        // When live, a body without an E tag is saved on a background thread by
                        // SaveSentMessageTask. A body with an E tag instead updates the existing
                        // row whose id is in its F tag, and is not inserted again.
                        if (contentE == null) {

                            String message_id = newMsg.getPacketID();
                            String smstime = newMsg.getSubject();

                            ConversationList.getMessageMode();

                            //发送成功插入数据
                            MessageNotifier.runAsync(new SaveSentMessageTask(this, context, sendToNum, threadId,
                                    message_id, new_body, smstime, type));

                        } else if (_id != null) {

                            // The F tag must hold the numeric row _id in the sms table of the
                            // "ect-msg" database; a non-numeric value throws and is caught below.
                            // The row's body is re-encoded, stamped with a J tag set to the
                            // current milliseconds, and the thread's date is moved forward.
                            AppDatabaseHelper mOpenHelper = new AppDatabaseHelper(context, AppDatabaseHelper.databaseNameFor("ect-msg"));
                            SQLiteDatabase db = mOpenHelper.getWritableDatabase();
                            long tralsId = Long.parseLong(_id);

                            StringUtil stringUtil = new StringUtil();

                            String selection = "select * from sms where _id=" + tralsId;
                            Cursor cursor = db.rawQuery(selection, null);
                            String contentStr = null;
                            if (cursor.moveToNext()) {
                                contentStr = cursor.getString(cursor.getColumnIndex("body"));
                            }
                            cursor.close();

                            String content = stringUtil.setTagValue(stringUtil.encode(contentStr), "J", String.valueOf(System.currentTimeMillis()));

                            ContentValues cv = new ContentValues();
                            cv.put("body", content);
                            db.update("sms", cv, "_id=" + tralsId, null);

                            MessageNotifier.updateThreadDate(threadId, 1, System.currentTimeMillis());

                            mOpenHelper.close();
                        }

                        // Logged before the send. ComposeMessageActivity.onMessageSent runs only
                        // if sendMessage returns without throwing.
                        ActionLogger.logMessageEvent(context, "--------------------------------START_SEND_MESSAGE ID:" + newMsg.getPacketID() + "--------------------------------", "");

                        ActionLogger.logMessageEvent(context, "SEND_MESSAGE    MessageID:" + newMsg.getPacketID() + "     TO:" + newMsg.getTo() + "     SUBJECT:" + newMsg.getSubject(), sendToNum);

                        //发送消息
                        chat.sendMessage(newMsg);

                        ComposeMessageActivity.onMessageSent();
                    } else {
                        // Offline or connection not ok: nothing is sent. A body without an E tag
                        // is stored with status 9 in message mode 0, or put into SecureSmsStore
                        // with status 4 in any other mode.
                        if (contentE == null) {

                            //网络连接失败
                            String smstime = newMsg.getSubject();
                            String message_id = newMsg.getPacketID();

                            if (ConversationList.getMessageMode() == 0) {

                                MessageNotifier.insertMessage(context, threadId, message_id, new_body, smstime, sendToNum, System.currentTimeMillis(), 9, 1, 0, 0);

                            } else {
                                SecureSmsStore.insertSmsNow(context, sendToNum, smstime, new_body, message_id, 4, 1, 0, 0);
                            }
                        } else {

                            // An E-tagged body is stored with type 4, and its F row is then
                            // rewritten with the plain text, encoded and stamped with a J tag.
                            if (ConversationList.getMessageMode() == 0) {

                                MessageNotifier.insertTypedMessage(context, threadId, newMsg.getPacketID(), new_body, newMsg.getSubject(), sendToNum, System.currentTimeMillis(), 9, 1, 0, 4, 0);

                            } else {

                                SecureSmsStore.insertSmsNow(context, sendToNum, newMsg.getSubject(), new_body, newMsg.getPacketID(), 4, 1, 0, 4);
                            }

                            StringUtil strUtil1 = new StringUtil();

                            String new_new_body = strUtil1.setTagValue(strUtil1.encode(StringUtil.getPlainText(new_body)), "J", String.valueOf(System.currentTimeMillis()));

                            ContentValues cv = new ContentValues();
                            cv.put("body", new_new_body);

                            AppDatabaseHelper mOpenHelper = new AppDatabaseHelper(context, AppDatabaseHelper.databaseNameFor("ect-msg"));
                            mOpenHelper.getWritableDatabase().update("sms", cv, "_id=" + Long.parseLong(_id), null);

                            MessageNotifier.updateThreadDate(threadId, 1, System.currentTimeMillis());

                            mOpenHelper.close();
                        }
                        ActionLogger.logMessageEvent(context, "SAVE_MESSAGE    MessageID:" + newMsg.getPacketID() + "     TO:" + newMsg.getTo() + "     SUBJECT:" + newMsg.getSubject(), "");
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    Log.w("SEND_MESSAGE_ERROR", ex.toString());
                }
            } else {
                // CannotSendDialogListener receives this manager, so the OK button can act on the
                // session.
                new AlertDialogBuilder(context).setTitle(R.string.cannot_send_message)
                        .setMessage(R.string.cannot_send_message_reason)
                        .setPositiveButton(R.string.ok, new CannotSendDialogListener(this)).create().show();
            }
        }
    }

    /**
     * 发送消息，发送前先用NumberFormatter转换号码
     *
     * @param threadId   会话id
     * @param context    ct
     * @param recipients ，隔开的联系人列表
     * @param body       内容
     * @param subject    题目
     */
    public void sendMessagesByNumber(long threadId, Context context, String recipients,
                                     String body, String subject) {

        // Follows the same per-recipient flow as sendMessages, with three differences. An A tag
        // classifies the body as type 16. A live message is stored synchronously with status 4
        // before sending. No send timer or pendingMessages entry is created.
        String[] sendNumbersTemp = recipients.split(",");

        for (String sendToNumTemp : sendNumbersTemp) {
            String sendToNum = NumberFormatter.format(localRegion, sendToNumTemp.replace("-", ""));

            if (sendToNum.length() > 0) {

                Chat chat = null;

                if (isLoggedIn()) {

                    chat = chatByNumber.get(sendToNum);

                    if (chat == null) {
                        chat = getOrCreateChat(context, sendToNum);
                    }
                }

                String new_body = new String();

                StringUtil strutil = new StringUtil();
                if (ComposeMessageActivity.isGreetingEnabled() && strutil.getTagValue(body, "E") == null) {
                    if (ComposeMessageActivity.isGreetingSkipped() != true) {
                        if (sendToNum.equals("+8600000000000") == true || sendToNum
                                .equals("00000000000") == true) {
                            new_body = "小e秘书" + ", " + body;
                        } else {

                            Contact contact = Contact.getContact(sendToNum, true);
                            new_body = contact.getDisplayName() + ", " + body;
                        }
                    } else {
                        new_body = body;
                    }
                } else {
                    new_body = body;
                }

                // 只有加密设置启用时才会对信息加密
                if (isEncryptionEnabled()) {

                    StringUtil strUtil2 = new StringUtil();

                    AesCipher aesEncrypt = new AesCipher("AES", "SHA1PRNG", 128);

                    try {
                        new_body = aesEncrypt.encrypt(encryptionKey, new_body);

                        new_body = strUtil2.encode(new_body);

                        new_body = strUtil2.setTagValue(new_body, "A", "1");

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                org.jivesoftware.smack.packet.Message newMsg = new org.jivesoftware.smack.packet.Message();

                newMsg.setType(org.jivesoftware.smack.packet.Message.Type.chat);

                newMsg.setBody(new_body);

                if (isLoggedIn()) {
                    newMsg.setTo(sendToNum + "@" + serverName);
                    newMsg.setFrom(resource);

                } else {
                    newMsg.setTo(sendToNum);
                }

                newMsg.setSubject(subject);

                try {

                    StringUtil strUtil = new StringUtil();

                    String contentH = strUtil.getTagValue(new_body, "H");
                    String contentB = strUtil.getTagValue(new_body, "B");
                    String contentE = strUtil.getTagValue(new_body, "E");
                    String _id = strUtil.getTagValue(new_body, "F");
                    // Checked last, so an encrypted body (tagged A=1 above) is stored as type 16
                    // only when it has no H, B or E tag. With no tag at all the type stays 0.
                    String contentA = strUtil.getTagValue(new_body, "A");

                    int type = 0;

                    if (contentH != null && contentB != null) {
                        type = 5;
                    } else if (contentH != null) {
                        type = 2;
                    } else if (contentB != null) {
                        type = 1;
                    } else if (contentE != null) {
                        type = 4;
                    } else if (contentA != null) {
                        type = 16;
                    }

                    if (isLoggedIn() && isConnectionOk()) {
                        if (contentE == null) {

                            String message_id = newMsg.getPacketID();

                            String smstime = newMsg.getSubject();

                            ConversationList.getMessageMode();

                            // Because no pendingMessages entry exists for these packets, a
                            // "msgRecved" acknowledgement finds nothing to update. The "sended"
                            // and "notSend" replies still update the stored row by packet id.
                            MessageNotifier.insertTypedMessage(context, threadId, message_id, new_body, smstime, sendToNum, System.currentTimeMillis(), 4, 1, 0, type, 0);

                        } else if (_id != null) {
                            // The F-tagged row is read and updated in SecureSmsStore's database
                            // here, where sendMessages uses the "ect-msg" database.
                            SQLiteDatabase db = SecureSmsStore.getDatabase(context);
                            long tralsId = Long.parseLong(_id);
                            StringUtil stringUtil = new StringUtil();
                            String selection = "select * from sms where _id=" + tralsId;
                            Cursor cursor = db.rawQuery(selection, null);
                            String contentStr = null;
                            if (cursor.moveToNext()) {
                                contentStr = cursor.getString(cursor.getColumnIndex("body"));
                            }
                            cursor.close();

                            String content = stringUtil.setTagValue(stringUtil.encode(contentStr), "J", String.valueOf(System.currentTimeMillis()));

                            ContentValues cv = new ContentValues();
                            cv.put("body", content);
                            db.update("sms", cv, "_id=" + tralsId, null);

                            MessageNotifier.updateThreadDate(threadId, 1, System.currentTimeMillis());
                        }

                        ActionLogger.logMessageEvent(context, "--------------------------------START_SEND_MESSAGE ID:" + newMsg.getPacketID() + "--------------------------------", "");

                        ActionLogger.logMessageEvent(context, "SEND_MESSAGE    MessageID:" + newMsg.getPacketID() + "     TO:" + newMsg.getTo() + "     SUBJECT:" + newMsg.getSubject(), sendToNum);

                        chat.sendMessage(newMsg);

                        ComposeMessageActivity.onMessageSent();
                    } else {
                        if (contentE == null) {

                            String message_id = newMsg.getPacketID();

                            String smstime = newMsg.getSubject();

                            ConversationList.getMessageMode();

                            // Offline, a body without an E tag is stored with status 9 and its
                            // computed type, whatever the message mode.
                            MessageNotifier.insertTypedMessage(context, threadId, message_id, new_body, smstime, sendToNum, System.currentTimeMillis(), 9, 1, 0, type, 0);

                        } else {

                            // An E-tagged body goes to SecureSmsStore whatever the message mode,
                            // with type 4.
                            SecureSmsStore.insertSmsNow(context, sendToNum, newMsg.getSubject(), new_body, newMsg.getPacketID(), 4, 1, 0, 4);

                            StringUtil strUtil1 = new StringUtil();

                            String new_new_body = strUtil1.setTagValue(strUtil1.encode(StringUtil.getPlainText(new_body)), "J", String.valueOf(System.currentTimeMillis()));

                            ContentValues cv = new ContentValues();
                            cv.put("body", new_new_body);
                            AppDatabaseHelper mOpenHelper = new AppDatabaseHelper(context, AppDatabaseHelper.databaseNameFor("ect-msg"));

                            SQLiteDatabase db = SecureSmsStore.getDatabase(context);
                            db.update("sms", cv, "_id=" + Long.parseLong(_id), null);

                            MessageNotifier.updateThreadDate(threadId, 1, System.currentTimeMillis());

                            mOpenHelper.close();
                        }
                        ActionLogger.logMessageEvent(context, "SAVE_MESSAGE    MessageID:" + newMsg.getPacketID() + "     TO:" + newMsg.getTo() + "     SUBJECT:" + newMsg.getSubject(), "");
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                    Log.w("SEND_MESSAGE_ERROR", ex.toString());
                }
            } else {
                new AlertDialogBuilder(context).setTitle(R.string.cannot_send_message)
                        .setMessage(R.string.cannot_send_message_reason)
                        .setPositiveButton(R.string.ok, new CannotSendByNumberDialogListener(this)).create().show();
            }
        }
    }

    /**
     * 在新线程中发送附件
     *
     * @param context     ct
     * @param recipients  联系人
     * @param files       文件
     * @param mmsSender   发送者
     * @param appCallback 回调
     */
    public void sendAttachment(final Context context, final String recipients, Map<String, Boolean> files,
                               MmsSender mmsSender, final Conversation appCallback) {
        // Returns at once. SendAttachmentTask does the work on a new thread and receives this
        // manager plus all the arguments.
        new Thread(new SendAttachmentTask(this, recipients, context, files, appCallback, mmsSender)).start();
    }

    /**
     * 修改消息的状态
     *
     * @param context     ct
     * @param mMessageId  消息id列表
     * @param mStatusCode 状态
     */
    void updateMessageStatus(Context context, List<String> mMessageId,
                                     int mStatusCode) {
        // An empty list does nothing. Each id gets the new status and is also removed from the
        // pending store, so it will not be resent.
        if (mMessageId.size() > 0) {
            for (String sendingMsgId : mMessageId) {
                MessageNotifier.updateStatus(context, sendingMsgId, mStatusCode);
                MessageNotifier.removePending(context, sendingMsgId);
            }
        }
    }

    /**
     * 请求上传文件
     *
     * @param pic     文件
     * @param msgTime msgtime
     * @param type    type
     * @return IQ
     */
    IQ requestUploadBegin(File pic, String msgTime, String type) {
        // Registers QueryParser for the "query" element in the jabber:iq:filetrans namespace, so
        // the server's reply is parsed into an IQ. Each call registers it again, replacing the
        // previous provider.
        ProviderManager.getInstance().addIQProvider("query", "jabber:iq:filetrans", new QueryParser());

        FileTransferIq fileTransfer = new FileTransferIq();

        fileTransfer.setType(IQ.Type.SET);

        fileTransfer.setAction("uploadBegin");

        fileTransfer.setFileName(pic.getName());

        fileTransfer.setMessageTime(msgTime);

        fileTransfer.setFileSize(String.valueOf(pic.length()));

        fileTransfer.setToken(uploadToken);

        fileTransfer.setTo(getXmppConnection().getServiceName());

        fileTransfer.setFrom(getResource());

        // The stored audioPath is attached only for type "audio". Any other type string leaves it
        // out.
        if (type.equals("audio")) {

            fileTransfer.setAudioPath(audioPath);
        }

        // The collector is created before the request is sent, so a fast reply with the same
        // packet id cannot be missed.
        AndFilter resIdFilter = new AndFilter(new PacketIDFilter(fileTransfer.getPacketID()), new PacketTypeFilter(IQ.class));

        PacketCollector result = xmppConnection.createPacketCollector(resIdFilter);

        IQ request = null;

        try {
            // 发送请求
            getXmppConnection().sendPacket(fileTransfer);

            // Waits at most 10 seconds. A timeout or a send error leaves the result null, which
            // callers must handle.
            request = (IQ) result.nextResult(10000L);

        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            // Cancelling removes the collector from the connection whether or not a reply came.
            result.cancel();
        }

        return request;
    }

    /**
     * 在新线程中发送附件给服务器
     */
    void uploadAttachment(final Context context, final File pic, final String zipName, final List<String> numbers, final MmsSender mmsSender, final Conversation appCallback, final PacketInfo fileInfo, final List<String> messageIds) {
        // Returns at once. UploadAttachmentTask runs on a new thread with this manager and all the
        // arguments.
        new Thread(new UploadAttachmentTask(this, pic, fileInfo, context, messageIds, numbers, mmsSender, appCallback, zipName)).start();
    }

    void uploadFileWithRetry(final Context context, PacketInfo newFileInfo, List<String> numbers, String trueName, MmsSender mmsSender, Conversation appCallback, List<String> messageIds, String sdMime) {

        boolean isUploadOK = false;

        IQ uploadResult = null;

        //尝试三次
        for (int i = 1; i < 4; i++) {
            uploadResult = requestUploadFinish(newFileInfo);
            if (uploadResult != null) {
                if (uploadResult.getType().equals(IQ.Type.RESULT)) {
                    isUploadOK = true;
                    break;
                }
                // The third reply arrived but was not RESULT, so the 505 text is shown through
                // uiHandler.
                if (i == 3) {
                    Message msg = uiHandler.obtainMessage();
                    Bundle data = new Bundle();
                    data.putString("error", context.getString(R.string.im_network_error_505));
                    msg.setData(data);
                    msg.obj = context;
                    msg.sendToTarget();
                    updateMessageStatus(context, messageIds, 5);
                }
            } else if (i == 3) {
                Message msg = uiHandler.obtainMessage();
                Bundle data = new Bundle();
                data.putString("error", context.getString(R.string.im_network_error_504));
                msg.setData(data);
                msg.obj = context;
                msg.sendToTarget();
                updateMessageStatus(context, messageIds, 5);
            }
        }

        // A successful upload moves every message id to status 2.
        if (isUploadOK) {
            updateMessageStatus(context, messageIds, 2);
        }

        //发送消息
        if (isUploadOK && numbers.size() > 0) {
            String preBody;
            if (sdMime.equals("image")) {

                preBody = context.getString(R.string.attachment_imageType_text) + trueName;
                mmsSender.setMessageType(6);

            } else if (sdMime.equals("audio")) {

                preBody = context.getString(R.string.attachment_audioType_text) + trueName;
                mmsSender.setMessageType(7);

            } else if (sdMime.equals("video")) {

                preBody = context.getString(R.string.attachment_videoType_text) + trueName;
                mmsSender.setMessageType(8);

            } else {

                preBody = context.getString(R.string.attachment_otherType_text) + trueName;
                mmsSender.setMessageType(9);
            }

            String body = preBody;
            mmsSender.setConversation(appCallback);
            mmsSender.setRecipients(numbers);
            mmsSender.setText((CharSequence) body);
            mmsSender.send();
        }
    }

    /**
     * 请求结束上传文件
     *
     * @param fileInfo 文件info
     * @return IQ
     */
    private IQ requestUploadFinish(PacketInfo fileInfo) {

        // Same request pattern as requestUploadBegin, but it identifies the upload by fileId and
        // file name and sends no token.
        ProviderManager.getInstance().addIQProvider("query", "jabber:iq:filetrans", new QueryParser());

        FileTransferIq fileTransfer = new FileTransferIq();

        fileTransfer.setType(IQ.Type.SET);

        fileTransfer.setAction("uploadFinish");

        fileTransfer.setFileId(fileInfo.getFileId());

        fileTransfer.setFileName(fileInfo.getFileName());

        fileTransfer.setTo(getXmppConnection().getServiceName());

        fileTransfer.setFrom(getResource());

        AndFilter resIdFilter = new AndFilter(new PacketIDFilter(fileTransfer.getPacketID()), new PacketTypeFilter(IQ.class));

        PacketCollector result = xmppConnection.createPacketCollector(resIdFilter);

        IQ request = null;

        try {
            // 发送请求
            getXmppConnection().sendPacket(fileTransfer);

            // Waits at most 10 seconds. null tells uploadFileWithRetry that no answer came.
            request = (IQ) result.nextResult(10000L);

        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            result.cancel();
        }

        return request;
    }

    /**
     * 保存已发送的附件消息
     *
     * @param threadId                th
     * @param context                 ct
     * @param contentRelayAddressList ;隔开的联系人列表
     * @param recipientes             ;隔开的联系人列表
     * @param body                    内容
     * @param mediaType               附件类型
     */
    public List<String> saveOutgoingMessages(long threadId, Context context, String contentRelayAddressList,
                                             String recipientes, String body, String mediaType) {

        SimpleDateFormat.getDateInstance(1, Locale.CHINA);

        new SimpleDateFormat("yyyyMMddHHmmss_").format(new Date());

        // Stores one outgoing attachment record per address and sends nothing. Both lists are
        // separated by ';', and mediaType picks type 6, 7, 8 or 9 in the same way as
        // uploadFileWithRetry.
        List<String> contentMessageIds = new ArrayList<String>();

        List<String> recipintMessageIds = new ArrayList<String>();

        int type;

        if (mediaType.equals("image")) {
            type = 6;
        } else if (mediaType.equals("audio")) {
            type = 7;
        } else if (mediaType.equals("video")) {
            type = 8;
        } else {
            type = 9;
        }

        if (contentRelayAddressList != null) {

            String[] contentRelayAddressess = null;

            // A list with no ';' is taken whole as a single address. An empty address is skipped
            // below.
            if (contentRelayAddressList.indexOf(";") == -1) {

                contentRelayAddressess = new String[1];
                contentRelayAddressess[0] = contentRelayAddressList;
            } else {

                contentRelayAddressess = contentRelayAddressList.split(";");
            }

            for (String sendToNum : contentRelayAddressess) {
                if (sendToNum.length() > 0) {

                    // When logged in, this only makes sure a cached Chat exists for the number.
                    // The message itself is not sent here.
                    if (isLoggedIn()) {

                        Chat chat = chatByNumber.get(sendToNum);

                        if (chat == null) {
                            chat = getOrCreateChat(context, sendToNum);
                        }
                    }

                    org.jivesoftware.smack.packet.Message newMsg = new org.jivesoftware.smack.packet.Message();

                    newMsg.setType(org.jivesoftware.smack.packet.Message.Type.chat);

                    newMsg.setBody(body);

                    if (isLoggedIn()) {

                        newMsg.setTo(sendToNum + "@" + serverName);
                        newMsg.setFrom(resource);

                    } else {

                        newMsg.setTo(sendToNum);
                    }

                    newMsg.setSubject("");

                    // Each record gets a fresh packet id. These ids are what updateMessageStatus
                    // later moves to status 2 or 5.
                    String message_id = newMsg.getPacketID();

                    contentMessageIds.add(message_id);

                    // In message mode 0 the record goes through MessageNotifier with status 4.
                    // Otherwise it goes to SecureSmsStore, and the thread date is bumped.
                    if (ConversationList.getMessageMode() == 0) {

                        MessageNotifier.insertTypedMessage(context, threadId, message_id, body, newMsg.getSubject(), sendToNum, System.currentTimeMillis(), 4, 1, 0, type, 0);

                    } else {
                        SecureSmsStore.insertSms(context, threadId, message_id, sendToNum, newMsg.getSubject(), body, 4, 0, 0, type);

                        MessageNotifier.updateThreadDate(threadId, 1, System.currentTimeMillis());
                    }
                }
            }
        }

        if (recipientes != null) {

            String[] numbersToRelay = null;

            if (recipientes.indexOf(";") == -1) {

                numbersToRelay = new String[1];
                numbersToRelay[0] = recipientes;
            } else {

                numbersToRelay = recipientes.split(";");
            }

            for (String sendToNum : numbersToRelay) {
                if (sendToNum.length() > 0) {

                    if (isLoggedIn()) {

                        Chat chat = chatByNumber.get(sendToNum);

                        if (chat == null) {
                            chat = getOrCreateChat(context, sendToNum);
                        }
                    }

                    org.jivesoftware.smack.packet.Message newMsg = new org.jivesoftware.smack.packet.Message();

                    newMsg.setType(org.jivesoftware.smack.packet.Message.Type.chat);

                    newMsg.setBody(body);

                    if (isLoggedIn()) {

                        newMsg.setTo(sendToNum + "@" + serverName);
                        newMsg.setFrom(resource);

                    } else {

                        newMsg.setTo(sendToNum);
                    }

                    newMsg.setSubject("");

                    String message_id = newMsg.getPacketID();

                    recipintMessageIds.add(message_id);

                    if (ConversationList.getMessageMode() == 0) {

                        // Same as the first list, except the argument after status 4 is 0 here
                        // where the first list passes 1.
                        MessageNotifier.insertTypedMessage(context, threadId, message_id, body, newMsg.getSubject(), sendToNum, System.currentTimeMillis(), 4, 0, 0, type, 0);

                    } else {

                        SecureSmsStore.insertSms(context, threadId, message_id, sendToNum, newMsg.getSubject(), body, 4, 0, 0, type);

                        MessageNotifier.updateThreadDate(threadId, 1, System.currentTimeMillis());
                    }
                }
            }

            // Both exits return only the ids created for the first list.
            return contentMessageIds;
        }

        return contentMessageIds;
    }

    /**
     * 在新线程中下载文件
     */
    public static void downloadFileAsync(final Context context, final String fileUrl,
                                         final String number, final String fileName, final String fileType, final String fileSize,
                                         final String fileTime, final String messageId) {
        // Returns at once. AttachmentDownloader fetches the file on its own thread.
        new Thread(new AttachmentDownloader(fileSize, fileType, number, fileName, fileTime, fileUrl, context, messageId)).start();
    }

    /**
     * 录音结束后发送语音
     */
    public void sendRecording(Context context, String recordPath,
                              MediaRecorder recorder, Map<String, Boolean> recipients,
                              MmsSender mmsSender, Conversation appCallback) {
        // These fields carry the arguments to RecordTimerStarter. handler must already exist (see
        // initTaskExecutor), and the task runs on that handler's thread.
        this.recordContext = context;
        this.recorder = recorder;
        this.recordPath = recordPath;
        this.recordOptions = recipients;
        this.sendCallback = mmsSender;
        this.uploadCallback = appCallback;

        handler.post(new RecordTimerStarter(this));
    }

    /**
     * 已登录时绑定context并注册connection监听
     *
     * @param context ct
     */
    public void bindSession(Context context) {
        // Does nothing until login has succeeded. Both context setters write the same static
        // field, and a fresh connection listener is then registered.
        if (this.loggedIn) {
            setAppContext(context);
            bindAppContext(context);
            registerConnectionListener(context);
        }
    }

    /**
     * 保存更新好友信息
     *
     * @param friendsCount 好友信息
     */
    public void saveFriendsFromValues(List<ContentValues> friendsCount) {
        // The task is always non-null once constructed. It runs on taskExecutor, so
        // initTaskExecutor must have been called first.
        FriendsSaveTask task = new FriendsSaveTask(this, friendsCount);
        if (task != null) {
            postTask(task);
        }
    }

    /**
     * 执行任务
     *
     * @param taskCount 任务
     */
    public void postTask(Runnable taskCount) {
        // Throws if initTaskExecutor has not run, because taskExecutor is still null.
        this.taskExecutor.post(taskCount);
    }

    public synchronized void onMessagePacket(Packet message) {

        // The packet is serialised back to XML and re-parsed into a PacketInfo, and the branches
        // below are tested in order. Example: subject MSG_RESP with body "sended" falls through to
        // the third acknowledgement branch.
        PacketInfo info = parseMessageXml(message.toXML().toString());

        setState(0);

        // 系统消息
        if ((info.getFrom() != null) && info.getFrom().equals(getServerName()) && info.getType() == null) {
            // A packet from the server itself with no type is a system message. It starts the
            // message player service (if push is enabled) and opens the system-message screen.
            startMessagePlayerService(appContext);

            showSystemMessage(appContext, info.getBody());

            // 判断是否是消息
        } else if ((info.getType() != null) && info.getType().equals("chat")) {

            //处理消息
            if (isNewMessageId(info.getPacketId())) {

                if (!Pattern.compile("\\+8600000000000")
                        .matcher(info.getFrom())
                        .matches()) {

                    handleChatMessage(appContext, info.getPacketId(),
                            info.getSubject(), info.getFrom(), info.getBody());// 处理用户消息

                } else {

                    // Messages from +8600000000000 are stored with subject "msg" instead of the
                    // packet's subject.
                    handleChatMessage(appContext, info.getPacketId(),
                            "msg", info.getFrom(), info.getBody());// 处理小e消息
                }
            }

            addStrangerToMemory(appContext, info.getFrom());

            sendMessageReceipt(appContext, info.getPacketId());

        } else if ((info.getSubject() != null) && info.getSubject().equals("FRIEND_REGISTED")) {
            if (isFriendSyncRequired()) {
                List<ContentValues> friendsToSave = new ArrayList<ContentValues>();

                // The body lists "number-state" pairs separated by ';'. State "Y" is saved as
                // "off-line" and any other state verbatim; for example "a-Y;b-N" saves a as
                // off-line and b as N. Numbers that format to null are skipped.
                String[] USER_ID_STATUS = info.getBody().split(";");

                String localPhoneNumber = SimInfo.getCountryCode(appContext);

                for (String user_id_status : USER_ID_STATUS) {
                    String userId_status_array[] = user_id_status.split("\\-");

                    String parseFirendes = NumberFormatter.format(localPhoneNumber, userId_status_array[0]);

                    if (parseFirendes != null) {

                        ContentValues values = new ContentValues();

                        values.put("number", parseFirendes);

                        if (userId_status_array[1].equals("Y")) {
                            values.put("state", "off-line");
                        } else {
                            values.put("state", userId_status_array[1]);
                        }

                        friendsToSave.add(values);
                    }
                }

                saveFriendsFromValues(friendsToSave);
                notifyFriendsChanged(appContext);
                return;
            }
            // When no sync was requested, the reply is only logged and nothing is saved.
            ActionLogger.logMessageEvent(appContext, "RESPONSE FIRENDS STATE", "");
        } else if ("MSG_RESP".equals(info.getSubject()) && info.getBody().equals("msgRecved")) {
            // The stored subject picks the new status: "msg" gives 10 and "sms" gives 2, while any
            // other subject leaves the status alone. Either way the timer, the pendingMessages
            // entry and the stored pending record are cleared under the sendTimers lock.
            org.jivesoftware.smack.packet.Message resp = pendingMessages.get(info.getPacketId());

            if (resp != null) {
                if (resp.getSubject().equals("msg")) {
                    MessageNotifier.updateStatus(appContext, info.getPacketId(), 10);
                } else if (resp.getSubject().equals("sms")) {
                    MessageNotifier.updateStatus(appContext, info.getPacketId(), 2);

                    ActionLogger.logMessageEvent(appContext, "SERVICE_BACK_MESSAGE_SUCCESS    MessageID:" + info.getPacketId(), info.getDetail());
                }

                synchronized (sendTimers) {
                    CountDownTimer sendTimer = sendTimers.get(info.getPacketId());
                    if (sendTimer != null) {
                        sendTimer.cancel();
                        sendTimers.remove(info.getPacketId());
                    }
                    pendingMessages.remove(info.getPacketId());

                    MessageNotifier.removePending(appContext, info.getPacketId());
                }
            }
        } else if ("MSG_RESP".equals(info.getSubject()) && info.getBody().equals("sended")) {
            // "sended" records status 10 and "notSend" status 5. Neither branch needs a
            // pendingMessages entry.
            MessageNotifier.updateStatus(appContext, info.getPacketId(), 10);

            MessageNotifier.removePending(appContext, info.getPacketId());

            ActionLogger.logMessageEvent(appContext, "TACKOVERCLIENT_BACK_MESSAGE_SUCCESS    MessageID:" + info.getPacketId(), info.getDetail());
        } else if ("MSG_RESP".equals(info.getSubject()) && info.getBody().equals("notSend")) {
            MessageNotifier.updateStatus(appContext, info.getPacketId(), 5);
            MessageNotifier.removePending(appContext, info.getPacketId());
        } else if ((info.getSubject() != null) && info.getSubject().equals("FILE_TRANS") && isNewMessageId(info.getPacketId())) {

            // The sender is the part of From before '@'. The body is ';'-separated, and slots 1 to
            // 5 are read, so it must have at least six fields. The id check is part of the
            // condition, so a duplicate FILE_TRANS matches no branch and gets no receipt.
            String phone_sender = info.getFrom().substring(0,
                    info.getFrom().indexOf("@"));

            String messageId = info.getPacketId();

            String[] contentFiles = info.getBody().split(";");

            String filename = contentFiles[1];
            String filesize = contentFiles[2];
            String filetime = contentFiles[3];
            String filetype = contentFiles[4];
            String fileurl = contentFiles[5];

            //[名字,大小,时间,mime,url]
            int miType;
            // The file's mime category picks the stored type, using the same 6, 7, 8, 9 mapping as
            // outgoing attachments.
            if (FileUtils.getMimeCategory(filetype).equals("image")) {
                miType = 6;
            } else if (FileUtils.getMimeCategory(filetype).equals("audio")) {
                miType = 7;
            } else if (FileUtils.getMimeCategory(filetype).equals("video")) {
                miType = 8;
            } else {
                miType = 9;
            }

            // Senders listed as secure contacts go to SecureSmsStore. Everyone else goes through
            // MessageNotifier. Both paths refresh the notification.
            if (SecureContacts.checkSecureNumber(appContext, phone_sender)) {

                SecureSmsStore.insertIncomingSms(appContext, System.currentTimeMillis(), phone_sender, "", info.getBody(), messageId, 0, 1, 1, 0, miType, true);

                MessagingNotification.startUpdate(appContext, true, false);

            } else {
                MessageNotifier.insertReceivedFile(appContext, messageId, info.getBody(), "", phone_sender, 1, 1, miType);

                MessagingNotification.startUpdate(appContext, true, false);
            }

            //如果设置自动下载，就下载传送的文件，否则就不下载
            if (PreferenceManager.getDefaultSharedPreferences(appContext).getBoolean("pref_key_auto_download", false)) {
                downloadFileAsync(appContext, fileurl,
                        phone_sender, filename, filetype, filesize,
                        filetime, messageId);
            }

            addStrangerToMemory(appContext, info.getFrom());

            sendFileTransReceipt(appContext, info.getPacketId());
        }
    }

    /**
     * 是否是新的消息，只记住最近200条消息id
     *
     * @param messageId id
     * @return b
     */
    private synchronized boolean isNewMessageId(String messageId) {

        boolean isNewMsgId = true;

        // The oldest id is evicted before the lookup whenever 200 are held, even if the current id
        // turns out to be a duplicate. Example: with 200 ids held, the next call drops the oldest
        // id first, then checks and records.
        if (recentMessageIds.size() >= 200) {
            recentMessageIds.remove(recentMessageOrder.remove(0));
        }

        if (recentMessageIds.get(messageId) == null) {
            recentMessageIds.put(messageId, true);
            recentMessageOrder.add(messageId);
        } else {
            isNewMsgId = false;
        }

        return isNewMsgId;
    }

    /**
     * 发送消息回复
     *
     * @param context  ct
     * @param packetId id
     */
    private void sendMessageReceipt(Context context, String packetId) {
        // The receipt reuses the incoming packet id and goes to the server name, not to the
        // sender, so the server can match it to the message it delivered.
        org.jivesoftware.smack.packet.Message responsePacket = new org.jivesoftware.smack.packet.Message();
        responsePacket.setSubject("MSG_RESP");
        responsePacket.setBody("msgRecved");
        responsePacket.setPacketID(packetId);
        responsePacket.setTo(getServerName());

        //添加确认记录
        ActionLogger.logMessageEvent(context, "CLIENT_RECEIVER_MESSAGE    MessageID:" + packetId, getServerName());

        xmppConnection.sendPacket(responsePacket);
    }

    /**
     * 发送文件传送接收回复
     *
     * @param context  ct
     * @param packetId id
     */
    private void sendFileTransReceipt(Context context, String packetId) {

        // Same shape as sendMessageReceipt, with subject FILE_TRANS_RESP.
        org.jivesoftware.smack.packet.Message responsePacket = new org.jivesoftware.smack.packet.Message();

        responsePacket.setSubject("FILE_TRANS_RESP");
        responsePacket.setBody("msgRecved");
        responsePacket.setPacketID(packetId);
        responsePacket.setTo(getServerName());

        //添加确认记录
        ActionLogger.logMessageEvent(context, "CLIENT_RECEIVER_MESSAGE    MessageID:" + packetId, getServerName());

        xmppConnection.sendPacket(responsePacket);
    }

    /**
     * 设置application context
     *
     * @param context context
     */
    public void setAppContext(Context context) {
        appContext = context;
    }

    private void handleChatMessage(Context context, String messageId, String subject
            , String from, String messageBody) {

        if (messageBody.indexOf("*#:") > 0) {
            messageBody.substring(0, messageBody.indexOf("*#:"));
        }

        // from must contain '@'. Without it, indexOf returns -1 and substring throws.
        String sendNumber = from.substring(0, from.indexOf("@"));

        if (!sendNumber.equals("+8600000000000")) {
            Contact.getContact(sendNumber, true).getDisplayName();
        }

        // Numbers AddressFilter knows are stored directly with MessageNotifier. Other senders are
        // handed to SaveIncomingMessageTask on a background thread.
        if (AddressFilter.isKnownNumber(sendNumber)) {
            MessageNotifier.insertReceivedMessage(context, messageId, messageBody, "", sendNumber, System.currentTimeMillis(), 1, 1, 0);
        } else {
            MessageNotifier.runAsync(new SaveIncomingMessageTask(this, messageBody, context, sendNumber, context, subject, messageId));
        }

        // The sender is recorded as a recent user. The database is closed in finally, even if the
        // listener throws.
        RecentUserDb chatDbHelper = new RecentUserDb(context, RecentUserDb.databaseName);
        SQLiteDatabase chatDb = chatDbHelper.getWritableDatabase();

        try {
            RecentUserDb.recordRecentUser(chatDb, sendNumber);
            if (statusListener != null) {
                statusListener.onStatusChanged();
            }
        } finally {
            chatDb.close();
            chatDbHelper.close();
        }
    }

    final void removeSmsByBody(Context context, String adress, String body) {
        SQLiteDatabase db = SecureSmsStore.getDatabase(context);

        // Rows for the address come newest first, so the loop below deletes only the most recent
        // row whose plain text matches. Column 0 of the select * row is taken as the row id.
        Cursor c = db.rawQuery(
                "select * from sms where  address=? order by  date DESC", new String[]{adress});

        if (c != null) {
            try {
                c.moveToFirst();
                int smsRows = c.getCount();

                if (smsRows > 0) {

                    for (int i = 0; i < smsRows; i++) {

                        if (StringUtil.getPlainText(c.getString(c.getColumnIndex("body"))).equals(StringUtil.getPlainText(body))) {

                            long id = c.getLong(0);

                            long threadId = c.getLong(c.getColumnIndex("thread_id"));

                            MessageNotifier.deleteMessage(context, id);

                            MessageNotifier.refreshThread(threadId, 1);

                            break;
                        }

                        c.moveToNext();
                    }
                }
            } finally {
                c.close();
            }
        }
    }

    /**
     * MessagePlayer service
     *
     * @param context ct
     */
    private void startMessagePlayerService(Context context) {

        // Only runs when message push is enabled in AppPrefs.
        if (AppPrefs.isMessagePushEnabled(context)) {

            if (serviceIntent == null) {
                serviceIntent = new Intent();

                serviceIntent.setClass(context,
                        IMConnectionService.class);

                serviceIntent.putExtra("type", "messageplayer");
            }

            context.startService(serviceIntent);
        }
    }

    public void bindAppContext(Context context) {
        appContext = context;
    }

    public void onPresencePacket(Presence presencePacket) {
        String fromPart = null;
        String toPart = null;
        String thisStatus = null;

        // fromPart is the local part of the packet's To, that is this user's own number. toPart is
        // the local part of the sender, or the whole From when it has no '@'.
        fromPart = presencePacket.getTo().toString().split("@")[0];

        toPart = "";

        if (presencePacket.getFrom() != null) {
            if (presencePacket.getFrom().toString().indexOf("@") > 0) {
                toPart = presencePacket.getFrom().toString()
                        .split("@")[0];
            } else {
                toPart = presencePacket.getFrom().toString();
            }
        }

        // getStatus() is turned into a string right away, so this method expects every presence to
        // carry a status.
        thisStatus = presencePacket.getStatus().toString();

        setState(0);

        // A status containing '|' is a batch update such as "online-m|a@s;b@s", which sets a and b
        // to "on-line". "offline-m" sets "off-line" and drops their chats, and any other prefix
        // stores an empty state. Unknown numbers are added as strangers by updateOrAddFriendState.
        if (thisStatus.indexOf("|") > 0) {
            String[] statusArray = thisStatus.split("\\|");

            String[] array = statusArray[1].split("\\;");

            for (String id : array) {

                String userStatus = "";

                String usrId = id.split("@")[0];

                if (statusArray[0].toString().trim().equals("online-m")) {
                    userStatus = "on-line";
                } else if (statusArray[0].toString().trim().equals("offline-m")) {
                    userStatus = "off-line";

                    removeChat(usrId);
                }

                updateOrAddFriendState(usrId, userStatus);

                // statusCallback hears a batch entry only when onlineStates has exactly one key
                // and that key is this user.
                if (statusCallback != null && copyOnlineStates().size() == 1
                        && copyOnlineStates().keySet().iterator().next().equals(usrId)) {
                    statusCallback.onPair(usrId, userStatus);
                }

            }

            Logger.verbose("notifyUpdateStatusMyFirendsMemory", "update contact");

            notifyFriendsChanged(appContext);
            return;
        }

        // Outside batches, presence from +8600000000000 is ignored.
        if (!toPart.equals("+8600000000000")) {

            // Status names map to cache states: on-line or FreeToChat give "on-line", ExtendedAway
            // or DoNotDisturb give "Favour", OnPhone stays "OnPhone", and off-line or type
            // unavailable give "off-line". setFriendState only updates numbers already in the
            // cache.
            if (thisStatus.trim().equals("on-line")
                    || thisStatus.trim().equals("FreeToChat")) {
                thisStatus = "on-line";

                setFriendState(toPart, "on-line");
            } else if (thisStatus.trim().equals("ExtendedAway")
                    || thisStatus.trim().equals("DoNotDisturb")) {
                thisStatus = "Favour";

                setFriendState(toPart, "Favour");
            } else if (thisStatus.trim().equals("OnPhone")) {
                thisStatus = "OnPhone";

                setFriendState(toPart, "OnPhone");
            } else if (thisStatus.trim().equals("off-line")
                    || presencePacket.getType() == Presence.Type.unavailable) {
                thisStatus = "off-line";

                //去除用户列表里的用户
                removeChat(toPart);
                setFriendState(toPart, "off-line");
            } else if (fromPart.equals(thisStatus)) {
                thisStatus = "input";
            }

            // The callback gets the mapped status, or the raw status when no mapping matched.
            if (statusCallback != null) {
                statusCallback.onPair(toPart, thisStatus);
            }
        }
    }

    /**
     * 注册connection监听类
     *
     * @param context ct
     */
    public void registerConnectionListener(Context context) {

        // The previous listener is removed first, so only one XmppConnectionListener is ever
        // attached. xmppConnection must be non-null here.
        if (this.connectionListener != null) {
            this.xmppConnection.removeConnectionListener(this.connectionListener);
        }

        this.connectionListener = new XmppConnectionListener(this, context);

        this.xmppConnection.addConnectionListener(this.connectionListener);
    }

    /**
     * 登出XMPP
     *
     * @param context ct
     */
    public synchronized void logout(Context context, boolean isSwitchAccount) {

        Logger.info("-1.0--abnormal---logoutXmppService-----");

        // disconnect does the work; onMenu runs afterwards only if a connection callback is set.
        disconnect(context, isSwitchAccount);

        if (null != connectionCallback) {
            connectionCallback.onMenu();
        }
    }

    /**
     * 广播提示系统消息
     *
     * @param context ct
     * @param prompt  提示的内容
     */
    public void showSystemMessage(Context context, final String prompt) {

        // The context may not be an Activity, so the new-task flag is needed to start the
        // system-message screen from it.
        Intent dialogIntent = new Intent(context, IMSystemBroadcastReceiver.class);
        dialogIntent.putExtra("message", prompt);
        dialogIntent.putExtra("title", context.getString(R.string.im_system_broadcastreceiver_text));
        dialogIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        context.startActivity(dialogIntent);
    }

    /**
     * 关闭connection
     *
     * @param context ct
     */
    public void disconnect(Context context, boolean isSwitchAccount) {

        // The cache and listeners are updated before the socket is closed, so the UI shows
        // everyone off-line even if disconnect throws. friendListReady ends as true here, the
        // opposite of notifyLoginResult.
        setSelfState("off-line");
        markFriendsOffline(context);

        notifyFriendsChanged(context);

        setLoggedIn(false);
        setFriendListReady(true);
        setNotificationsEnabled(false);

        clearChatCache();

        try {
            Logger.info("--2.0-----connection.disconnect();---------:" + xmppConnection.isConnected());

            xmppConnection.disconnect();

        } catch (Exception ex) {
            Log.d("LOGOUT_ERROR", ex.toString());
        }

        // Errors from the socket close are only logged, and a garbage collection is then
        // requested.
        System.gc();
    }

    public void removeChat(String userId) {

        chatByNumber.remove(userId);
    }

    public void clearChatCache() {
        if (chatByNumber.size() > 0) {
            chatByNumber.clear();
        }
    }

    /**
     * 查看号码是否是已知的好友
     *
     * @param contactsContext ct
     * @param localNumber     号码
     * @return bo
     */
    public boolean isFriendKnown(Context contactsContext, String localNumber) {
        boolean isUserExists = false;

        // Without a country code, every number counts as unknown. Example: a cached state of "N"
        // or "unknown" gives false, and "off-line" gives true.
        String localPhoneNumber = SimInfo.getCountryCode(contactsContext);

        if (localPhoneNumber == null || localPhoneNumber.equals("")) {
            isUserExists = false;
        } else {
            String parseNumber = NumberFormatter.format(localPhoneNumber, localNumber);

            if (friendCache.get(parseNumber) != null) {
                Object[] friendRecord = friendCache.get(parseNumber);
                if (friendRecord != null) {
                    isUserExists = friendRecord[1] != null
                            && !friendRecord[1].toString().equals("unknown")
                            && !friendRecord[1].toString().equals("N");
                } else {
                    isUserExists = false;
                }
            } else {
                isUserExists = false;
            }
        }

        return isUserExists;
    }

    /**
     * 异步加载好友列表到内存
     *
     * @param mContext ct
     */
    public void loadFriendsToMemoryAsync(Context mContext) {
        Logger.debug("updateFirnedState", "loadMyFirendsToMemory load count = " + loadCount++);
        synchronized (loadLock) {
            // Example: a second call while a load is running only sets reloadPending and returns,
            // so at most one LoadFriendsTask thread is started from here at a time.
            if (friendLoading == true) {
                reloadPending = true;
                return;
            }
            friendLoading = true;
        }

        new Thread(new LoadFriendsTask(this, mContext)).start();
    }

    /**
     * 加载好友列表到内存
     *
     * @param mContext ct
     */
    public void loadFriendsToMemory(Context mContext) {
        Log.v("loadMyFirendsToMemoryProcess", "");
        // The retry setting and the connected flag are refreshed before the friend store is
        // reloaded into a new map.
        setRetryOnFailure(AppPrefs.loadAndCacheUserInfo(mContext));

        setConnected(SimInfo.getStatusCode(mContext) == 0);

        MyFirendsSQLiteOption myFrindsOption = new MyFirendsSQLiteOption(
                mContext.getContentResolver());

        // The old map is kept so that on-line states can be carried over after the swap below.
        Map<String, Object[]> previous = friendCache;

        friendCache = myFrindsOption.loadFriends(mContext);

        // When connected is true, every loaded state, including the self entry, becomes "unknown"
        // and nothing is carried over.
        if (isConnected()) {

            Iterator<String> iter = friendCache.keySet().iterator();

            while (iter.hasNext()) {
                String key = iter.next();

                Object[] friendRecord = (Object[]) friendCache.get(key);

                friendRecord[1] = "unknown";

                friendCache.put(key, friendRecord);
            }

            setSelfState("unknown");
            return;
        }

        // the store keeps whether a friend uses the app; whether one is on line comes by presence
        for (Map.Entry<String, Object[]> friend : friendCache.entrySet()) {
            Object[] before = previous.get(friend.getKey());
            if (before != null && "on-line".equals(before[1])) {
                friend.getValue()[1] = "on-line";
            }
        }

        setSelfState("off-line");
    }

    public void refreshRetrySetting(Context context) {
        setRetryOnFailure(AppPrefs.loadAndCacheUserInfo(context));
    }

    public void markFriendsOffline(Context context) {
        // Example states: "N" becomes "unknown", "unknown" stays, and any other state such as
        // "Favour" becomes "off-line". put replaces values of existing keys only, so iterating the
        // key set while doing it is fine.
        Iterator<String> iter = friendCache.keySet().iterator();
        while (iter.hasNext()) {
            String key = iter.next();

            Object[] friendRecord = friendCache.get(key);

            if (friendRecord == null) {
                continue;
            }

            if (friendRecord[1].equals("unknown") || friendRecord[1].equals("N")) {
                if (friendRecord[1].equals("N")) {
                    friendRecord[1] = "unknown";
                    friendCache.put(key, friendRecord);
                }
            } else {
                friendRecord[1] = "off-line";
                friendCache.put(key, friendRecord);
            }
        }
    }

    private void setSelfState(String status) {
        // Replaces the self entry under the key +8600000000000, with flag "Y" in slot 9 and no
        // Contact in slot 10.
        friendCache.put("+8600000000000", new Object[]{
                "+8600000000000", status, "", "", "", "", "", "", "", "Y", null
        });
    }

    public void setFriendState(String friendName, String status) {
        // Only numbers already cached are updated. Each listener then hears the changed number.
        Object[] friendRecord = friendCache.get(friendName);

        if (friendRecord != null) {
            friendRecord[1] = status;

            friendCache.put(friendName, friendRecord);

            HashSet<FriendStateListener> ls;
            synchronized (listeners) {
                ls = (HashSet<FriendStateListener>) listeners.clone();
            }
            for (FriendStateListener l : ls) {
                l.onFriendStateChanged(friendName);
            }
        }
    }

    public void updateOrAddFriendState(String PhoneNumber, String status) {
        // Unknown numbers become stranger records with id "-2" and flag "N". No listener is told
        // here; callers such as onPresencePacket notify afterwards.
        Object[] friendRecord = friendCache.get(PhoneNumber);
        if (friendRecord != null) {

            friendRecord[1] = status;
            friendCache.put(PhoneNumber, friendRecord);
        } else {

            if (PhoneNumber.equals(getUsername())) {
                Logger.debug("firend", "local PhoneNumber:" + PhoneNumber + " state:" + status);
            } else {
                Logger.debug("firend", "stranger PhoneNumber:" + PhoneNumber + " state:" + status);
            }
            Logger.debug("firend", "localPhoneNumber:" + PhoneNumber + " state:" + status);
            friendCache.put(PhoneNumber, new Object[]{PhoneNumber, status, "", "", "", "-2", "", "", "", "N", null});
        }
    }

    /**
     * 更新缓存的联系人信息
     *
     * @param appContext ap
     * @param friends    f
     */
    public void cacheFriendRecords(Context appContext, Map<String, Object[]> friends) {
        // Overwrites any cached entry, resetting its state to "unknown". Incoming slots 2, 4, 3,
        // 0, 6, 1 and 5 land in cache slots 2 to 8 in that order, slot 9 is "Y", and slot 10 gets
        // the Contact.
        Iterator<String> FriendIterator = friends.keySet().iterator();

        while (FriendIterator.hasNext()) {
            String key = FriendIterator.next();

            Object[] friendsRecord = friends.get(key);

            friendCache.put(key, new Object[]{
                    key, "unknown",
                    (String) friendsRecord[2],
                    (String) friendsRecord[4],
                    (String) friendsRecord[3],
                    (String) friendsRecord[0],
                    (String) friendsRecord[6],
                    (String) friendsRecord[1],
                    (String) friendsRecord[5],
                    "Y",
                    Contact.getContact(key, false)});
        }
    }

    /**
     * 添加陌生人到内存
     *
     * @param appContext ct
     * @param number     nb
     */
    public void addStrangerToMemory(Context appContext, String number) {

        // If the pattern finds a number inside the address, that match becomes the key; otherwise
        // the whole address is used.
        Matcher matchedNumber = AppPrefs.getPlusNumberPattern().matcher(number);
        String string_number = number;
        if (matchedNumber.find()) {
            string_number = matchedNumber.group();
        }

        // Only numbers not yet cached are added, as on-line strangers. The server is then asked
        // about that single number through requestFriendInfoBatch.
        if (friendCache.get(string_number) == null) {
            friendCache.put(string_number, new Object[]{string_number, "on-line", "", "", "", "-2", "", "", "", "N", null});

            notifyAllFriendsChanged(appContext);

            if (string_number.equals(getUsername())) {
                Logger.debug("firend", "add local PhoneNumber To Memory:" + string_number);
            } else {
                Logger.debug("firend", "add stranger PhoneNumber To Memory:" + string_number);
            }

            Map<String, Object[]> contactsToSync = new HashMap<String, Object[]>();
            contactsToSync.put(string_number, null);
            requestFriendInfoBatch(contactsToSync);
        }
    }

    public void notifyFriendsChanged(Context context) {
        // Listeners are only told while the app is in front. The key "All" tells them the whole
        // list changed.
        if (AppPrefs.isAppTopmost(context)) {
            HashSet<FriendStateListener> ls;
            synchronized (listeners) {
                ls = (HashSet<FriendStateListener>) listeners.clone();
            }
            for (FriendStateListener l : ls) {

                l.onFriendStateChanged("All");
            }
        }
    }

    public void notifyAllFriendsChanged(Context context) {
        // Same as notifyFriendsChanged, and AddressFilter is also told that its data changed.
        if (AppPrefs.isAppTopmost(context)) {
            HashSet<FriendStateListener> ls;
            synchronized (listeners) {
                ls = (HashSet<FriendStateListener>) listeners.clone();
            }
            for (FriendStateListener l : ls) {

                l.onFriendStateChanged("All");
            }

            AddressFilter.notifyChanged();
        }
    }

    public synchronized void syncSimContacts(Context context) {
        Cursor cursor = null;

        // The +8600000000000 seed has a null value, and saveContactValues skips null values, so it
        // is not saved.
        friendsSyncComplete = false;

        Map<String, String> contactsToSync = new HashMap<String, String>();

        contactsToSync.put("+8600000000000", null);

        MyFirendsSQLiteOption myFrindsOption = new MyFirendsSQLiteOption(
                context.getContentResolver());

        try {

            String countryCodeSim = SimInfo.getCountryCode(context);

            Cursor contactsCursor = myFrindsOption
                    .query(null,
                            new String[]{"data1", "_id"},
                            null,
                            null, null);

            if (contactsCursor != null) {

                for (int i = 0; i < contactsCursor.getCount(); i++) {

                    if (cancelSearch) {
                        MyFirendsSQLiteOption.closeCursor(contactsCursor, null, null);
                        return;
                    }

                    contactsCursor.moveToPosition(i);

                    String phoneNumber = contactsCursor.getString(contactsCursor.getColumnIndex("data1"));

                    String contractId = contactsCursor.getString(contactsCursor
                            .getColumnIndex("_id"));

                    String formattedNumber = NumberFormatter.format(countryCodeSim, phoneNumber);

                    // Contact-store numbers of three characters or more are kept. SIM numbers
                    // below are kept without that length check.
                    if (phoneNumber != null && phoneNumber.length() > 2) {
                        contactsToSync.put(formattedNumber, contractId);
                    }
                }

                MyFirendsSQLiteOption.closeCursor(contactsCursor, null, null);
            }

            // This is the SIM's phone-book provider. A device without one gives a null cursor,
            // which is simply skipped.
            Uri uri = Uri.parse("content://icc/adn");

            cursor = context.getContentResolver().query(uri, null, null, null, null);

            if (cursor != null) {

                while (cursor.moveToNext()) {

                    if (cancelSearch) {
                        MyFirendsSQLiteOption.closeCursor(cursor, null, null);
                        return;
                    }

                    String phoneNumber = cursor.getString(cursor
                            .getColumnIndex("number"));

                    String userId = cursor.getString(cursor
                            .getColumnIndex("_id"));

                    contactsToSync.put(NumberFormatter.format(countryCodeSim, phoneNumber), userId);
                }
            }

            saveContactValues(context, contactsToSync, myFrindsOption);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            // Runs on every exit, including the early returns when the sync is cancelled.
            AppPrefs.setSmsSendEnabled(context, false);
            if (cursor != null) {
                cursor.close();
            }
        }

        // Reached only when the sync was not cancelled. An exception is printed and still ends
        // here.
        friendsSyncComplete = true;
    }

    /**
     * 从系统联系人来同步好友
     *
     * @param mContext ContactsContext
     */
    public synchronized void syncFriendsWithPhoneContacts(Context mContext) {

        // Asks the server about every contact-store number and saves nothing locally. The replies
        // come back as FRIEND_REGISTED packets.
        friendsSyncComplete = false;

        Map<String, Object[]> contactsToSync = new HashMap<String, Object[]>();

        contactsToSync.put("+8600000000000", null);

        MyFirendsSQLiteOption myFrindsOption = new MyFirendsSQLiteOption(
                mContext.getContentResolver());

        String localPhoneNumber = SimInfo.getCountryCode(mContext);

        Cursor cur = myFrindsOption
                .query(null, new String[]{"data1"},
                        null,
                        null, null);

        for (int i = 0; i < cur.getCount(); i++) {

            if (cancelSearch) {
                MyFirendsSQLiteOption.closeCursor(cur, null, null);
                return;
            }

            cur.moveToPosition(i);

            String phoneNumber = NumberFormatter.format(localPhoneNumber, cur.getString(cur
                    .getColumnIndex("data1")));

            if (phoneNumber != null && phoneNumber.length() > 2) {
                contactsToSync.put(phoneNumber, null);
            }

            // 每100个号码请求一次
            if (i % 100 == 0) {
                requestFriendInfoBatch(contactsToSync);
                contactsToSync.clear();
            }
        }

        MyFirendsSQLiteOption.closeCursor(cur, null, null);

        requestFriendInfoBatch(contactsToSync);

        friendsSyncComplete = true;
    }

    /**
     * 查询未知的朋友
     *
     * @param mContext context
     */
    public void searchUnknownFriends(Context mContext) {

        // Only numbers stored with state "unknown" are re-queried. friendSyncRequired is set so
        // that the replies are saved when they arrive.
        new MyFirendsSQLiteOption(mContext.getContentResolver());

        Logger.debug("firend", "loginSearchAllContent");

        Map<String, String> unknownFriends = MyFirendsSQLiteOption.queryStates(mContext,
                SimInfo.getCountryCode(mContext), "state='unknown'");

        Map<String, Object[]> unknownFriendsToSync = new HashMap<String, Object[]>();
        Iterator<String> unknownFriendsIterator = unknownFriends.keySet().iterator();

        while (unknownFriendsIterator.hasNext()) {
            String key = unknownFriendsIterator.next();
            if (unknownFriends.get(key).equals("unknown")) {
                unknownFriendsToSync.put(key, null);
            }
        }

        if (unknownFriendsToSync.size() > 0) {

            setFriendSyncRequired(true);

            requestFriendInfoBatch(unknownFriendsToSync);
        }
    }

    /**
     * 数据库的数据和内存中的用户进行同步，以得到最新的联系人
     *
     * @param mContext ContactsContext
     */
    public synchronized void reconcileFriends(Context mContext) {
        // Compares contacts loaded from the device with the states stored for friends, and picks
        // one of three paths by their counts.
        int contentChanged = 0;

        MyFirendsSQLiteOption myFrindsOption = new MyFirendsSQLiteOption(
                mContext.getContentResolver());

        String localPhoneNumber = SimInfo.getCountryCode(mContext);

        Logger.debug("firend", "searchAllContent");

        Map<String, Object[]> newContacts = new HashMap<String, Object[]>(
                myFrindsOption.loadContacts(mContext, localPhoneNumber));

        Map<String, String> oldContacts = new HashMap<String, String>(
                MyFirendsSQLiteOption.queryStates(mContext,
                        localPhoneNumber, null));

        // More device contacts: the known numbers are removed, leaving only new ones. These are
        // cached, saved with slot 5 as their user id, and queried now if logged in; otherwise a
        // sync flag is set for later.
        if (newContacts.size() > oldContacts.size()) {
            Iterator<String> iterator = oldContacts.keySet().iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                newContacts.remove(key);
            }

            if (newContacts.size() > 0) {

                cacheFriendRecords(mContext, newContacts);

                notifyAllFriendsChanged(mContext);

                Map<String, String> contactsToSync = new HashMap<String, String>();

                iterator = newContacts.keySet().iterator();

                while (iterator.hasNext()) {
                    String key = iterator.next();
                    Object[] objects = newContacts.get(key);
                    contactsToSync.put(key, (String) objects[5]);
                }

                saveContactValues(mContext, contactsToSync, myFrindsOption);

                AppPrefs.markContactModified(mContext);

                if (isLoggedIn()) {
                    requestFriendInfoBatch(newContacts);
                } else {
                    AppPrefs.setSyncFlag(mContext, true);
                }
                Contact.invalidateCache();
                Conversation.reloadCache();

                Conversation.startBackgroundLoad(mContext);

                AddressFilter.reset();
                AddressFilter.reload(mContext);
            }
        } else if (newContacts.size() < oldContacts.size()) {

            Iterator<String> iterator = newContacts.keySet().iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                oldContacts.remove(key);
            }

            if (oldContacts.size() > 0) {
                Iterator<String> deleteIter = oldContacts.keySet().iterator();

                while (deleteIter.hasNext()) {
                    String key = deleteIter.next();
                    myFrindsOption.deleteFriend(mContext, key);
                    friendCache.remove(key);
                }

                notifyAllFriendsChanged(mContext);

                AppPrefs.markContactModified(mContext);

                Contact.invalidateCache();
                Conversation.reloadCache();
                Conversation.startBackgroundLoad(mContext);

                AddressFilter.reset();
                AddressFilter.reload(mContext);
            }
        } else {

            // Equal counts: both sides are indexed by slot 5, and only stored contacts (flag "Y")
            // take part. A slot-5 key missing from the cache is skipped.
            Map<String, Object[]> newShortIndexedContacts = new HashMap<String, Object[]>();

            Iterator<String> iterator = newContacts.keySet().iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                Object[] objects = newContacts.get(key);
                newShortIndexedContacts.put(
                        (String) objects[5], objects);
            }

            Map<String, Object[]> oldShortIndexedContacts = new HashMap<String, Object[]>();

            iterator = friendCache.keySet().iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();

                Object[] objects = (Object[]) friendCache.get(key);

                if (objects != null && objects[9].toString().equals("Y")) {
                    oldShortIndexedContacts.put((String) objects[5], objects);
                }
            }

            iterator = newShortIndexedContacts.keySet().iterator();

            while (iterator.hasNext()) {
                String key = iterator.next();
                Object[] newContactItem = (Object[]) newShortIndexedContacts.get(key);
                Object[] contactItem = (Object[]) oldShortIndexedContacts.get(key);

                if (contactItem == null || contactItem.length < 3) {
                    continue;
                }

                if (newContactItem[3] == null) {
                    newContactItem[3] = "";
                }

                if (newContactItem[8] == null) {
                    newContactItem[8] = "";
                }

                if (contactItem[3] == null) {
                    contactItem[3] = "";
                }

                if (contactItem[8] == null) {
                    contactItem[8] = "";
                }

                // Example: the old entry has slot 3 "A" and slot 8 "x", the new one "B" and "y".
                // Both differ, so the old entry's key (slot 8 formatted) is removed, and the new
                // entry takes the cached state for its number or "N".
                if (!newContactItem[3].toString().equals(contactItem[3].toString())
                        && !newContactItem[8].toString().equals(contactItem[8].toString())) {

                    friendCache.remove(NumberFormatter.format(localPhoneNumber, contactItem[8].toString()));

                    newContactItem[9] = "Y";

                    if (friendCache.get(newContactItem[0].toString())
                            != null) {
                        newContactItem[1] = friendCache.get(newContactItem[0].toString())[1];
                    } else {
                        newContactItem[1] = "N";
                    }

                    friendCache.put(newContactItem[0].toString(), newContactItem);

                    ++contentChanged;

                } else if (!newContactItem[3].toString().equals(contactItem[3].toString())
                        && newContactItem[8].toString().equals(contactItem[8].toString())) {
                    newContactItem[1] = contactItem[1];
                    friendCache.put((String) newContactItem[0], newContactItem);

                    ++contentChanged;
                } else if (newContactItem[3].toString().equals(contactItem[3].toString())
                        && !newContactItem[8].toString().equals(contactItem[8].toString())) {

                    friendCache
                            .remove(NumberFormatter.format(localPhoneNumber,
                                    contactItem[8].toString()));

                    newContactItem[9] = "Y";

                    if (friendCache.get((String) newContactItem[0]) != null) {
                        newContactItem[1] = friendCache.get((String) newContactItem[0])[1];
                    } else {
                        newContactItem[1] = "N";
                    }
                    friendCache.put((String) newContactItem[0], newContactItem);

                    ++contentChanged;
                }
            }

            // Caches and the address filter are rebuilt only when at least one entry changed.
            if (contentChanged > 0) {
                AppPrefs.markContactModified(mContext);
                Contact.invalidateCache();
                Conversation.reloadCache();
                Conversation.startBackgroundLoad(mContext);

                AddressFilter.reset();
                AddressFilter.reload(mContext);
            }
        }

        setSelfStatusOnline(true);

    }

    /**
     * Returns slot 8 of the cached record, or null for an uncached number. No number formatting is
     * done here.
     */
    public String getFriendExtra(String number) {

        if (friendCache.get(number) != null) {
            return (String) friendCache.get(number)[8];
        } else {
            return null;
        }
    }

    private void saveContactValues(Context mContext, Map<String, String> contactsToSync, MyFirendsSQLiteOption myFrindsOption) {
        // Only entries with a non-null value are saved, each with state "unknown" and the value as
        // userid.
        List<ContentValues> friendsToSave = new ArrayList<ContentValues>();

        Iterator<String> iterator3 = contactsToSync.keySet().iterator();

        while (iterator3.hasNext()) {
            String key = iterator3.next();

            if (contactsToSync.get(key) != null) {
                ContentValues values = new ContentValues();

                values.put("number", key);

                values.put("state", "unknown");

                values.put("userid", contactsToSync.get(key));

                friendsToSave.add(values);
            }
        }

        myFrindsOption.saveFriends(mContext, friendsToSave);
    }

    /**
     * 分批(每批100个号码)发送好友信息请求
     *
     * @param friendsToSync 号码
     */
    public void requestFriendInfoBatch(Map<String, Object[]> friendsToSync) {

        // Example with 250 numbers: three requests are made, with numbers 0 to 99, then 100 to
        // 199, then the last 50 taken from lastNumToSync. With 100 numbers or fewer, one request
        // carries them all.
        List<String> numbersToSync = new ArrayList<String>();

        Iterator<String> iterator = friendsToSync.keySet().iterator();

        while (iterator.hasNext()) {
            numbersToSync.add((String) iterator.next());
        }

        int requestNum;

        if (numbersToSync.size() != 100) {
            // The count is size/100 plus one for any size other than 100. Exactly 100 gives a
            // single request.
            requestNum = numbersToSync.size() / 100 + ((numbersToSync.size() % 100) < 100 ? 1 : 2);
        } else {
            requestNum = 1;
        }

        List<String> lastNumToSync = numbersToSync.subList((requestNum - 1) * 100, numbersToSync.size());

        if (requestNum > 1) {
            int starNum = 0;
            for (int i = 1; i <= requestNum; i++) {

                FriendInfoRequest infoRequest = new FriendInfoRequest();

                int pos = starNum + 100;

                if (i > 1) {
                    starNum = i * 100 - 100;
                }

                while (starNum < pos) {
                    if (i != requestNum) {

                        String userNum = numbersToSync.get(starNum);

                        infoRequest.addItem(new RosterPacket.Item(userNum + "@" + serverName, userNum));
                        starNum++;
                        continue;
                    }

                    for (int e = 0; e < lastNumToSync.size(); e++) {

                        String userNum = lastNumToSync.get(e);

                        infoRequest.addItem(new RosterPacket.Item(userNum + "@" + serverName, userNum));
                    }
                    break;
                }
                try {
                    Logger.debug("firend", "1_REQUEST:" + infoRequest.toXML().toString());
                    xmppConnection.sendPacket(infoRequest);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    Log.e("1_SEND_FIRENDS_PACKET_ERROR", ex.toString());
                }
            }
            return;
        }

        FriendInfoRequest infoRequest = new FriendInfoRequest();

        Iterator<String> requestIterator = numbersToSync.iterator();

        while (requestIterator.hasNext()) {
            String userNum = requestIterator.next();

            infoRequest.addItem(new RosterPacket.Item(userNum + "@" + serverName, userNum));
        }

        try {
            Logger.debug("firend", "2_REQUEST:" + infoRequest.toXML().toString());
            xmppConnection.sendPacket(infoRequest);
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.e("2_SEND_FIRENDS_PACKET_ERROR", ex.toString());
        }
    }

    public void sendPresence(int presenceType, String recipient, String status) {

        // Nothing is sent unless the connection is up and loginServer has succeeded.
        if (xmppConnection != null && xmppConnection.isConnected()
                && this.loggedIn) {
            Presence newPresence = null;

            switch (presenceType) {

                //登陆 在线
                case 1:
                    if (newPresence == null) {

                        newPresence = new Presence(Presence.Type.available);
                    }

                    newPresence.setFrom(getResource());

                    // Type 1 is broadcast unless the recipient has at least two characters, in
                    // which case it is directed to recipient@serverName.
                    if (recipient != null && recipient.length() > 1) {
                        newPresence.setTo(recipient + "@" + getServerName());
                    }

                    newPresence.setStatus("on-line");
                    break;

                //退出，离线
                case 2:
                    if (newPresence == null) {
                        newPresence = new Presence(Presence.Type.unavailable);
                    }

                    newPresence.setFrom(getResource());

                    newPresence
                            .setStatus("off-line");
                    break;

                // Type 3 is always directed. An empty status is replaced by the recipient number,
                // which onPresencePacket on the other side reads as "input".
                case 3:
                    if (newPresence == null) {

                        newPresence = new Presence(Presence.Type.available);
                    }

                    newPresence.setFrom(getResource());

                    newPresence.setTo(recipient + "@" + getServerName());

                    if (recipient.length() > 0 && status.length() <= 0) {
                        newPresence.setStatus(recipient);
                    } else {
                        newPresence.setStatus(status);
                    }
                    break;

                default:
                    break;
            }

            try {

                xmppConnection.sendPacket(newPresence);

            } catch (Exception ex) {

                ex.printStackTrace();

                Log.e("SEND_PRESSENCE_ERROR", ex.toString());
            }
        }
    }

    /**
     * 得到朋友的记录
     *
     * @param friendsContext ct
     * @param friendName     fn
     * @return the object[]
     */
    public Object[] getFriendRecord(Context friendsContext, String friendName) {

        Object[] result = null;

        // Returns null when the SIM country code is empty or the formatted number is not cached.
        // The returned array is the live cache record, so changing it changes the cache.
        String countryCodeSim = SimInfo.getCountryCode(friendsContext);

        if (!countryCodeSim.equals("")) {

            friendName = NumberFormatter.format(countryCodeSim, friendName);

            if (friendCache.get(friendName) != null) {
                result = friendCache.get(friendName);
            }

        }

        return result;

    }

    /**
     * 朋友是否在线上
     *
     * @param friendsContext ct
     * @param friendName     接受人的地址
     * @return true 或者false
     */
    public boolean isFriendOnline(Context friendsContext, String friendName) {
        boolean result = false;

        // Dashes are stripped and the number is formatted with localRegion, just as the send
        // methods do, so lookups match their keys.
        friendName = NumberFormatter.format(localRegion, friendName.replace("-", ""));

        if (friendCache.get(friendName) != null) {
            result = ((String) friendCache.get(friendName)[1])
                    .equals("on-line");
        }

        return result;
    }

    public void syncFriendsAsync(final Context mContext) {
        // Returns at once. SyncFriendsTask runs on a new thread with this manager.
        new Thread(new SyncFriendsTask(this, mContext)).start();
    }

    public boolean isValidPhoneNumber(String remoteNum) {
        // && binds tighter than ||, and the outer parentheses keep the null check in front of both
        // alternatives. A number is valid if it is non-empty and matches the digits pattern, or if
        // it matches the plus-number pattern.
        return remoteNum != null
                && (remoteNum.length() > 0 && !remoteNum.equals("") && AppPrefs.getDigitsPattern().matcher(remoteNum).matches()
                || AppPrefs.getPlusNumberPattern().matcher(remoteNum).matches());
    }

    /**
     * 通过IMSI查询电话号码
     *
     * @param context  ct
     * @param imsi     imsi
     * @param loginUrl 请求URL
     * @return 号码信息
     */
    public String[] queryPhoneByImsi(Context context, String imsi, String loginUrl) {

        // Connects first when needed. If the connection still fails, null is returned.
        if ((getXmppConnection() == null) || !getXmppConnection().isConnected()) {
            connectToServer(context);
        }

        String phoneNumber[] = null;

        if (getXmppConnection() != null && getXmppConnection().isConnected()) {
            IQ result = sendImsiQuery(context, imsi, loginUrl);

            if (result != null) {
                Logger.info("RESPONSE_PACKET: --- QueryPhoneNumberByIMSI" + result.toXML().toString());

                // Slot 0 is the username and slot 1 the password. Slot 2 gets
                // StringCodec.encodeSuffix of the username only when the encrypt flag is "Y";
                // otherwise it stays null.
                if (result.getType().equals(IQ.Type.RESULT)) {
                    phoneNumber = new String[3];

                    PacketInfo info = parseMessageXml(result.toXML().toString());

                    phoneNumber[0] = info.getUserName();
                    phoneNumber[1] = info.getPassword();

                    if ("Y".equals(info.getEncryptFlag())) {
                        phoneNumber[2] = StringCodec.encodeSuffix(phoneNumber[0]);
                    }
                }
            }
        }

        return phoneNumber;
    }

    /**
     * 通过IMSI查询电话号码，最多请求两次
     *
     * @param context  ct
     * @param imsi     imsi
     * @param loginUrl url
     * @return 号码信息
     */
    public String[] queryPhoneByImsiRetry(Context context, String imsi, String loginUrl) {

        IQ result = null;

        if ((getXmppConnection() == null) || !getXmppConnection().isConnected()) {
            connectToServer(context);
        }

        String phoneNumber[] = null;

        boolean haveResult;

        int retryCount = 1;

        // At most two queries: after the first, retryCount becomes 2, and after the second it
        // becomes 3, which ends the loop. A RESULT reply ends it early.
        while (true) {
            if (getXmppConnection() != null) {
                if (getXmppConnection().isConnected()) {
                    result = sendImsiQuery(context, imsi, loginUrl);
                }
            } else {
                connectToServer(context);
            }

            if (result != null) {
                Logger.info("RESPONSE_PACKET" + "  count:" + String.valueOf(retryCount) + "  QueryPhoneNumberByIMSI:" + result.toXML().toString());

                if (result.getType().equals(IQ.Type.RESULT)) {
                    haveResult = true;
                    break;
                }
            }

            if (++retryCount >= 3) {
                haveResult = false;
                break;
            }
        }

        if (haveResult) {
            phoneNumber = new String[3];

            PacketInfo info = parseMessageXml(result.toXML().toString());

            phoneNumber[0] = info.getUserName();

            phoneNumber[1] = info.getPassword();

            String encryptFlag = info.getEncryptFlag();
            // Unlike queryPhoneByImsi, slot 2 is "" for any flag other than "Y". It stays null
            // only when the flag is missing.
            if (encryptFlag != null) {
                if (encryptFlag.equals("Y")) {
                    phoneNumber[2] = StringCodec.encodeSuffix(phoneNumber[0]);
                } else {
                    phoneNumber[2] = "";
                }
            }
        }
        return phoneNumber;
    }

    /**
     * 根据imsi发送查询请求
     *
     * @param context   ct
     * @param imsi      imsi
     * @param loginUrl2 发送的url
     * @return 响应
     */
    private IQ sendImsiQuery(Context context, String imsi, String loginUrl2) {

        String deviceId = DeviceInfo.getDeviceId(context);

        StringBuilder messageBody = new StringBuilder();
        // The query body is the IMSI and the device id joined by '|'.
        messageBody.append(imsi).append("|").append(deviceId);

        ImsiQueryIq mac = new ImsiQueryIq();

        mac.setType(IQ.Type.GET);
        mac.setLoginUrl(loginUrl2);

        mac.setContent(messageBody.toString());

        mac.setTo(getXmppConnection().getServiceName());

        AndFilter macFilter = new AndFilter(new PacketIDFilter(mac.getPacketID()), new PacketTypeFilter(IQ.class));

        PacketCollector result = getXmppConnection().createPacketCollector(macFilter);

        // Send errors are only printed, and the method still waits for a reply, so it returns null
        // once the Smack reply timeout runs out.
        try {

            getXmppConnection().sendPacket(mac);
        } catch (IllegalStateException ex) {

            ex.printStackTrace();
        } catch (NullPointerException ex2) {

            ex2.printStackTrace();
        }

        Logger.info("REQUEST_PACKET: QueryPhoneNumberByIMSI --- "
                + mac.toXML().toString());

        IQ response = (IQ) result.nextResult(SmackConfiguration.getPacketReplyTimeout());

        result.cancel();

        return response;
    }

    /**
     * 解析消息xml
     *
     * @param messageBody 消息
     * @return 解析结果
     */
    PacketInfo parseMessageXml(String messageBody) {
        // 创建JAXP解析器工厂
        SAXParserFactory jaxpfa = SAXParserFactory.newInstance();

        // PacketInfo is the SAX content handler and collects the fields as they are parsed. On a
        // parse error the partly filled object is returned, so callers get null fields rather than
        // an exception.
        PacketInfo parser1 = new PacketInfo();
        try {
            SAXParser saxParser1 = jaxpfa.newSAXParser();
            XMLReader xmlReader1 = saxParser1.getXMLReader();
            // 不解析外部实体
            xmlReader1.setEntityResolver(new EntityResolver() {
                // Any external entity resolves to empty input, so the parser never fetches outside
                // content.
                public InputSource resolveEntity(String publicId, String systemId) {
                    return new InputSource(new StringReader(""));
                }
            });
            xmlReader1.setContentHandler(parser1);
            xmlReader1.parse(new InputSource(new StringReader(messageBody)));

        } catch (SAXException ex) {
            ex.printStackTrace();
        } catch (ParserConfigurationException ex) {
            ex.printStackTrace();
        } catch (IOException ex) {
            ex.printStackTrace();
        }

        return parser1;
    }
}
