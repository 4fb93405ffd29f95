/*
 * Copies the app's shared-preference files and databases between the app data directory and backup
 * directories on external storage. A single instance is created lazily, and the tasks it starts on
 * worker threads read its static paths and name list and write their copy codes back into its
 * status fields. startPrefsBackup and startDbBackup copy outward without blocking; the latter
 * posts to the handler when done, so the listener given to setListener is told. backupAll copies
 * the storage settings back into shared_prefs and then runs the blocking database pass. copyFile
 * and copyDatabase are synchronized, so copies through the one instance never overlap.
 */
package security.Setting.backup;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;

import com.util.AppDatabaseHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;

import security.Setting.pref.SettingStore;
import security.Setting.pref.StoragePaths;

public class BackupManager {
	
	
	/**
	 * Created lazily by getInstance; the private constructor keeps it the only instance.
	 */
	private static BackupManager instance;
	
	/**
	 * Empty until listDatabases or backupDatabases sets it to the app's databases directory with a
	 * trailing slash.
	 */
	static String databasePath = "";
	/**
	 * The shared_prefs directory with a trailing slash. syncPrefs sets it only while it is empty,
	 * every listAppPrefs call resets it, and PrefsCopyTask reads it as its copy destination.
	 */
	static String prefsPath = "";
	/**
	 * Database file names that may be copied to storage; the static block fills it once.
	 */
	static ArrayList<String> backupNames = new ArrayList<String>();
	/**
	 * Written by the storage tasks and PrefsCopyTask after each file, so it holds only the code of
	 * the last file handled, or 0 before any copy.
	 */
	int dbStatus = 0;
	/**
	 * Code of the last copyFile for a settings file sent to storage.
	 */
	int prefsStatus = 0;
	private int prefsResult = 0;
	int dbResult = 0;
	/**
	 * Static, so one listener serves the whole process; when it is null, the completion handler
	 * exits the app instead.
	 */
	static BackupListener listener;
	
	/**
	 * Built with Handler's no-argument constructor, so it binds to the looper of the thread that
	 * first calls getInstance. That thread must have a looper, and completion messages are handled
	 * there.
	 */
	Handler handler = new BackupHandler(this);
	
	static {
		
		if(backupNames == null){
			
			backupNames = new ArrayList<String>();
		
		}
		
		// The list is filled only while empty: regular database names first, then the extra names,
		// each in array order.
		if(backupNames.isEmpty()){
			for(int i=0; i<AppDatabaseHelper.databaseNames.length; i++){
				
				backupNames.add(AppDatabaseHelper.databaseNames[i]);
				
			}
			
			for(int i=0;i<AppDatabaseHelper.extraDatabaseNames.length;i++){
				backupNames.add(AppDatabaseHelper.extraDatabaseNames[i]);
			}
		}
	}

	private BackupManager() {

	}

	/**
	 * Not synchronized; the first call creates the instance and later calls return it.
	 */
	public static BackupManager getInstance(){
	
		if(instance == null){
			instance = new BackupManager();
		}
		
		return instance;
	}
	
	/**
	 * Stores the current time in milliseconds as a decimal string under setting key ESEC1056, then
	 * starts the copy to storage with no completion message.
	 */
	public int startPrefsBackup(Context context){
		SettingStore.putString(context, "ESEC1056", new StringBuilder(String.valueOf(System.currentTimeMillis())).toString());
		return startBackup(context);
	}
	
	
	/**
	 * Stores the same timestamp as startPrefsBackup, but the copy it starts posts a completion
	 * message when it ends.
	 */
	public int startDbBackup(Context context){
		SettingStore.putString(context, "ESEC1056", new StringBuilder(String.valueOf(System.currentTimeMillis())).toString());
		return startBackupAndNotify(context);
	}
	
	/**
	 * 
	 * 备份
	 */
	public int backupAll(Context context){
		
		// Settings are copied before the database pass; the settings copy is only waited on by a
		// short sleep, not joined.
		syncPrefs(context);
		return backupDatabases(context);
		
	}
	
	/** Restores the settings and databases from the storage card, as backupAll. */
	public int restore(Context context){
		return backupAll(context);
	}

	/**
	 * 后台线程将存储卡上的配置文件复制回应用目录，等待 100 毫秒后返回结果
	 */
	public int syncPrefs(Context context){

		File[] dbFiles = null;
		
		if ("".equals(prefsPath)){
			
			prefsPath = new StringBuilder(context.getApplicationInfo().dataDir)
						.append("/shared_prefs/")
						.toString();
		}
		
		// If the listing is null (directory missing or not listable), the current prefsResult is
		// returned and no thread starts.
		dbFiles = listPrefsDir(context);
		if(dbFiles==null)
			return prefsResult;
		Thread prefsCopy = new Thread(new PrefsCopyTask(
												BackupManager.this, 
												dbFiles, 
												context));
		prefsCopy.start();
		
		try {
			Thread.sleep(100);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		
		return prefsResult;
		
	}
	
	/**
	 * Makes sure the storage settings directory exists, creating only its last path segment as a
	 * directory, then lists it; listFiles gives null if it is still absent.
	 */
	public File[] listPrefsDir(Context context){

		File prefDir = new File(StoragePaths.prefsBackupDir);
		if(!prefDir.exists()){
			createPath(prefDir.getPath(), 2);
		}
		
		return new File(StoragePaths.prefsBackupDir).listFiles();
	}
	
	public File[] listAppPrefs(Context context){
		
		// Also overwrites the shared prefsPath as a side effect.
		prefsPath = new StringBuilder(context.getApplicationInfo().dataDir).append("/shared_prefs/").toString();
			
		return new File(prefsPath).listFiles();
	
	}
	
	/**
	 * Posts an empty message, which triggers BackupHandler just as the notifying task does when it
	 * ends.
	 */
	public void sendDoneMessage(){
		handler.sendMessage(handler.obtainMessage());
	}
	
	/**
	 * 
	 * 非阻塞方式
	 */
	public synchronized int startBackup(Context context){
		
		// Lists the app databases only; the worker thread lists and copies shared_prefs on its
		// own.
		File[] files =listDatabases(context);
		
		if(files == null)
			return dbStatus;
		
		Thread spcThread = new Thread(new StorageCopyTask(BackupManager.this, context, files));
		
		spcThread.start();
		
		// Returned before the thread copies anything, so the value comes from an earlier copy, or
		// is 0 if there was none.
		return dbStatus;
	
	}
	
	/**
	 * 非阻塞方式，复制完成后通过 handler 通知
	 */
	public synchronized int startBackupAndNotify(Context context){
		
		File[] files =listDatabases(context);
		
		if(files == null)
			return dbStatus;
		
		Thread spcThread = new Thread(new StorageCopyNotifyTask(
														BackupManager.this, 
														context, 
														files));
		
		spcThread.start();
		
		return dbStatus;
	
	}
	
	/**
	 * Returns 1 when external storage is not mounted, 2 after the copy, 3 when the destination
	 * still does not exist after the create step, and 4 on any exception. For example, with
	 * nothing present, /mnt/b/a.db gets /mnt and /mnt/b as directories and a.db as an empty file,
	 * which is then overwritten with the source bytes.
	 */
	public synchronized int copyFile(Context context, File source, String toPath){
		
		FileChannel srcInputChannel = null;
		FileChannel dstoutChannel = null;
		File destFile = null;
		
		try {
			
			if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
			
				destFile = new File(toPath);
				
				if(!destFile.exists()){
					createDirectories(destFile);
				}
				
				if(destFile != null && destFile.exists()){

					srcInputChannel = new FileInputStream(source).getChannel();

					dstoutChannel = new FileOutputStream(destFile).getChannel();
					
					long pos = 0;
					long count = srcInputChannel.size();
					// Copies from offset 0 for the source's full size. The output stream opened
					// truncating, so any old content is replaced.
					dstoutChannel.transferFrom(srcInputChannel, pos, count);
					
					return  2;
				}
				else
					return 3;
			}
			else
				return 1;

		} catch (Exception e) {
			
			e.printStackTrace();
			
			return 4;
		} finally{
			
			// Channels are closed on every return path; a failed close is only printed.
			if(srcInputChannel != null){
				try {
					srcInputChannel.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			
			if(dstoutChannel != null){
				try {
					dstoutChannel.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}			
		
	}

	public File[] listDatabases(Context context){
		
		// Rebuilt on every call, replacing the shared databasePath.
		databasePath = context.getApplicationInfo().dataDir+"/databases/";
		
		return new File(databasePath).listFiles();
		
	}
	
	/**
	 * Makes sure the settings backup directory exists, then the database backup directory, and
	 * lists the latter.
	 */
	public File[] listDatabasesFromStorage(Context context){
		
		listPrefsDir(context);
		
		File databaseDir = new File(StoragePaths.databaseBackupDir);
		if(!databaseDir.exists()){
			createPath(databaseDir.getPath(), 2);
		}
		return new File(StoragePaths.databaseBackupDir).listFiles();
		
	}
	
	/**
	 * 
	 * 启动复制线程，等它复制完后返回结果
	 */
	public int backupDatabases(Context context){
		
		File[] srcfiles = null;
		File[] dstfiles = null;
		if("".equals(databasePath))
			databasePath = new StringBuilder(context.getApplicationInfo().dataDir)
							.append("/databases/")
							.toString();
		
		srcfiles = listDatabases(context);
		// The copy task gets the storage listing; the app listing only decides whether a thread
		// starts.
		dstfiles = listDatabasesFromStorage(context);
		
		// A null app listing returns dbResult unchanged, without starting a thread.
		if(srcfiles == null)
			return dbResult;
		Thread dbCopy = new Thread(new DatabaseCopyTask(
												BackupManager.this, 
												dstfiles, 
												context));
		
		dbCopy.start();
		
		try {
			dbCopy.join();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		return dbResult;
		
	}
	
	/**
	 * Returns 5 when storage is not mounted, 6 after copying or when the source is missing, and 8
	 * on any exception. A missing destination is created as an empty file at its last segment
	 * only. If its parent directory is absent, opening the output fails and the method returns 8.
	 */
	public synchronized int copyDatabase(Context context, File source, String toPath){
		
		FileChannel srcInputChannel = null;
		FileChannel dstoutChannel = null;
		File destFile = null;
		try {
			
			if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
			
				destFile = new File(toPath);

				if(!destFile.exists()){
					
					createPath(toPath, 1);
					
				}
				
				if(source.exists()){

					srcInputChannel = new FileInputStream(source).getChannel();

					dstoutChannel = new FileOutputStream(destFile).getChannel();
					
					long pos = 0;
					long count = srcInputChannel.size();
					dstoutChannel.transferFrom(srcInputChannel, pos, count);
					
					return  6;
				}
				else
					return 6;
			}
			else
				return 5;

		} catch (Exception e) {
			e.printStackTrace();
			return 8;
		} finally{
			
			if(srcInputChannel != null){
				try {
					srcInputChannel.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			
			if(dstoutChannel != null){
				try {
					dstoutChannel.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}			
		
	}	
	
	/**
	 * Splits on the separator, skips empty segments and rebuilds the path from the root, so a
	 * relative path becomes absolute. Only the final segment is created: a file for 1, a directory
	 * for 2. For /mnt/b/prefs it builds /mnt, /mnt/b and /mnt/b/prefs and creates only the last.
	 * It returns false only when that creation reports false; an empty path returns true and
	 * creates nothing.
	 */
	public boolean createPath(String fileDir, int fileOrDir){
		
		String[] dir = fileDir.split(File.separator);
		
		String curDir = "";
		
		for(int i=0; i<dir.length; i++){
			if(!dir[i].equals("")){
				curDir = curDir+"/"+dir[i];
				//只在最后一段创建文件或目录
				if(i==dir.length-1){
					boolean file = false, dirs = false;
					file = createFileOrDir(curDir, fileOrDir);
					if(file){
						dirs = createFileOrDir(curDir, fileOrDir);
						if(!dirs)
							return false;
					}
					else
						return file;
				}
			}
		}
		
		return true;
		
	}
	
	/**
	 * Unlike createPath, this makes every intermediate segment a directory, one level at a time,
	 * and the last segment an empty file. Results are ignored, so callers check existence
	 * afterwards.
	 */
	public void createDirectories(File file){
		String[] dir = file.getPath().split(File.separator);
		
		String curDir = "";
		
		for(int i=0; i<dir.length; i++){
			if(!dir[i].equals("")){
				curDir = curDir+"/"+dir[i];
				//最后一段创建文件
				if(i==dir.length-1){
					createFileOrDir(curDir, 1);
				}//其余各段创建目录
				else
					createFileOrDir(curDir, 2);
			}
		}
		
	}
	
	/**
	 * Returns true when the path already exists, for any mode other than 1 or 2, and for mode 2
	 * after mkdir without checking its result. It returns false only when createNewFile throws.
	 */
	public boolean createFileOrDir(String file, int fileOrdir){
		
		File f = new File(file);
		
		if(!f.exists()){
			
			switch(fileOrdir){
			
				case 1:
					try {
						
						f.createNewFile();
						return true;
					
					} catch (IOException e) {
							
						e.printStackTrace();
					    return false;
					}
				case 2:
					f.mkdir();
					return true;
					
			}
		}

		return true;
	}

	/**
	 * Replaces the process-wide listener; setting null makes the next completion message exit the
	 * app.
	 */
	public static void setListener(BackupListener listener) {
		BackupManager.listener = listener;
	}
	
}
