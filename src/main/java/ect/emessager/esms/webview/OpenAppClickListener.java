/*
 * Positive button of the installed-app prompt: launches the keepcPackageName app using the launch
 * intent from MyWebView's packageManager, set in setupAndLoad.
 */
package ect.emessager.esms.webview;

import android.content.DialogInterface;

class OpenAppClickListener implements DialogInterface.OnClickListener{
	
	final MyWebView webView;

	  OpenAppClickListener(MyWebView webView){
			this.webView=webView;
		}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		webView.context.startActivity(webView.packageManager.getLaunchIntentForPackage(webView.keepcPackageName));
	}
}
