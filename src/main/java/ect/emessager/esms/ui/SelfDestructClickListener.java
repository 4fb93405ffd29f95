/*
 * Click handler that decides whether the self-destruct dialog may open. Checks run in this order:
 * text already encrypted (encryptState 1), FeatureManager entry 1007 missing or disabled, account
 * not activated, empty recipients, recipient eligibility, and an open audio panel. Each failing
 * check shows a toast, except activation, which raises a dialog whose positive button is an
 * ActivationDialogClickListener. showSelfDestructDialog runs only when every check passes.
 */
package ect.emessager.esms.ui;

import android.view.View;
import android.widget.Toast;

import com.ect.common.AlertDialogBuilder;

import ect.emessager.esms.R;
import ect.emessager.esms.ui.im.IMManager;
import ect.emessager.main.user.feature.FeatureInfo;
import ect.emessager.main.user.feature.FeatureManager;

class SelfDestructClickListener
  implements View.OnClickListener
{
  final ComposeMessageActivity activity;

  SelfDestructClickListener(ComposeMessageActivity composeMessageActivity)
  {
    activity = composeMessageActivity;
  }

  @Override
  public void onClick(View arg0)
  {
    // encryptState 1 is set by KeywordConfirmListener2 after a successful encryption.
    if (activity.encryptState == 1) {
      new Toast(activity);
      Toast.makeText(activity, activity.getResources().getString(R.string.function_message_can_not_be_encrypt), 1).show();
    }
    else {
      // The feature is looked up through the static ComposeMessageActivity.instance, not the
      // activity field. A null entry counts as disabled, just like isEnable 0.
      FeatureInfo fi = FeatureManager.getFeature(ComposeMessageActivity.instance, 1007);
      if ((fi == null) || (fi.isEnable == 0)) {
        new Toast(activity);
        Toast.makeText(activity, activity.getResources().getString(R.string.current_version_can_not_use), 1)
          .show();
      } else if (IMManager.getInstance().isActivated()) {
        // Recipients are counted by splitting the text on commas. "a,b" gives 2 and skips the
        // isEctUser check, while a single entry must pass it. A trailing comma, as in "a,", still
        // counts as one because split drops trailing empty parts.
        if (activity.recipientsText.getText().toString().length() <= 0) {
          Toast.makeText(activity, activity.getString(R.string.import_or_input_phoneNumber), 0)
            .show();
        } else if (activity.recipientsText.getText().toString().split(",").length > 1)
        {
          // With several recipients, an open audio panel is the only remaining obstacle.
          if (activity.audioPanel.getVisibility() == View.VISIBLE) {
            Toast.makeText(activity, activity.getResources().getString(R.string.audio_can_not_use_this_function), 1)
              .show();
          } else
            activity.showSelfDestructDialog();
        }
        else if (IMManager.getInstance().isEctUser(activity, activity.recipientsText
          .getText().toString()))
        {
          // A single recipient who passes isEctUser faces the same audio-panel check before the
          // dialog opens.
          if (activity.audioPanel.getVisibility() == View.VISIBLE) {
            Toast.makeText(activity, activity.getResources().getString(R.string.audio_can_not_use_this_function), 1)
              .show();
          } else
            activity.showSelfDestructDialog();
        }
        else {
          Toast.makeText(activity, activity.getResources().getString(R.string.remote_user_not_ect_user), 1)
            .show();
        }
      }
      else {
        AlertDialogBuilder alertDialog = new AlertDialogBuilder(activity);
        alertDialog.setTitle("未激活");

        alertDialog.setMessage("您还未激活, 不能使用自毁功能. 是否立即激活? ");

            alertDialog.setPositiveButton("立即激活", new ActivationDialogClickListener(this));
        // The negative button gets no handler of its own.
        alertDialog.setNegativeButton("以后再说", null);
        alertDialog.create().show();
      }
    }
  }
}
