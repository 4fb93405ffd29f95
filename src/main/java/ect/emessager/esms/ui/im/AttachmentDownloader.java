/*
 * Downloads one received IM attachment to external storage, then records it and announces it. The
 * run checks free space, picks an image, audio, video or other subfolder under
 * receiveFile/folderName, keeps the path inside receiveFile, and tries the download up to three
 * times. On success it saves the path through MessageNotifier, finds the thread by id_im, notifies
 * that thread and may auto-play the file on the shared ImSessionManager.mediaPlayer. Errors the
 * user should see go to ImSessionManager.uiHandler; exceptions are only logged.
 */
package ect.emessager.esms.ui.im;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.Log;

import com.ixvafen.MessageNotifier;
import com.ixvafen.SecureSmsStore;
import com.util.AppDatabaseHelper;

import ect.emessager.esms.R;
import ect.emessager.esms.disposal.ActionLogger;
import ect.emessager.esms.misc.DateUtils2;
import ect.emessager.esms.misc.FileUtils;

import java.io.File;
import java.io.IOException;

class AttachmentDownloader implements Runnable {

    private final Context context;

    private final String messageId;

    private final String url;

    private final String fileName;

    /**
     * Parsed as a long first, so a non-numeric value throws into the outer catch: nothing
     * downloads and no error is posted.
     */
    private final String fileSize;

    private final String filePath;

    private final String folderName;

    private final String duration;

    AttachmentDownloader(String fileSize, String filePath,
	    String folderName, String fileName, String duration,
	    String url, Context context, String messageId) {
        this.fileSize = fileSize;
        this.filePath = filePath;
        this.folderName = folderName;
        this.fileName = fileName;
        this.duration = duration;
        this.url = url;
	this.context = context;
	this.messageId = messageId;
    }

    public void run() {

    	try {
    	
    		long sdSize=FileUtils.getSdAvailableSize();
    		
    		String count_down="";
    		
    		// Twice the size must be free, and zero free space always refuses. With 500 available
    		// against a size of 300, the test 500 < 600 holds, so only the error message is sent.
    		if(sdSize==0||sdSize<Long.parseLong(fileSize)*2){
    			//下载的文件资源如果超过sd卡可使用容量的一半，将取消下载
    			
    			Message msg = ImSessionManager.uiHandler.obtainMessage();
    			Bundle bundle = new Bundle();
    			bundle.putString("error", context.getString(
    					R.string.sd_error_or_Lack));
    			msg.setData(bundle);
    			msg.obj = context;
    			msg.sendToTarget();
    			
    		}else {
    		
	    		String absoluteReceiveFilePath;
	    		String receiveFile;
	
	    		// The type comes from the sender's filePath, while the saved file is named by
	    		// fileName.
	    		if (FileUtils.getFileType(filePath).equals("image")) {
	    			absoluteReceiveFilePath = Environment
    					.getExternalStorageDirectory()
    					+ "/"
    					+ AppConfig.appDir
    					+ "/receiveFile/" + folderName + "/" + "image/";
	    			receiveFile = absoluteReceiveFilePath + fileName;
	    			
	    		} else if (FileUtils.getFileType(filePath).equals("audio")) {
	    			count_down = duration;
	    			
	    			absoluteReceiveFilePath = Environment
    					.getExternalStorageDirectory()
    					+ "/"
    					+ AppConfig.appDir
    					+ "/receiveFile/" + folderName + "/" + "audio/";
	    			// The stored path carries the duration: "a.amr" with "12" gives
	    			// ".../audio/a.amr&12", while the file on disk stays a.amr.
	    			receiveFile = absoluteReceiveFilePath + fileName + "&" + count_down;
	
	    		} else if (FileUtils.getFileType(filePath).equals("video")) {
	    			absoluteReceiveFilePath = Environment
    					.getExternalStorageDirectory()
    					+ "/"
    					+ AppConfig.appDir
    					+ "/receiveFile/" + folderName + "/" + "video/";
	    			receiveFile = absoluteReceiveFilePath + fileName;
	
	    		} else {
	    			absoluteReceiveFilePath = Environment
    					.getExternalStorageDirectory()
    					+ "/"
    					+ AppConfig.appDir
    					+ "/receiveFile/" + folderName + "/" + "other/";
	    			receiveFile = absoluteReceiveFilePath + fileName;
	    		}
	    		
	    		String receiveBase = Environment
    					.getExternalStorageDirectory()
    					+ "/"
    					+ AppConfig.appDir
    					+ "/receiveFile/";
	    		// Canonical paths resolve any "..", so a folderName or fileName that leads out of
	    		// receiveFile ends the run with only a log line. Both the real path and the stored
	    		// path must pass.
	    		if (!isInsideFolder(receiveBase, absoluteReceiveFilePath + fileName)
	    				|| !isInsideFolder(receiveBase, receiveFile)) {
	    			Log.w("2_DOWNLOAD_FILE_ERROR:", "invalid attachment path");
	    			return;
	    		}

	    		boolean isSuccess = true;
	    		// Only -1 and -2 count as failure; any other result from download is treated as
	    		// success.
	    		int fileExeFlag = -3;

	    		// There are three attempts with no pause between them. Only the third failure logs
	    		// the action and posts the network error, leaving isSuccess false.
	    		for (int j = 1; j < 4; j++) {
	    			FileUtils fileUtil = new FileUtils();
	    			fileExeFlag = fileUtil.download(url,
	    				absoluteReceiveFilePath, fileName, fileSize,
	    				1);
	    			if (-1 == fileExeFlag || -2 == fileExeFlag) {// 下载失败
	    				isSuccess = false;
	    				if (j == 3) {
	    					String tag = ("downAttachmentFile_fail"
		    					+ DateUtils2.currentTimestamp() + "_downloader file error");
	    					ActionLogger.log(context, tag);
	    					Message msg = ImSessionManager.uiHandler.obtainMessage();
	    					Bundle bundle = new Bundle();
	    					bundle.putString("error", context.getString(
			    					R.string.im_network_error_506));
	    					msg.setData(bundle);
	    					msg.obj = context;
	    					msg.sendToTarget();
	    				}
	    			} else {
	    				isSuccess = true;
	    				break;
	    			}
	    		}

	    		if (isSuccess) {// 下载附件文件成功
	    			
	    			MessageNotifier.saveAttachmentPath(context, messageId, receiveFile);
	    			String tag="downAttachmentFile_success_"+DateUtils2.currentTimestamp()+"_success";
					
	    			new AppDatabaseHelper(context, AppDatabaseHelper.databaseNameFor("ect-msg"));
					
					Cursor cursor=SecureSmsStore.getDatabase(context).rawQuery("select * from sms where id_im = ?", new String[] { messageId });
	    			
					// Stays 0 when no sms row has this id_im, and that 0 is still passed to
					// notifyThread.
					long threadId = 0;
					try {
					if (cursor.moveToNext()) {
						threadId = cursor.getLong(cursor
								.getColumnIndex("thread_id"));
					} else {
	    				Cursor idCursor = SecureSmsStore.getDatabase(context).query(
	    						"sms", null,
								"id_im = ?",
								new String[] { messageId }, null, null, null);
	    				try {
	    					if (idCursor.moveToNext()) {
	    						threadId = idCursor.getLong(cursor
									.getColumnIndex("thread_id"));
	    					}
	    				} finally {
	    					idCursor.close();
	    				}
	    			}
					} finally {
						cursor.close();
					}

	    			MessageNotifier.notifyThread(threadId,
		    				1002);
	    			SharedPreferences prefs = PreferenceManager
		    				.getDefaultSharedPreferences(context);
	    			// Playback is off unless pref_key_auto_play is set, and when set it is tried
	    			// for every attachment type.
	    			if (prefs.getBoolean(
		    				"pref_key_auto_play",
		    				false)) {
	    				try {
	    					// Replaces the shared player; PlaybackCompletionListener stops,
	    					// releases and nulls it when playback ends.
	    					ImSessionManager.mediaPlayer = new MediaPlayer();
	    					ImSessionManager.mediaPlayer
		    						.setOnCompletionListener(new PlaybackCompletionListener(
		    								this));
	    					// Plays the file on disk, not receiveFile, because for audio
	    					// receiveFile ends in "&duration".
	    					ImSessionManager.mediaPlayer.setDataSource(absoluteReceiveFilePath + fileName);
	    					ImSessionManager.mediaPlayer.prepare();
	    					ImSessionManager.mediaPlayer.start();
	    				} catch (IllegalArgumentException e) {
	
	    					// Playback errors are only printed; the download still counts as a
	    					// success and is logged below.
	    					e.printStackTrace();
	    				} catch (IllegalStateException e) {
	    					e.printStackTrace();
	    				} catch (IOException e) {
	    					e.printStackTrace();
	    				}
	    			}

	    			ActionLogger.log(context, tag);
	    		}
    		}
		} catch (Exception e) {

			e.printStackTrace();
			String errorMsg = e.toString();
			Log.w("2_DOWNLOAD_FILE_ERROR:", errorMsg);
		}

    }

    /**
     * Requires the canonical base plus a separator as the prefix, so the base itself or a sibling
     * such as ".../receiveFile2/x" fails. An IOException goes to run's outer catch.
     */
    private static boolean isInsideFolder(String base, String path) throws IOException {
    	String basePath = new File(base).getCanonicalPath();
    	String targetPath = new File(path).getCanonicalPath();
    	return targetPath.startsWith(basePath + File.separator);
    }
}
