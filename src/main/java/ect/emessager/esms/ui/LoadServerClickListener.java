package ect.emessager.esms.ui;

import android.view.View;

/**
 * A tap on a row or its radio button picks that way of loading the server.
 */
class LoadServerClickListener implements View.OnClickListener {
    final LoadServerSetting owner;

    LoadServerClickListener(LoadServerSetting owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (v == owner.autoLogOnLayout || v == owner.autoLogOnRadio) {
            owner.autoLogOnRadio.setChecked(true);
        } else if (v == owner.manualLogOnLayout || v == owner.manualLogOnRadio) {
            owner.manualLogOnRadio.setChecked(true);
        }
    }
}
