package ect.emessager.esms.transaction;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/** The delivery report of a sent message, shown as a toast when the caller asks for the alert. */
class DeliveryToast {
    private final String text;
    private final long duration;

    DeliveryToast(String text, long duration) {
        this.text = text;
        this.duration = duration;
    }

    void show(final Context context, boolean alert) {
        if (!alert) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                Toast.makeText(context, text, duration > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
            }
        });
    }
}
