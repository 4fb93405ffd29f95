/*
 * Builds the long-press context menu for a message in the compose screen's list. It reads the
 * type, id and box from the adapter's current cursor row and loads the MessageItem. It then adds
 * items one condition at a time, each wired to one shared MenuItemListener that tells clicks apart
 * by item id. The conditions combine the message kind (SMS or MMS), state, service type, subId
 * flag bits, box, the ConversationList message mode and the ESEC1081 setting.
 */
package ect.emessager.esms.ui;

import android.database.Cursor;
import android.telephony.PhoneNumberUtils;
import android.util.Log;
import android.view.ContextMenu;
import android.view.View;

import ect.emessager.esms.R;
import ect.emessager.esms.misc.ConfigDelegate;
import ect.emessager.esms.misc.NumberFormatter;
import ect.emessager.esms.misc.ShareHelper;

import security.Setting.pref.SettingStore;

class MessageContextMenuListener
  implements View.OnCreateContextMenuListener
{
  final ComposeMessageActivity activity;

  MessageContextMenuListener(ComposeMessageActivity composeMessageActivity)
  {
    activity = composeMessageActivity;
  }

  @Override
  public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
  {
    // Reads whichever row the adapter cursor is on: column 0 is the type, column 1 the message id
    // and column 25 the box id.
    Cursor cursor = activity.msgListAdapter.getCursor();
    String type = cursor.getString(0);
    int boxid = cursor.getInt(25);
    // In message mode 1, every row is treated as SMS whatever the cursor's type column holds.
    if (ConversationList.getMessageMode() == 1)
      type = "sms";
    long msgId = cursor.getLong(1);

    // The base menu is built before the item is loaded, so it stays in place even when loading
    // fails and the method returns early.
    ComposeMessageActivity.createBaseContextMenu(
      activity, menu, v, menuInfo);

    MessageItem msgItem = activity.msgListAdapter.getMessageItem(type, msgId, 
      cursor);
    if (msgItem == null)
    {
      Log.e("Mms/compose", 
        "Cannot load message item for type = " + type + 
        ", msgId = " + msgId);
      return;
    }

    menu.setHeaderTitle(R.string.message_options);

    // One listener instance serves every item; the second argument of each add call is the id it
    // dispatches on.
    MenuItemListener l = new MenuItemListener(activity);
    String phoneNumber = NumberFormatter.formatNumber(
      ConfigDelegate.getCountryCode(activity), msgItem.getAddress());

    if ((msgItem.isSms()) && (msgItem.isResendable())) {
      menu.add(0, 33, 0, R.string.sms_resend).setOnMenuItemClickListener(l);
    }

    // The encrypt item needs service type 0, a non-MMS message, and an address that
    // PhoneNumberUtils.compare does not match to +8600000000000. It also needs ESEC1081 on, with
    // true passed as the fallback.
    if ((msgItem.serviceType == 0) && (!msgItem.isMms()) && (!PhoneNumberUtils.compare(msgItem.getAddress(), "+8600000000000")) && 
      (SettingStore.getBoolean(activity, "ESEC1081", true))) {
      menu.add(0, 41, 0, R.string.encrypt_string)
        .setOnMenuItemClickListener(l);
    }

    if ((msgItem.getState() == 1) && (msgItem.isSms()) && (!PhoneNumberUtils.compare(msgItem.getAddress(), "+8600000000000")) && 
      (SettingStore.getBoolean(activity, "ESEC1081", true))) {
      menu.add(0, 42, 0, R.string.add_sms_to_private)
        .setOnMenuItemClickListener(l);
    }
    // Bit 0x40 of subId decides between two items: clear offers "add to important", set offers
    // "restore to normal" when state is not 1. For example, subId 0x41 has the bit set, so only
    // the restore item can appear.
    if ((msgItem.isSms()) && ((msgItem.getSubId() & 0x40) != 64) && 
      (SettingStore.getBoolean(activity, "ESEC1081", true))) {
      menu.add(0, 43, 0, R.string.add_sms_to_important)
        .setOnMenuItemClickListener(l);
    }

    if ((msgItem.isSms()) && (msgItem.getState() != 1) && ((msgItem.getSubId() & 0x40) == 64) && 
      (SettingStore.getBoolean(activity, "ESEC1081", true))) {
      menu.add(0, 44, 0, R.string.huifu_sms_to_normal)
        .setOnMenuItemClickListener(l);
    }

    // The share item needs an SMS whose service type is not 1 and a positive check from
    // ShareHelper.
    if ((msgItem.isSms()) && (msgItem.getServiceType() != 1) && 
      (ShareHelper.isWeChatInstalled(ComposeMessageActivity.instance))) {
      menu.add(0, 45, 0, R.string.context_menu_share_to_wx)
        .setOnMenuItemClickListener(l);
    }

    // Forward is offered only for messages that are not notification indications, outside box 7,
    // in message mode 0 and with service type 0.
    if ((msgItem.isNotNotificationInd()) && (boxid != 7) && 
      (ConversationList.getMessageMode() == 0) && 
      (msgItem.getServiceType() == 0)) {
      menu
        .add(0, 21, 0, R.string.menu_forward)
        .setOnMenuItemClickListener(l);
    }

    // Delete is hidden only when the address matches +8600000000000 and the row id is 0; any other
    // combination keeps it.
    boolean isEnableDelMsg = true;
    long rowID = 0L;
    if ((PhoneNumberUtils.compare("+8600000000000", msgItem.getAddress())) && 
      (msgItem.getRowId() == rowID)) {
      isEnableDelMsg = false;
    }
    if (isEnableDelMsg == true) {
      menu.add(0, 18, 0, R.string.delete_message).setOnMenuItemClickListener(l);
    }

    // This edit item and the one in the later non-MMS branch share id 14. Their service-type
    // conditions exclude each other, so at most one is added.
    if ((boxid != 7) && (msgItem.getServiceType() == 0)) {
      menu.add(0, 14, 0, R.string.menu_edit).setOnMenuItemClickListener(l);
    }
    if ((msgItem.isSms()) && 
      (boxid != 7) && (msgItem.getServiceType() == 0)) {
      menu.add(0, 24, 0, R.string.copy_message_text)
        .setOnMenuItemClickListener(l);
    }

    menu.add(0, 17, 0, R.string.view_message_details).setOnMenuItemClickListener(l);

    // The delivery report item appears when a delivery status other than NONE is recorded or
    // readReport is set.
    if ((msgItem.deliveryStatus != DeliveryStatus.NONE) || (msgItem.readReport)) {
      menu.add(0, 20, 0, R.string.view_delivery_report).setOnMenuItemClickListener(l);
    }

    // MMS items depend on slide count. 0 adds nothing. 1 or 2 add only copy-to-SD-card, and only
    // when allowed. 3 or more also add view-slideshow and, when an attachment can be saved, a save
    // item titled by getSaveAttachmentTitle.
    if (msgItem.isMms()) {
      int addr = msgItem.box;
      switch (msgItem.slideCount) {
      case 0:
        break;
      case 1:
      case 2:
        if (ComposeMessageActivity.canCopyToSdcard(activity, 
          msgItem.rowId)) {
          menu
            .add(0, 25, 0, R.string.copy_to_sdcard)
            .setOnMenuItemClickListener(l);
        }
        break;
      default:
        menu.add(0, 16, 0, 
          R.string.view_slideshow)
          .setOnMenuItemClickListener(l);
        if (ComposeMessageActivity.canCopyToSdcard(activity, 
          msgItem.rowId)) {
          menu
            .add(0, 25, 0, R.string.copy_to_sdcard)
            .setOnMenuItemClickListener(l);
        }
        if (ComposeMessageActivity.hasSavableAttachment(activity, 
          msgItem.rowId)) {
          menu
            .add(0, 30, 
            0, 
            ComposeMessageActivity.getSaveAttachmentTitle(activity, 
            msgItem.rowId))
            .setOnMenuItemClickListener(l);
        }

      }

    } else if ((boxid != 7) && (msgItem.getServiceType() != 0) && (activity.getRecipients().size() == 1) && 
      ((msgItem.box == 4) || (msgItem.box == 5))) {
      // For a non-MMS message with a nonzero service type, edit is offered only with exactly one
      // recipient, outside box 7, and in box 4 or 5.
      menu.add(0, 14, 0, R.string.menu_edit).setOnMenuItemClickListener(l);
    }

    // Address items are added last, only for a non-null formatted number outside box 7 that
    // differs from +8600000000000. This check uses plain string equality, not compare.
    if ((phoneNumber != null) && (!phoneNumber.equals("+8600000000000")) && 
      (boxid != 7))
      ComposeMessageActivity.addAddressMenuItems(activity, menu, l, msgItem);
  }
}
