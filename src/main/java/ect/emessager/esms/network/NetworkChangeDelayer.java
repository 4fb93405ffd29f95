package ect.emessager.esms.network;

import android.content.Context;

/**
 * Called at the start of every NetworkChangeTask run. onNetworkChanged has an empty body.
 */
public class NetworkChangeDelayer {

    public NetworkChangeDelayer() {
    }

    // 网络变化时的回调，目前不做处理
    public void onNetworkChanged(Context context){

    }

}
