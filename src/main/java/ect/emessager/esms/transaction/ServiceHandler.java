package ect.emessager.esms.transaction;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class ServiceHandler extends Handler {

    final SmsReceiverService service;
    public ServiceHandler(SmsReceiverService smsReceiverService, Looper looper) {
        super(looper);
        service = smsReceiverService;
    }

    @Override
    public void handleMessage(Message msg) {

        int serviceId = msg.arg1;
        Intent intent = (Intent) msg.obj;

        if (intent != null) {
            String action = intent.getAction();
            int error = intent.getIntExtra("errorCode", 0);

            /**
             * Check what kind of action we got and call the appropriate
             * method
             */

            if ("ect.emessager.esms.transaction.MESSAGE_SENT".equals(intent.getAction())) {
            	service.sessionType = intent.getIntExtra("session_type", -1);
                service.handleSmsSent(intent, error);
            } else if ("android.provider.Telephony.SMS_RECEIVED".equals(action)) {
                service.handleSmsReceived(intent, error);
            } else if (Intent.ACTION_BOOT_COMPLETED.equals(action)) {
                service.handleBootCompleted();
            } else if ("android.intent.action.SERVICE_STATE".equals(action)) {
                service.handleServiceState(intent);
            } else if ("ect.emessager.esms.transaction.SEND_PUBLIC_MESSAGE".equals(action)) {
                service.sessionType = 0;
                service.threadId = intent.getLongExtra("thread_id", -1);
                service.sendQueuedMessages();
            } else if ("ect.emessager.esms.transaction.SEND_PRIVATE_MESSAGE".equals(action)) {
                service.sessionType = 1;
                service.threadId = intent.getLongExtra("thread_id", -1);
                service.sendQueuedMessages();
            } else if ("ect.emessager.esms.transaction.SEND_GROUP_MESSAGE".equals(action)) {
                service.sessionType = 3;
                service.threadId = intent.getLongExtra("thread_id", -1);
                service.sendQueuedMessages();
            } else if ("ect.emessager.esms.transaction.SEND_SECURE_MESSAGE".equals(action)) {
                service.sessionType = 10;
                service.threadId = intent.getLongExtra("thread_id", -1);
                service.sendQueuedMessages();
            }
        }

        SmsReceiver.finishService(service, serviceId);
    }
}
