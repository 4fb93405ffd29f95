/*
 * Dialog button handler that only closes its dialog; it is the later-install choice in MyWebView's
 * mobile-data download prompt.
 */
package ect.emessager.esms.webview;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener{
	
	final MyWebView webView;
	
	CancelClickListener(MyWebView webview){
		this.webView=webview;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();	
	}
}
