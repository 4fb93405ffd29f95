/*
 * Positive button of MyWebView's mobile-data download prompt: passes the stored link in an
 * ACTION_VIEW intent to whatever installed app can view it, started from the web view's context.
 */
package ect.emessager.esms.webview;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class DownloadClickListener implements DialogInterface.OnClickListener{
	
	final MyWebView webView;
	
	private final String url;
	
	DownloadClickListener(MyWebView webview,String url){
		this.webView=webview;
	    this.url=url;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		  Uri uri = Uri.parse(url);  
		  Intent intent = new Intent(Intent.ACTION_VIEW, uri); 
		  // The catch keeps the click from crashing when no installed app handles the link.
		  try {
			  webView.context.startActivity(intent);
		  } catch (ActivityNotFoundException e) {
			  // no installed app can view this link
		  }
	}
}
