/*
 * Sends a click on an EctFunctionGridItem to the feature tied to that item's itemType code. Most
 * codes call a matching opener on the item with its context, while a few start settings screens or
 * activities directly. Codes that are not listed fall through to default and do nothing.
 */
package ect.emessager.esms.ui;

import android.content.Intent;
import android.view.View;

import ect.emessager.esms.R;

import java.io.File;

import security.Setting.SettingAll;
import security.Setting.Activity.BackNameSetActivity;
import security.Setting.Activity.FileManagerMainActivity;
import security.Setting.Activity.LockProgrammeMainActivity;
import security.Setting.pref.StoragePaths;
import com.ixvafen.SecureSmsStore;

class ItemActionClickListener implements View.OnClickListener {
    final EctFunctionGridItem item;

    ItemActionClickListener(EctFunctionGridItem item) {
        this.item = item;
    }

    public void onClick(View v) {
        // Codes are matched exactly, and 3 and 203 both open the call records.
        switch (this.item.itemType) {
            case 0:
                this.item.openConversationList(this.item.context);
                break;
            case 1:
                ((EctFunctionList) this.item.context).toggleFlip();
                break;
            case 2:
                this.item.openContactView(this.item.context);
                break;
            case 3:
                this.item.openCallRecords(this.item.context);
                break;
            case 4:
                this.item.launchESecure(this.item.context);
                break;
            case 5:
                this.item.launchEmail(this.item.context);
                break;
            case 101:
                this.item.showPasswordDialog(this.item.context);
                break;
            case 103:
                // Opens the settings screen with code 6 and the anti-theft title string; case 304
                // does the same with code 4.
                SettingAll.startSetting(this.item.context,
                        6, this.item.context.getString(R.string.sms_secure_prevent_thift));
                break;
            case 104:
                this.item.openRecommendations(this.item.context);
                break;
            case 107:
                // The space view opens only when consumeTrialQuota returns true; on false, the
                // click has no visible effect here.
                if (SecureSmsStore.consumeTrialQuota(this.item.context)) {
                    this.item.openESpace(this.item.context);
                }
                break;
            case 203:
                this.item.openCallRecords(this.item.context);
                break;
            case 204:
                this.item.openScheduledMessages(this.item.context);
                break;
            case 205:
                // Starts BackNameSetActivity with an explicit intent that carries no extras.
                Intent bnSetIntent = new Intent(this.item.context, BackNameSetActivity.class);
                this.item.context.startActivity(bnSetIntent);
                break;
            case 208:
                this.item.openPrivateConversations(this.item.context);
                break;
            case 209:
                this.item.showFirstPage(this.item.context);
                break;
            case 210:
                this.item.openPrivateContacts(this.item.context);
                break;
            case 213:
                Intent lockSetIntent = new Intent(this.item.context, LockProgrammeMainActivity.class);
                this.item.context.startActivity(lockSetIntent);
                break;
            case 215:
                Intent fileManageIntent = new Intent(this.item.context, FileManagerMainActivity.class);
                this.item.context.startActivity(fileManageIntent);
                // The root storage folder is created after the activity starts, and only if it is
                // not there yet. mkdirs also creates any missing parents, and its result is not
                // checked.
                File rialFolerTree = new File(StoragePaths.ROOT_DIR);
                if (!rialFolerTree.exists()) {
                    rialFolerTree.mkdirs();
                }
                break;
            case 304:
                SettingAll.startSetting(this.item.context,
                        4, this.item.context.getString(R.string.secure_prevent_settings));
                break;
            default:
                break;
        }
    }
}
