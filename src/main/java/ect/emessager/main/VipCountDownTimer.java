/*
 * CountDownTimer built by ServerService.startVipTimer that carries productTypeId and payType to
 * the end of the countdown: onTick only logs the remaining milliseconds, and onFinish starts a new
 * VipExpireTask with the service and both values.
 */
package ect.emessager.main;

import android.os.CountDownTimer;

import ect.emessager.main.store.VipExpireTask;
import ect.emessager.esms.disposal.Logger;

class VipCountDownTimer extends CountDownTimer {
    private final int payType;
    final ServerService service;
    private final int productTypeId;

    VipCountDownTimer(ServerService service, long millisInFuture, long countDownInterval,
            int productTypeId, int payType) {
        super(millisInFuture, countDownInterval);
        this.service = service;
        this.productTypeId = productTypeId;
        this.payType = payType;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        Logger.log("timer", "getVipAlarmClock onTick:" + millisUntilFinished);
    }

    @Override
    public void onFinish() {
        new VipExpireTask().execute(service, productTypeId, payType);
    }
}
