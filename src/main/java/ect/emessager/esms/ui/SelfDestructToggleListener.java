/*
 * Click handler with the same checks as SelfDestructClickListener: encrypted text, feature 1007,
 * activation, recipients and audio panel. Instead of opening a dialog, it cycles the compose
 * activity's eMsgMode and swaps the backgrounds of eMsgButton and destroyButton. When the account
 * is not activated, it raises a dialog whose positive button is a
 * ToggleActivationDialogClickListener.
 */
package ect.emessager.esms.ui;

import android.view.View;
import android.widget.Toast;

import com.ect.common.AlertDialogBuilder;

import ect.emessager.esms.R;
import ect.emessager.esms.ui.im.IMManager;
import ect.emessager.main.user.feature.FeatureInfo;
import ect.emessager.main.user.feature.FeatureManager;

class SelfDestructToggleListener
  implements View.OnClickListener
{
  final ComposeMessageActivity activity;

  SelfDestructToggleListener(ComposeMessageActivity composeMessageActivity)
  {
    activity = composeMessageActivity;
  }

  @Override
  public void onClick(View v)
  {
    // encryptState 1 comes from a successful KeywordConfirmListener2 encryption, so the toggle is
    // refused on encrypted text.
    if (activity.encryptState == 1) {
      new Toast(activity);
      Toast.makeText(activity, activity.getResources().getString(R.string.function_message_can_not_be_encrypt), 
        1).show();
    }
    else {
      // A null FeatureInfo is treated the same as isEnable 0.
      FeatureInfo fi = FeatureManager.getFeature(ComposeMessageActivity.instance, 1007);
      if ((fi == null) || (fi.isEnable == 0)) {
        new Toast(activity);
        Toast.makeText(activity, activity
          .getResources()
          .getString(R.string.current_version_can_not_use), 1)
          .show();
      } else if (IMManager.getInstance().isActivated()) {
        // Empty recipients text is caught before the comma split. More than one comma-separated
        // entry skips the isEctUser check that a single recipient must pass.
        if (activity.recipientsText.getText().toString().length() <= 0) {
          Toast.makeText(activity, 
            activity.getString(R.string.import_or_input_phoneNumber), 
            0).show();
        } else if (activity.recipientsText.getText().toString().split(",").length > 1)
        {
          // Once the checks pass, eMsgMode moves to 1 from any other value and toggles from 1 back
          // to 0. For example, 2 becomes 1, -1 or 0 becomes 1, and 1 becomes 0 with eMsgButton
          // back on btn_e_msg_1.
          if (activity.audioPanel.getVisibility() == View.VISIBLE)
          {
            Toast.makeText(activity, activity.getResources().getString(R.string.audio_can_not_use_this_function), 
              1).show();
          }
          else if (activity.eMsgMode > 1) {
            // Values above 1 also reset destroyButton to btn_destroy_1; the below-1 case leaves
            // destroyButton as it is.
            activity.eMsgMode = 1;
            activity.eMsgButton.setBackgroundResource(R.drawable.btn_e_msg_2);
            activity.destroyButton.setBackgroundResource(R.drawable.btn_destroy_1);
          } else if (activity.eMsgMode < 1) {
            activity.eMsgMode = 1;
            activity.eMsgButton.setBackgroundResource(R.drawable.btn_e_msg_2);
          } else {
            activity.eMsgButton.setBackgroundResource(R.drawable.btn_e_msg_1);
            activity.eMsgMode = 0;
          }
        }
        else if (IMManager.getInstance().isEctUser(activity, 
          activity.recipientsText.getText().toString()))
        {
          // The single recipient has passed isEctUser, so the same mode cycle as the
          // multi-recipient branch applies here.
          if (activity.audioPanel.getVisibility() == View.VISIBLE)
          {
            Toast.makeText(activity, activity.getResources().getString(R.string.audio_can_not_use_this_function), 
              1).show();
          }
          else if (activity.eMsgMode > 1) {
            activity.eMsgMode = 1;
            activity.eMsgButton.setBackgroundResource(R.drawable.btn_e_msg_2);
            activity.destroyButton.setBackgroundResource(R.drawable.btn_destroy_1);
          } else if (activity.eMsgMode < 1) {
            activity.eMsgMode = 1;
            activity.eMsgButton.setBackgroundResource(R.drawable.btn_e_msg_2);
          } else {
            activity.eMsgButton.setBackgroundResource(R.drawable.btn_e_msg_1);
            activity.eMsgMode = 0;
          }
        }
        else {
          Toast.makeText(activity, 
            activity.getResources().getString(R.string.remote_user_not_ect_user), 
            1).show();
        }
      }
      else {
        AlertDialogBuilder alertDialog = new AlertDialogBuilder(activity);
        alertDialog.setTitle("未激活");

        alertDialog.setMessage("您还未激活, 不能使用自毁功能. 是否立即激活? ");

            // The dialog follows the same pattern as SelfDestructClickListener's, but its positive
            // button is a ToggleActivationDialogClickListener.
            alertDialog.setPositiveButton("立即激活", new ToggleActivationDialogClickListener(this));
        alertDialog.setNegativeButton("以后再说", null);
        alertDialog.create().show();
      }
    }
  }
}
