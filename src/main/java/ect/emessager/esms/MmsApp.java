/*
 * Application subclass that runs the messaging app's process-wide startup. onCreate migrates
 * legacy preferences, opens and preloads databases and caches, and wires call-state listening and
 * message notifications. It can also restore the message database from external storage, then
 * starts background and sensor work. The object publishes itself through the static appInstance
 * and singleton fields, which getApp and getInstance return to later callers. A locked list of
 * registered activities lets finishAllActivities close them before the process exits, and static
 * helpers inspect the top running task, installed companion packages and drawables by name.
 */
package ect.emessager.esms;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.SearchRecentSuggestions;
import android.provider.Telephony.Threads;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.ixvafen.CallDatabase;
import com.ixvafen.MessageNotifier;
import com.ixvafen.PhoneStateWatcher;
import com.ixvafen.SecureContacts;
import com.ixvafen.SecureSmsStore;
import com.ixvafen.BlackList.BlackListStore;
import com.ixvafen.contact.model.Sources;
import com.util.AppDatabaseHelper;

import ect.emessager.esms.config.ConfigManager;
import ect.emessager.esms.conversation.AddressFilter;
import ect.emessager.esms.conversation.Contact;
import ect.emessager.esms.conversation.Conversation;
import ect.emessager.esms.conversation.RecipientIdCache;
import ect.emessager.esms.conversation.SignStatus;
import ect.emessager.esms.db.DatabaseBootstrap;
import ect.emessager.esms.db.MyFirendsSQLiteOption;
import ect.emessager.esms.disposal.DeviceInfo;
import ect.emessager.esms.disposal.Logger;
import ect.emessager.esms.disposal.StatReporter;
import ect.emessager.esms.lifecycle.AppLifecycle;
import ect.emessager.esms.misc.DownloadManager;
import ect.emessager.esms.misc.DraftManager;
import ect.emessager.esms.misc.MessageCache;
import ect.emessager.esms.misc.SensorStarter;
import ect.emessager.esms.misc.SmileyParser;
import ect.emessager.esms.misc.SmsSendRequest;
import ect.emessager.esms.misc.StartupTasks;
import ect.emessager.esms.transaction.MessagingNotification;
import ect.emessager.esms.ui.ConversationList;
import ect.emessager.esms.ui.EctFunctionList;
import ect.emessager.esms.ui.FunctionItem;
import ect.emessager.esms.ui.im.AppConfig;
import ect.emessager.esms.ui.im.ChannelInfo;
import ect.emessager.esms.ui.im.IMManager;
import ect.emessager.main.VipChecker;
import ect.emessager.main.user.service.ServiceRegistry;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import security.Setting.pref.SettingStore;
import security.Setting.pref.StoragePaths;
import security.Setting.Service.BootStrapStartUpService;
import security.Setting.util.SecurePrefs;

public class MmsApp extends Application {

	private static MmsApp singleton;
	private static Context appContext;
	public static long startTime;
	/**
	 * Path of the file that restoreDatabaseFromSd copies from: the external storage root, then
	 * AppConfig.appDirName, then ect-msg. It is built once, when the class loads.
	 */
	public static String backupDirPath =  
			new StringBuilder(Environment.getExternalStorageDirectory().toString())
			.append("/").append(AppConfig.appDirName).append("/ect-msg").toString();
	static MmsApp appInstance = null;  
	/**
	 * Threads provider URI with simple=true; migrateThreads queries it by _id to learn whether a
	 * thread already exists there.
	 */
	private static final Uri threadsUri = Threads.CONTENT_URI.buildUpon().appendQueryParameter("simple", "true").build();

	public boolean enabled = true;

	/**
	 * onCreate assigns singleton, so after startup this returns the running application object.
	 */
	public static MmsApp getInstance() {
		if (singleton == null) {
			singleton = new MmsApp();
		}
		return singleton;
	}

	/**
	 * Activities held for finishAllActivities. Every access locks the list itself, so registration
	 * from another thread cannot change it while it is being iterated.
	 */
	private List<Activity> activities = new LinkedList<Activity>();

	private TelephonyManager telephonyManager;

	/**
	 * Register an Activity. MmsApp will hold all of these until the application
	 * kills them during shutdown.
	 * 
	 * @param activity
	 */
	public void registerActivity(Activity activity) {
		synchronized (activities) {
			activities.add(activity);
		}
	}

	/**
	 * Unregister an Activity. It will no longer be held by MmsApp.
	 * 
	 * @param activity
	 */
	public void unregisterActivity(Activity activity) {
		synchronized (activities) {
			activities.remove(activity);
		}
	}

	/**
	 * Call finish() on all active Activities, then end the App process
	 */
	public void finishAllActivities() {
		// The list stays locked while finish() is issued on each entry, so nothing is added or
		// removed mid-iteration.
		synchronized (activities) {
			for (Activity activity : activities) {
				activity.finish();
			}
		}
		// The process ends right after the finish calls are issued, without waiting for the
		// activities to finish.
		System.exit(0);
	}

	/**
	 * Looks only at the most recent task and reports whether its top activity's class name
	 * contains the ConversationList class name. No task or no top activity gives false, and
	 * because this is a substring test, any class whose name contains that string also counts.
	 */
	public static boolean isConversationListTop(Context context){
		ComponentName componentInfo = null;
		ActivityManager manager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		if(manager.getRunningTasks(1) !=null && manager.getRunningTasks(1).size() >0)
			componentInfo = manager.getRunningTasks(1).get(0).topActivity;
		if (componentInfo == null) {
            return false;
        }
		return componentInfo.getClassName().contains("ect.emessager.esms.ui.ConversationList");
	}
	/**
	 * A NameNotFoundException from the package manager means the package is absent and yields
	 * false; any package info found yields true.
	 */
	public static boolean isEmailInstalled(Context context) {
		PackageInfo packageInfo;
		try {
			packageInfo = context.getPackageManager().getPackageInfo(
					"ect.emessager.email", 0);
		} catch (NameNotFoundException e) {
			packageInfo = null;
		}
		if (packageInfo == null) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Same lookup as isEmailInstalled, applied to the esecure package.
	 */
	public static boolean isEsecureInstalled(Context context) {
		PackageInfo packageInfo;
		try {
			packageInfo = context.getPackageManager().getPackageInfo(
					"ect.emessager.esecure", 0);
		} catch (NameNotFoundException e) {
			packageInfo = null;
		}
		if (packageInfo == null) {
			return false;
		} else {
			return true;
		}
	}

	public static boolean isSecureDisabled(Context context) {
		return false;
	}

	/**
	 * Only the first of up to two returned tasks is examined, and activityName matches as a
	 * substring of its top class name. An empty task list gives false.
	 */
	public static boolean isTopActivity(Context context, String activityName) {
		ActivityManager manager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<RunningTaskInfo> tasks = manager.getRunningTasks(2);
		return !tasks.isEmpty() && tasks.get(0).topActivity.getClassName().contains(activityName); // 获取栈顶视图。
	}
	
	
	/**
	 * A null context returns null before any lookup. If no drawable of that name exists in
	 * packName, getIdentifier returns 0 and Resources.getDrawable then throws
	 * Resources.NotFoundException.
	 */
	private static Drawable loadDrawable(Context context, String packName,
			String drawableName) {
		if (context == null)
			return null;
		Resources res = context.getResources();
		return res.getDrawable(res.getIdentifier(drawableName, "drawable",
				packName));
	}

	public static String getAppPackageName() {
		return "ect.emessager.esms";
	}
	/**
	 * Load a drawable by name from the app package.
	 * 
	 * @param context
	 *            The current context
	 * @param drawableName
	 *            The name of the drawable
	 * @return The requested drawable
	 */
	public static Drawable getDrawable(Context context, String drawableName) {
		// getAppPackageName returns this same constant, so the comparison holds and the caller's
		// context is the one used.
		if (getAppPackageName().equals("ect.emessager.esms"))
			return loadDrawable(context, getAppPackageName(), drawableName);
		else
			return loadDrawable(appContext, getAppPackageName(),
					drawableName);
	}

	/**
	 * run in {@link #onCreate()}.
	 */
	private void reserved() {
	}	
	
	/**
	 * Runs the preference migration only when the old ect_pp_messger.xml file still exists under
	 * the app's shared_prefs directory. Any exception is logged, so a failed migration does not
	 * stop startup.
	 */
	void clearLegacyPrefs()
	{   
		try
		{
		File oldfile = new File(getApplicationInfo().dataDir, "shared_prefs/ect_pp_messger.xml");
		if (oldfile != null && oldfile.exists())
		{
			SecurePrefs.migrateLegacyPrefs(this);
		}
		}
		catch (Exception e)
		{
			Logger.error("MmsApp", e.toString());
		}
	}
	
	@Override
	public void onCreate() {
	    // Migration runs first, ahead of super.onCreate, so it has finished before any later
	    // startup step runs.
	    clearLegacyPrefs();	    
		reserved();
		super.onCreate();
		Sources.getInstance(this).setEnabled(false);
		
		startTime = System.currentTimeMillis();
		new SignStatus(this);
		EctFunctionList.appCreated = true;

		// appInstance must be set before the telephony registration below, because MmsApp.getApp
		// returns this field. singleton is set as well so that getInstance returns this same
		// object.
		appInstance = this;
		singleton = this;
		Logger.setEnabled(true);
		ChannelInfo.init(appInstance); 
		ServiceRegistry.getInstance().register(3401);

		// Bank numbers are added to the blacklist only while the ESECBUS10 secure preference is
		// false; false is also the default when the key is absent.
		if (!SecurePrefs.getBooleanPreference(this, "ESECBUS10", false)) {
			BlackListStore.addBankNumbers(this);
		}
		BlackListStore.startFrequentContactLoad(this);
		DatabaseBootstrap.init(this);
		SecureSmsStore.getDatabase(this);
		CallDatabase.load(this);
		// 预加载会话缓存
		Conversation.seedCache(this, 1000);
		Conversation.seedCache(this, 1001);
		BlackListStore.openWritableDb(this);
		// Listens for call-state changes only. getTelephonyManager looks the service up lazily
		// from the application context.
		MmsApp.getApp().getTelephonyManager().listen(new PhoneStateWatcher(this), PhoneStateListener.LISTEN_CALL_STATE);
		
		com.umeng.a.a_2.b(false);
		
		com.umeng.a.a_2.a(false);  
		
		com.umeng.a.a_2.d(this);
		
		com.umeng.a.a_2.a(this, 0);
		
		SecureContacts.loadOwnNumber(this);
		
		MyFirendsSQLiteOption.open(this);
		
		FunctionItem.loadItems();
				
		// The version code is turned into a string by appending an empty string; the version name
		// has surrounding whitespace trimmed.
		StatReporter.getInstance().start(this, DeviceInfo.getVersionCode()+"", DeviceInfo.getVersionName().trim());
		
		ConversationList.assistantName = this.getResources().getString(R.string.emessager_assis);
		StartupTasks.init(this);

		appInstance = this;
        IMManager.getInstance().setContext(appInstance);
        IMManager.getInstance().connect();
        
        Contact.init(appInstance);

        ConfigManager.init(appInstance);

        SmileyParser.init(appInstance);
        
       	DownloadManager.init(appInstance);
    	SmsSendRequest.init(appInstance);
    	
    	AppLifecycle.update(appInstance);
    	
    	MessagingNotification.init(appInstance);
    	
    	// Each of the four databases is opened for writing and then closed straight away, so each
    	// one is opened once during startup and no handle stays open afterwards.
    	AppDatabaseHelper dbHelper = new AppDatabaseHelper(appInstance
    			,AppDatabaseHelper.databaseNameFor("ect-msg"));
    	dbHelper.getWritableDatabase().close();
    	dbHelper.close();
    	
    	AppDatabaseHelper appDbHelper = new AppDatabaseHelper(appInstance
    			,AppDatabaseHelper.databaseNameFor("ect-secure-info"));
    	SQLiteDatabase secureInfoDb = appDbHelper.getWritableDatabase();
    	appDbHelper.close();
    	secureInfoDb.close();
    	
	   	AppDatabaseHelper appSecureDbHelper = new AppDatabaseHelper(appInstance
    			,AppDatabaseHelper.databaseNameFor("ect-secure-contact"));
	   	SQLiteDatabase secureContactDb = appSecureDbHelper.getWritableDatabase();
    	appSecureDbHelper.close();
    	secureContactDb.close();
    	
    	AppDatabaseHelper appMsgDbHelper = new AppDatabaseHelper(appInstance
    			,AppDatabaseHelper.databaseNameFor("ect_message"));
    	appMsgDbHelper.getWritableDatabase().close();
    	appMsgDbHelper.close();

    	AppSession.init(appInstance);
    	
    	// 设置默认参数
    	PreferenceManager.setDefaultValues(appInstance, R.xml.application_settings_preferences, false);
    	
    	SharedPreferences defaultPreferences = PreferenceManager.getDefaultSharedPreferences(appInstance);
    	
    	// The flag stays set until a restore has copied the backup, so a failed one runs again.
    	if(defaultPreferences.getBoolean("needRestoreDataFromSD", false) && restoreDatabaseFromSd()){
    		migrateThreads();
    		SharedPreferences.Editor editor = defaultPreferences.edit();
    		editor.putBoolean("needRestoreDataFromSD", false);
    		// commit writes synchronously, so the cleared flag is stored before startup continues.
    		editor.commit();
    	}      		

    	RecipientIdCache.init(appInstance);
				
		    
		    DraftManager.init(appInstance);
		    MessageCache.init(appInstance);
		    
		    IMManager.getInstance().loadSettings(appInstance);
		    
		    AddressFilter.init(appInstance);
		    SecureContacts.loadContacts(this);
		    SecureSmsStore.refreshThreads(this);

		    // BackgroundInit runs on a new plain thread, so onCreate does not wait for it.
		    new Thread(new BackgroundInit(this)).start();
		
		if(AppDatabaseHelper.isDefaultSmsApp()){
			MessageNotifier.prepare(appInstance);
		}

		// isSecureDisabled returns false for every context, so this branch and the following if
		// are skipped, and the else-if disables MessageNotifier whenever it is enabled.
		if(AppDatabaseHelper.isDefaultSmsApp() && MmsApp.isSecureDisabled(this)){
			MessageNotifier.enable(this);
			MessagingNotification.updateNewMessageIndicator(this, false, false);
		}else if(MessageNotifier.isEnabled(this)){
			MessageNotifier.disable(this);
		}	
		if(!AppDatabaseHelper.isDefaultSmsApp() && !MessageNotifier.isEnabled(this) && MmsApp.isSecureDisabled(this)){
			MessageNotifier.enable(this);
		}
		Conversation.preload(appInstance);
		
		Conversation.init(this);	
		// 超过一天则清除记录的时间和计数
		 String lastTime = SettingStore.getString(this, "ESEC1054", "");
		 // ESEC1054 holds a millisecond timestamp as text, and an empty value skips the check. The
		 // limit is 24*60*60*1000 = 86,400,000 ms: a stamp of 1,000,000 is cleared, and ESEC1053
		 // reset to 0, once the clock passes 87,400,000. A non-numeric value makes parseLong throw
		 // NumberFormatException.
		 if(!"".equals(lastTime)){
			 long time = Long.parseLong(lastTime);
			 Long nowTime = System.currentTimeMillis();
			 if(nowTime-time>24*60*60*1000){
				 SettingStore.putString(this, "ESEC1054", ""); 
				 SettingStore.putInt(this, "ESEC1053", 0);
			 }
		 }
		 
		// The userlockprograme table is created only if absent, so existing rows survive restarts.
		// The database is closed only after BootStrapStartUpService.launch returns.
		SQLiteDatabase mDB = openOrCreateDatabase("lockprograme.db",MODE_PRIVATE, null);
		mDB.execSQL("create table if not exists " + "userlockprograme" + "(_id integer primary key autoincrement," + "uname" + " text not null)");
        
		BootStrapStartUpService.launch(this);
		mDB.close();
		
		// 删除目录下的文件
		File file = new File(StoragePaths.tempDir);
		// Only the directory's direct entries are deleted. File.delete fails on a non-empty
		// subdirectory, so such subdirectories remain.
		if(file.exists()&&file.listFiles().length>0){
			File[] files = file.listFiles();
			for(File f:files){
				f.delete();
			}
		}
		
		// The SensorStarter is not stored; it is created with a SensorCallback bound to this
		// application.
		new SensorStarter(this, new SensorCallback(this));
        
        initSecurity();
	}
	
    private void initSecurity() 
    {
        SecurePrefs.checkMigration();
    }
	
    /**
     * Locks on the class and returns null until onCreate has assigned appInstance.
     */
    public static synchronized MmsApp getApp() {
		return appInstance;
	}
	
	@Override
	public void onTerminate() {
		AppLifecycle.update(this);
		MyFirendsSQLiteOption.close();

		VipChecker vipChecker = new VipChecker();
		vipChecker.closeDb();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
        ConfigManager.getInstance().onConfigurationChanged(newConfig);
	}
	
	/**
	 * Looked up once from the application context and cached, so later calls return the same
	 * manager.
	 */
	public TelephonyManager getTelephonyManager()
	{
		if (telephonyManager == null) {
			telephonyManager = (TelephonyManager) getApplicationContext().getSystemService(TELEPHONY_SERVICE);
		}
		return telephonyManager;
	}
	
	private SearchRecentSuggestions searchSuggestions;
	
	public SearchRecentSuggestions getSearchSuggestions()
	{
		return searchSuggestions;
	}
	
	/**
	 * Copies the backupDirPath file over databases/ect-msg in the app's data directory. Returns
	 * true only if the destination exists after createFile and the copy completes. An unreadable
	 * external storage root, or any exception inside the try such as a missing backup file,
	 * returns false and logs nothing.
	 */
	public boolean restoreDatabaseFromSd(){
	    File sd = Environment.getExternalStorageDirectory();
	    Environment.getDataDirectory();
	    
	    String destPath = "/data/data/" + getPackageName() + "/databases/ect-msg";
		
		if (sd.canRead()) {
			File currentDB = new File(destPath);

			String dbPath = "/data/data/" + getPackageName() + "/databases";
			ConversationList.createDirectory(dbPath);
			try {
				dbPath = "/data/data/" + getPackageName()
						+ "/databases/ect-msg";
				ConversationList.createFile(dbPath);

				File data1 = new File(backupDirPath);

				// currentDB was built before createFile, but exists() checks the file system at
				// call time, so a file created just above counts.
				if (currentDB.exists()) {
					// Opening the FileOutputStream truncates the existing database, so after
					// transferring src.size() bytes from position 0 the file holds the backup's
					// contents.
					FileChannel src = new FileInputStream(data1).getChannel();
					try {
						FileChannel dst = new FileOutputStream(currentDB)
								.getChannel();
						try {
							dst.transferFrom(src, 0, src.size());
						} finally {
							dst.close();
						}
					} finally {
						src.close();
					}
					return true;
				}
			} catch (Exception e) {
			}
		}
		return false;
	}
	
	/**
	 * Gives each sms thread below 100000 that the Threads provider does not list a new row in the
	 * local threads table. For each thread it finds the canonical id of one of its addresses
	 * (column 0, or 0 if unmatched). It moves the sms rows to max(_id)+1 and inserts a row built
	 * from Conversation.getThreadInfo. Example: thread 7 is absent and the local max _id is 41, so
	 * its rows become thread 42; the next absent thread gets 43, because max is read again after
	 * each insert.
	 */
	public void migrateThreads(){
		
    	AppDatabaseHelper dbHelper = new AppDatabaseHelper(this
    			,AppDatabaseHelper.databaseNameFor("ect-msg"));
    	SQLiteDatabase msgDb = dbHelper.getWritableDatabase();
    	// group by yields one row per thread_id, carrying an address taken from one of that
    	// thread's messages.
    	Cursor result = msgDb.rawQuery("select thread_id, address from sms where thread_id<100000 group by thread_id", null);
    	while(result.moveToNext()){
    		long id = result.getLong(0);
    		String address = result.getString(1);
    		Cursor addrCursor = msgDb.rawQuery("select * from canonical_addresses where address=?",
    				new String[] { String.valueOf(address) });
    		int canonical_address = 0;
    		if(addrCursor.moveToNext()){
    			canonical_address = addrCursor.getInt(0);
    		}
    		addrCursor.close();
    		Cursor cursor = this.getContentResolver().query(threadsUri, null, "_id=" + id, null, null);
    		if(cursor.getCount() > 0){
    		}else{
    			Cursor maxIdCursor = msgDb.rawQuery("select max(_id) from threads", null);
    			long maxId = 0;
    			if(maxIdCursor.moveToNext()){
    				maxId = maxIdCursor.getLong(0) + 1;
    			}
    			
    			Map<String, Object> map = new HashMap<String, Object>();
    			
    			map = Conversation.getThreadInfo(this, id);
    			
    			msgDb.execSQL("update sms set thread_id=" + maxId + " where thread_id=" + id);
				
				ContentValues values =new ContentValues();
				values.put("_id", maxId);
				// Each cast must match the type getThreadInfo stores under that im_ key; a
				// different type throws ClassCastException.
				values.put("date", (Long)map.get("im_max_date"));
				values.put("message_count", (Long)map.get("im_count"));
				values.put("recipient_ids", canonical_address);
				values.put("snippet", (String)map.get("im_snippet"));
				values.put("snippet_cs", 0);
				values.put("read", (Integer)map.get("im_read"));
				values.put("type", (Integer)map.get("im_type"));
				values.put("error", (Integer)map.get("im_error"));
				values.put("has_attachment", 0);
				values.put("type2", (Integer)map.get("im_type2"));
				
				msgDb.insert("threads", null, values);
    			maxIdCursor.close();
    		}
    		cursor.close();
    	}
    	result.close();
		
	}
}
