package ect.emessager.esms.ui;

import android.content.DialogInterface;

import ect.emessager.serve.update.AppDownloader;
import ect.emessager.serve.update.AppType;

/**
 * Downloads the mail app.
 */
class ItemEmailDownloadClickListener implements DialogInterface.OnClickListener {
    final EctFunctionGridItem item;

    ItemEmailDownloadClickListener(EctFunctionGridItem item) {
        this.item = item;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        new AppDownloader().download(item.context, AppType.E_MAIL);
    }
}
