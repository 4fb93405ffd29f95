package app.ecloud.backup;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import ect.emessager.crypto.IdentifierType;
import ect.emessager.crypto.SyncModule;
import ect.emessager.recovery.RecoveryService;
import ect.emessager.request.ApiBody;
import ect.emessager.request.ApiResult;
import ect.emessager.crypto.request.config.ConfigBackup;
import ect.emessager.request.contact.ContactList;
import ect.emessager.restore.model.RestoreData;
import ect.emessager.esms.disposal.Logger;

import security.Setting.TheApplicationSetting.ECloudUploadActivity;

class RestoreRunnable implements Runnable {
	final BackupManager owner;
	private final Context context;
	private final String accountId;
	private final String recoveryKey;
	private final Handler handler;

	RestoreRunnable(BackupManager paramBackupManager, Context paramContext,
			String paramString1, String paramString2, Handler paramHandler) {
		owner = paramBackupManager;
		context = paramContext;
		accountId = paramString1;
		recoveryKey = paramString2;
		handler = paramHandler;
	}

	@Override
	public void run() {
		boolean signal = true;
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
			RecoveryService localRecoveryService = new RecoveryService();
			ApiResult result = localRecoveryService.recover(context,
					IdentifierType.EID, accountId, recoveryKey,
					SyncModule.CONTACT);
			if (result.getState() == 0) {
				signal = false;
				Logger.log("eCloud", "Recuperator Contact recovery failure.");
			} else {
				Logger.log("eCloud", "Recuperator Contact recovery Success.");
				ApiBody body = result.geteCloudBody();
				ContactList contactList = ContactSyncManager.getInstance()
						.readContactBackup(context,
								body.getFileDesc().getFilePath(), recoveryKey);
				if (ContactSyncManager.getInstance().restoreContacts(context,
						contactList, handler)) {
					Logger.log("eCloud", "ECloudControl resumeContact Success.");
				} else {
					Logger.log("eCloud", "ECloudControl resumeContact failure.");
					signal = false;
				}
			}
		}
		if (childShortMessage) {
			RecoveryService localRecoveryService = new RecoveryService();
			ApiResult result = localRecoveryService.recover(context,
					IdentifierType.EID, accountId, recoveryKey,
					SyncModule.SMS);
			if (result.getState() == 0) {
				signal = false;
				Logger.log("eCloud", "Recuperator SMS recovery failure.");
			} else {
				Logger.log("eCloud", "Recuperator SMS recovery Success.");
				ApiBody body = result.geteCloudBody();
				RestoreData listSMS = ContactSyncManager.getInstance()
						.readSmsBackup(context,
								body.getFileDesc().getFilePath(), recoveryKey);
				if (ContactSyncManager.getInstance().restoreSms(context, listSMS,
						handler)) {
					Logger.log("eCloud", "ECloudControl resumeSms Success.");
				} else {
					Logger.log("eCloud", "ECloudControl resumeSms failure.");
					signal = false;
				}
			}
		}
		if (childSecureSetting) {
			RecoveryService localRecoveryService = new RecoveryService();
			ApiResult result = localRecoveryService.recover(context,
					IdentifierType.EID, accountId, recoveryKey,
					SyncModule.SCONFIG);
			if (result.getState() == 0) {
				signal = false;
				Logger.log("eCloud", "Recuperator Config recovery failure.");
			} else {
				Logger.log("eCloud", "Recuperator Config recovery Success.");
				ApiBody body = result.geteCloudBody();
				ConfigBackup backup = ContactSyncManager.getInstance()
						.readConfigBackup(context,
								body.getFileDesc().getFilePath(), recoveryKey);
				if (ContactSyncManager.getInstance().restoreConfig(context,
						backup, handler)) {
					Logger.log("eCloud", "ECloudControl resumeConfig Success.");
				} else {
					Logger.log("eCloud", "ECloudControl resumeConfig failure.");
				}
			}
		}

		Message localMessage = handler.obtainMessage(2);
		handler.sendMessage(localMessage);
		if (signal) {
			localMessage = handler.obtainMessage(5);
			handler.sendMessage(localMessage);
		} else {
			localMessage = handler.obtainMessage(6);
			handler.sendMessage(localMessage);
		}
	}
}
