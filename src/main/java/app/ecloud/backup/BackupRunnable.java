package app.ecloud.backup;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import ect.emessager.crypto.DataFormat;
import ect.emessager.crypto.EncryptionType;
import ect.emessager.crypto.IdentifierType;
import ect.emessager.crypto.SyncModule;
import ect.emessager.backup.BackupTask;
import ect.emessager.request.ApiResult;
import ect.emessager.esms.disposal.Logger;

import security.Setting.TheApplicationSetting.ECloudUploadActivity;

class BackupRunnable implements Runnable {
	final BackupManager owner;
	private final String accountId;
	private final String key;
	private final Context context;
	private final Handler handler;

	BackupRunnable(BackupManager paramBackupManager, String paramString1,
			String paramString2, Context paramContext, Handler paramHandler) {
		owner = paramBackupManager;
		accountId = paramString1;
		key = paramString2;
		context = paramContext;
		handler = paramHandler;
	}

	@Override
	public void run() {
		String filepath;
		boolean warnPoint = true;
		Logger.log("eCloud", accountId + "");
		boolean childContat = ECloudUploadActivity.checkedStates
				.get(ECloudUploadActivity.contactSysKey);
		boolean childShortMessage = ECloudUploadActivity.checkedStates
				.get(ECloudUploadActivity.smsSysKey);
		boolean childSecureSetting = ECloudUploadActivity.checkedStates
				.get(ECloudUploadActivity.secureSettingKey);
		Logger.log("eCloud", childContat + "");
		Logger.log("eCloud", childShortMessage + "");
		Logger.log("eCloud", childSecureSetting + "");

		if (childContat) {
			filepath = ContactSyncManager.getInstance().uploadContacts(
					context, key, handler);
			BackupTask localeCloudControl = new BackupTask();
			ApiResult result = localeCloudControl.backup(context,
					IdentifierType.EID, accountId, key, EncryptionType.EADNO,
					DataFormat.JSON, 1, SyncModule.CONTACT, filepath);

			Message localMessage = handler.obtainMessage(9);
			handler.sendMessage(localMessage);
			if (result.getState() == 0) {
				warnPoint = false;
				Logger.log("eCloud", "Uploader Contact BackUp Failure.");
			} else {
				result.geteCloudBody();
				Logger.log("eCloud", "Uploader Contact BackUp Success.");
				owner.deleteBackupFile(filepath);
			}
		}
		if (childShortMessage) {
			filepath = ContactSyncManager.getInstance().uploadSms(
					context, key, handler);
			BackupTask eCloudControl = new BackupTask();
			ApiResult result = eCloudControl.backup(context,
					IdentifierType.EID, accountId, key, EncryptionType.EADNO,
					DataFormat.JSON, 1, SyncModule.SMS, filepath);
			Message localMessage = handler.obtainMessage(9);
			handler.sendMessage(localMessage);
			if (result.getState() == 0) {
				warnPoint = false;
				Logger.log("eCloud", "Uploader SMS BackUp Failure.");
			} else {
				result.geteCloudBody();
				Logger.log("eCloud", "Uploader SMS BackUp Success.");
				owner.deleteBackupFile(filepath);
			}
		}
		if (childSecureSetting) {
			filepath = ContactSyncManager.getInstance().uploadConfig(
					context, key, handler);
			BackupTask localeCloudControl = new BackupTask();
			ApiResult result = localeCloudControl.backup(context,
					IdentifierType.EID, accountId, key, EncryptionType.EADNO,
					DataFormat.JSON, 1, SyncModule.SCONFIG, filepath);
			Message localMessage = handler.obtainMessage(9);
			handler.sendMessage(localMessage);
			if (result.getState() == 0) {
				warnPoint = false;
				Logger.log("eCloud", "Uploader Config BackUp Failure.");
			} else {
				result.geteCloudBody();
				Logger.log("eCloud", "Uploader Config BackUp Success.");
				owner.deleteBackupFile(filepath);
			}
		}

		Message localMessage = handler.obtainMessage(1);
		handler.sendMessage(localMessage);
		if (warnPoint) {
			localMessage = handler.obtainMessage(3);
			handler.sendMessage(localMessage);
		} else {
			localMessage = handler.obtainMessage(4);
			handler.sendMessage(localMessage);
		}
	}
}
