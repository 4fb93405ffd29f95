package com.ixvafen;

import android.content.Intent;
import android.view.View;

/**
 * Returns the checked numbers: result 110 with "phonelist", and tells the callback.
 */
class GetNumberClickListener implements View.OnClickListener {
    final PhoneNumberList owner;

    GetNumberClickListener(PhoneNumberList owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Intent data = new Intent();
        data.putStringArrayListExtra("phonelist", owner.numbers);
        owner.setResult(110, data);
        if (PhoneNumberList.callback != null) {
            PhoneNumberList.callback.onReloadNeeded();
        }
        owner.finish();
    }
}
