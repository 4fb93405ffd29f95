package ect.emessager.esms.ui;

import android.content.DialogInterface;

class ItemEmailIgnoreClickListener implements DialogInterface.OnClickListener {
    final EctFunctionGridItem item;

    ItemEmailIgnoreClickListener(EctFunctionGridItem item) {
        this.item = item;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
