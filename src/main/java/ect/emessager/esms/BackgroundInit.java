package ect.emessager.esms;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import ect.emessager.esms.network.NetworkRequestHandler;
import ect.emessager.esms.service.ScheduleMessageService;

/**
 * Start-up work that MmsApp leaves to a thread: the alarms of the scheduled and self-destroying
 * messages are set again, and connectivity changes go to NetworkRequestHandler, which replays the
 * server requests held back while offline.
 */
public class BackgroundInit implements Runnable {
	private final Context context;

	public BackgroundInit(Context context) {
		this.context = context.getApplicationContext();
	}

	@Override
	public void run() {
		context.startService(new Intent(context, ScheduleMessageService.class));
		final NetworkRequestHandler requests = new NetworkRequestHandler();
		context.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				requests.startListening(context, intent.getAction());
			}
		}, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
	}
}
