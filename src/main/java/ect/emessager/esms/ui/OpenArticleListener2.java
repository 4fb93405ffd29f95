/*
 * Dialog button handler that closes the dialog and then opens ArticleActivity from the compose
 * activity.
 */
package ect.emessager.esms.ui;

import android.content.DialogInterface;
import android.content.Intent;

class OpenArticleListener2 implements DialogInterface.OnClickListener {
    final ComposeMessageActivity owner;

    OpenArticleListener2(ComposeMessageActivity callback) {
        this.owner = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();

        // An explicit intent names ArticleActivity directly, so no app chooser is involved.
        Intent newIntent = new Intent(owner, ArticleActivity.class);
        owner.startActivity(newIntent);
    }
}
