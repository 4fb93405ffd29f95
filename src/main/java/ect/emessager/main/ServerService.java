/*
 * Unbound service that, when started with a "fromPay" bundle whose "type" is "TimerGetVip", starts
 * a VipCountDownTimer carrying the bundle's productTypeId and payType. That timer runs for 15
 * seconds and its onFinish starts VipExpireTask; onDestroy cancels it if it exists.
 */
package ect.emessager.main;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.IBinder;

import ect.emessager.esms.disposal.Logger;

public class ServerService extends Service {
    private CountDownTimer timer;
    private final long interval = 60000;

    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            Bundle fromPayBundle = intent.getBundleExtra("fromPay");
            if (fromPayBundle != null) {
                String type = fromPayBundle.getString("type");
                if (type.equals("TimerGetVip")) {
                    int productTypeId = fromPayBundle.getInt("productTypeId");
                    int payType = fromPayBundle.getInt("payType");
                    startVipTimer(productTypeId, payType);
                }
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        Logger.log("timer", "" + "ServerService onDestroy...");
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    /**
     * 启动倒计时，结束时执行 VipExpireTask。
     * 
     * @param productTypeId 支付的商品类型id
     * @param payType 支付方式
     */
    private void startVipTimer(int productTypeId, int payType) {
        // timer is never set back to null in this class, so only the first TimerGetVip request in
        // a service instance starts a countdown and later ones are ignored.
        if (timer == null) {
            // The total length is 15000 ms while the tick interval is the 60000 ms interval field.
            timer = new VipCountDownTimer(this, 15000L, interval, productTypeId, payType);
            timer.cancel();
            timer.start();
        }
    }
}
