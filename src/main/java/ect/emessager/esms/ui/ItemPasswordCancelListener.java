package ect.emessager.esms.ui;

import android.content.DialogInterface;

class ItemPasswordCancelListener implements DialogInterface.OnClickListener {
    final EctFunctionGridItem item;

    ItemPasswordCancelListener(EctFunctionGridItem item) {
        this.item = item;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
