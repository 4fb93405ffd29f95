/*
 * Body of the "initServe" thread started by VipChecker.checkAndInit: it runs ServeUtil.init and
 * then initAll with type 0 on that new thread, where initAll's Looper.prepare can succeed.
 */
package ect.emessager.main;

import android.content.Context;

import ect.emessager.serve.utils.ServeUtil;

class ServeInitRunnable implements Runnable {
    private final Context context;
    final VipChecker checker;

    ServeInitRunnable(VipChecker checker, Context context) {
        this.checker = checker;
        this.context = context;
    }

    @Override
    public void run() {
        ServeUtil.init(context);
        checker.initAll(context, 0);
    }
}
