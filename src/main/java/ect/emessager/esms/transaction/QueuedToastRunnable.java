package ect.emessager.esms.transaction;

import android.widget.Toast;

import ect.emessager.esms.R;

class QueuedToastRunnable implements Runnable {
    final SmsReceiverService service;

    QueuedToastRunnable(SmsReceiverService smsService) {
        this.service = smsService;
    }

    @Override
    public void run() {
        Toast.makeText(service, service.getString(R.string.message_queued),
                Toast.LENGTH_SHORT).show();
    }
}
