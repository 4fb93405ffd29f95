/*
 * Opens the user agreement link, taken from a string resource, in whatever app handles ACTION_VIEW
 * for it when the attached view is clicked.
 */
package ect.emessager.esms.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import ect.emessager.esms.R;

class AgreementLinkClickListener implements View.OnClickListener {
    final AgreementActivity owner;

    AgreementLinkClickListener(AgreementActivity callback) {
        this.owner = callback;
    }

    @Override
    public void onClick(View v) {
        Uri uriUrl = Uri.parse(owner.getString(R.string.user_agreement_introduction_agree_link01));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(uriUrl);
        // The owning activity starts the intent, so the link opens from the agreement screen's
        // context.
        owner.startActivity(intent);
    }
}
