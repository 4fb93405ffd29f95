/*
 * Dialog button handler that only closes its dialog; MyWebView uses it as the negative choice when
 * the keepcPackageName app is installed.
 */
package ect.emessager.esms.webview;

import android.content.DialogInterface;

class ClearClickListener implements DialogInterface.OnClickListener{
	
	final MyWebView webView;
	
	ClearClickListener(MyWebView webview){
		this.webView=webview;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
