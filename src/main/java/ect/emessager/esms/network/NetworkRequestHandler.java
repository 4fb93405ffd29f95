package ect.emessager.esms.network;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import ect.emessager.esms.R;
import ect.emessager.esms.disposal.ConfigFileStore;
import ect.emessager.esms.disposal.Logger;
import ect.emessager.esms.disposal.SmsPortHelper;
import ect.emessager.esms.disposal.StatisticsUploader;
import ect.emessager.esms.ui.im.AppPrefs;
import ect.emessager.esms.ui.im.IMConnectionService;
import ect.emessager.esms.ui.im.IMManager;
import ect.emessager.esms.ui.im.SoftUpdater;

/**
 * 网络变化后，处理等待网络才能执行的请求。
 */
public class NetworkRequestHandler {

    /**
     * Runs the check on its own thread because NetworkChangeTask sleeps for several seconds.
     * action is the action of the broadcast that triggered it.
     */
    public void startListening(Context context, String action) {
        NetworkChangeTask task = new NetworkChangeTask(this, context, action);
        new Thread(task).start();

    }

    /**
     * Replays requests that were held back while the device was offline. Each pending flag is
     * cleared after its request is issued, so a later network change does not send it again. The
     * server connection is handled first.
     */
    final void handleNetworkRequests(Context context) {
        Logger.debug("network", "start fixedNetRequestListenHandle.....");
        // 网络变化后延迟15秒再处理
        try {
            // NetworkChangeTask has already waited 5 seconds, so on the mobile path these requests
            // start about 20 seconds after the change.
            Thread.sleep(15000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        if (IMManager.getInstance().isConnectionToServerPending()) {
            Logger.debug("network", "fixedNetRequestListenHandle ConnectionToServerNetListen");
            IMManager.getInstance().connectToServer(context);
            IMManager.getInstance().setConnectionToServerPending(false);
        }

        if (IMManager.getInstance().isAutoLoginPending()) {
            if(AppPrefs.isAutoLoginAllowed(context)){
                Logger.debug("network", "fixedNetRequestListenHandle isAutoLoginFromConversationList");
                Logger.debug("login", "L:network listen autologinServer");
                Intent intent = new Intent(context, IMConnectionService.class);
                // The auto-login flag is cleared only inside this branch. If auto-login is
                // disabled, not allowed, or the user is already logged in, the flag stays pending
                // for the next network change.
                if (IMManager.getInstance().isAutoLoginEnabled()&&!IMManager.getInstance().isLoggedIn()) {
                    if (NetworkUtil.isNetworkAvailable(context)) {
                        // On a WAP APN no login is started, but the pending flag below is still
                        // cleared.
                        if (!NetworkUtil.isWapApn(context)) {
                            //connet
                            IMManager.getInstance().setLoginCancelled(false);
                            intent.putExtra("type", "login");
                            context.startService(intent);
                        }
                    } else {
                        //toast
                        Toast.makeText(context, context
                                .getString(R.string.im_not_connection_network_error), Toast.LENGTH_SHORT)
                                .show();
                        // With no network, the service gets the "TwoMinAutoLogin" type instead of
                        // an immediate login.
                        intent.putExtra("type", "TwoMinAutoLogin");
                        context.startService(intent);
                    }
                    IMManager.getInstance().setAutoLoginPending(false);
                }
            }
        }

        Logger.debug("network", "isCheckSingleConfigNetListenHandler:"
                + IMManager.getInstance().isCheckConfigPending());
        if (IMManager.getInstance().isCheckConfigPending()) {
            Logger.debug("network",
                    "fixedNetRequestListenHandle CheckSingleConfig");
            new ConfigFileStore().checkConfig(context);
            IMManager.getInstance().setCheckConfigPending(false);
        }

        if (IMManager.getInstance().isSmsPortXmlPending()) {
            Logger.debug("network", "fixedNetRequestListenHandle DownSMSProtXmlFile");
            // The download is skipped if it has already been done. The flag is cleared either way.
            if(!AppPrefs.isSmsPortXmlDownloaded(context)){
                new SmsPortHelper().download(
                        context, AppPrefs.getSmsPortXmlPath(context));
            }

            IMManager.getInstance().setSmsPortXmlPending(false);

        }


        if (IMManager.getInstance().isClientTimePending()) {
            Logger.debug("network", "fixedNetRequestListenHandle SendClientTimeNetListen");
            new StatisticsUploader().scheduleSend(context, 1);
            IMManager.getInstance().setClientTimePending(false);
        }

        if (IMManager.getInstance().isInstallInfoPending()) {
            Logger.debug("network", "fixedNetRequestListenHandle SendClientInstallInfoNetListen");
            if(!AppPrefs.isInstallInfoSent(context)){
                new StatisticsUploader().scheduleInstallInfo(context);
            }
            IMManager.getInstance().setInstallInfoPending(false);
        }

        if (IMManager.getInstance().isClientInfoPending()) {
            Logger.debug("network", "fixedNetRequestListenHandle SendClientInfoNetListen");
            if(!AppPrefs.isClientInfoSent(context)){
                new StatisticsUploader().scheduleClientInfo(context);
            }
            IMManager.getInstance().setClientInfoPending(false);
        }
        if (IMManager.getInstance().isRegisterInfoPending()) {
            Logger.debug("network", "fixedNetRequestListenHandle SendRegisterUpdateClientInfoNetListen");
            if(!AppPrefs.isRegisterInfoSent(context)){
                StatisticsUploader sendClientRegisterInfo = new StatisticsUploader();
                // Only elements 0 and 2 are used, so the array must hold at least three entries.
                String[] ets = AppPrefs.getRegisterInfo(context);
                sendClientRegisterInfo.scheduleRegisterUpdate(context, ets[2], ets[0]);
            }
            IMManager.getInstance().setRegisterInfoPending(false);
        }
        if (IMManager.getInstance().isSoftUpdatePending()) {
            Logger.debug("network", "fixedNetRequestListenHandle AutoCheckSoftUpdateNetListen");
            new SoftUpdater().scheduleCheck(context);
            Logger.debug("softupdate", "AutoCheckSoftUpdate L:NetListen");
            IMManager.getInstance().setSoftUpdatePending(false);
        }



    }
}
