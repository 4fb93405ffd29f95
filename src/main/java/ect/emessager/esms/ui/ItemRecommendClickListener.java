/*
 * Dialog button handler that starts an ACTION_VIEW intent for a fixed download address, leaving
 * the system to pick an app that handles that address.
 */
package ect.emessager.esms.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class ItemRecommendClickListener implements DialogInterface.OnClickListener {
    final EctFunctionGridItem item;

    ItemRecommendClickListener(EctFunctionGridItem item) {
        this.item = item;
    }

    public void onClick(DialogInterface arg0, int arg1) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("http://updates.example:8080/UpdateServer/Android/secure.apk"));
        this.item.context.startActivity(intent);
    }
}
