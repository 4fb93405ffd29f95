package ect.emessager.esms.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import ect.emessager.esms.disposal.Logger;
import ect.emessager.esms.misc.DateUtils2;
import ect.emessager.esms.ui.im.AppPrefs;
import ect.emessager.esms.ui.im.IMManager;

/**
 * Handles one connectivity broadcast. It counts the change and, on a connected mobile network,
 * either replays deferred requests or switches a WAP APN to "cmnet".
 */
class NetworkChangeTask implements Runnable {

    final NetworkRequestHandler handler;

    private final Context context;

    private final String action;

    NetworkChangeTask(NetworkRequestHandler handler, Context context,String action) {
        this.handler = handler;
        this.context = context;
        this.action = action;
    }

    @Override
    public void run() {
        //回调具体事件：
        new NetworkChangeDelayer().onNetworkChanged(context);

        // Every broadcast is counted, whatever its action. The count goes back to 0 only after a
        // replay that ran with apnSwitched set and at least two counted changes.
        IMManager.getInstance().setNetworkChangeCount(IMManager.getInstance().getNetworkChangeCount() + 1);
        Logger.debug("network",
                "Network change listen count:" + IMManager.getInstance().getNetworkChangeCount());

        try {
            // The connection state below is read 5 seconds after the broadcast, not at the moment
            // it was sent.
            Thread.sleep(5000);
        } catch (InterruptedException e1) {
            e1.printStackTrace();
        }

        // Broadcasts with any other action only raise the count.
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
            ConnectivityManager connManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);// 获取系统的连接服务
            NetworkInfo activeNetInfo = connManager.getActiveNetworkInfo();// 获取网络的连接情况
            // A null result means there is no active network, and nothing more happens.
            if (activeNetInfo != null) {
                Logger.debug("network", "activeNetworkInfo is  not null");
                int type = activeNetInfo.getType();
                if (type == ConnectivityManager.TYPE_MOBILE) {
                    NetworkInfo mobiNetInfo = connManager
                            .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                    if (mobiNetInfo.isAvailable()) {
                        Logger.debug("network", "mobi is Available");
                        // 进一步判断网络是否正在连接或已连上
                        if (mobiNetInfo.isConnectedOrConnecting()) {
                            Logger
                                    .debug("network",
                                            "mobi is ConnectedOrConnecting");
                            if (mobiNetInfo.isConnected()) {
                                Logger.debug("network", "mobi is Connected");

                                // With apnSwitched set, requests are replayed only when the
                                // current APN is not WAP. The flag and count are cleared only once
                                // two or more changes have been counted, so the first change after
                                // apnSwitched is set leaves both in place.
                                if (IMManager.getInstance().apnSwitched) {
                                    Logger
                                            .debug("network",
                                                    "is Cur Apn Change To net Form In time:"
                                                            + DateUtils2
                                                            .currentTimestamp());
                                    if (!NetworkUtil.isWapApn(context)) {

                                        handler.handleNetworkRequests(context);

                                        if (IMManager.getInstance().getNetworkChangeCount() >= 2) {
                                            IMManager.getInstance().setApnSwitched(false);
                                            IMManager.getInstance().setNetworkChangeCount(0);
                                        }

                                    }
                                } else {
                                    // Without apnSwitched, a WAP APN is switched to "cmnet" after
                                    // 10 seconds if quick switching is set, or after 30 seconds
                                    // otherwise. This thread blocks for that whole wait.
                                    if (NetworkUtil.isWapApn(context)) {
                                        Logger
                                                .debug("network",
                                                        "is Cur Apn Change To net Form outer time:"
                                                                + DateUtils2
                                                                .currentTimestamp());
                                        if (AppPrefs.isQuickApnSwitch(context)) {

                                            try {
                                                Thread.sleep(10 * 1000);
                                                new ApnSwitcher().switchTo(context, "cmnet");
                                            } catch (InterruptedException e1) {
                                                // An interrupt during the wait skips the switch.
                                                e1.printStackTrace();
                                            }
                                        } else {
                                            try {
                                                Thread.sleep(30 * 1000);
                                                new ApnSwitcher().switchTo(context, "cmnet");
                                            } catch (InterruptedException e1) {
                                                e1.printStackTrace();
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        Logger.debug("network", "mobi is not Available");
                    }
                } else if (type == ConnectivityManager.TYPE_WIFI) {
                    NetworkInfo wifiNetInfo = connManager
                            .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                    if (wifiNetInfo.isAvailable()) {
                        Logger.debug("network", "wifi is Available");
                        // 进一步判断网络是否正在连接或已连上
                        if (wifiNetInfo.isConnectedOrConnecting()) {
                            Logger
                                    .debug("network",
                                            "wifi is ConnectedOrConnecting");
                            // A wifi connection is only logged. No deferred request is replayed on
                            // wifi.
                            if (wifiNetInfo.isConnected()) {
                                Logger.debug("network", "wifi is Connected");
                                // 开启wifi了
                            }
                        }
                    } else {
                        Logger.debug("network", "wifi is not Available");
                    }
                }

            }
        }

    }


}
