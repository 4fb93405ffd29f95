package ect.emessager.esms.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.database.Cursor;
import android.view.MenuItem;
import android.widget.Toast;

import com.ect.common.AlertDialogBuilder;
import com.ixvafen.SecureSmsStore;

import java.util.ArrayList;

import ect.emessager.esms.R;
import ect.emessager.esms.transaction.SmsSender2;
import ect.emessager.esms.wxapi.WXEntryActivity;

/**
 * Actions of the message menu, on the message at the adapter cursor's row: 14 edit, 16 slides, 17
 * details, 18 delete, 20 delivery report, 21 forward, 24 copy text, 25 and 30 copy media to the
 * SD card, 33 resend, 41 and 42 move to the secure box, 43 and 44 mark and unmark important, 45
 * share to WeChat.
 */
class MenuItemListener implements MenuItem.OnMenuItemClickListener {
    final ComposeMessageActivity activity;

    MenuItemListener(ComposeMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        Cursor cursor = activity.msgListAdapter.getCursor();
        String type = cursor.getString(0) == null ? "sms" : cursor.getString(0);
        MessageItem item = activity.msgListAdapter.getMessageItem(type, cursor.getLong(1), cursor);
        if (item == null) {
            return false;
        }
        String text = SecureSmsStore.normalizeCipherText(item.getSubject());
        switch (menuItem.getItemId()) {
        case 14:
            activity.textEditor.setText(text);
            break;
        case 16:
            TextUtil.viewAttachment(activity, item.uri, item.slideshow);
            break;
        case 17:
            new AlertDialogBuilder(activity).setTitle(R.string.view_message_details).setMessage(item.getAddress() + "\n"
                    + TextUtil.formatTimeStamp(activity, item.date, true)).setPositiveButton(R.string.ok, null).show();
            break;
        case 18:
            if (item.uri == null || item.getThreadId() >= 90000000L || activity.threadType == 1) {
                SecureSmsStore.deleteMessageWithNotify(activity, item, activity.batchTarget);
            } else {
                activity.getContentResolver().delete(item.uri, null, null);
            }
            activity.reloadMessages();
            break;
        case 20:
            ArrayList<DeliveryReportItem> reports = new ArrayList<DeliveryReportItem>();
            reports.add(new DeliveryReportItem(item.getAddress(), String.valueOf(item.deliveryStatus)));
            new android.app.AlertDialog.Builder(activity).setTitle(R.string.view_delivery_report)
                    .setAdapter(new DeliveryReportAdapter(activity, reports), null).show();
            break;
        case 21:
            activity.startActivity(ComposeMessageActivity.createIntent(activity, 0L).putExtra("sms_body", text));
            break;
        case 24:
            ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE))
                    .setPrimaryClip(ClipData.newPlainText(null, text));
            break;
        case 25:
        case 30:
            Toast.makeText(activity, activity.copyToSdcard(item.rowId) ? R.string.copy_to_sdcard : R.string.sd_error_or_Lack,
                    Toast.LENGTH_SHORT).show();
            break;
        case 33:
            if (item.getServiceType() == 1) {
                SecureSmsStore.resendMessage(activity, item, activity.conversation, false, activity.batchTarget);
            } else {
                new SmsSender2(activity, new String[] { item.getAddress() }, text, item.getThreadId(), false)
                        .send(item.getThreadId());
                activity.reloadMessages();
            }
            break;
        case 41:
            SecureSmsStore.moveMessageToThread(activity, item, activity.conversation);
            activity.reloadMessages();
            break;
        case 42:
            SecureSmsStore.moveMessageToThreadNotify(activity, item, activity.conversation, false, activity.batchTarget);
            break;
        case 43:
        case 44:
            int flags = menuItem.getItemId() == 43 ? item.getSubId() | 0x40 : item.getSubId() & ~0x40;
            SecureSmsStore.updateSmsType4(activity, item.getMessageId(), flags);
            activity.reloadMessages();
            break;
        case 45:
            WXEntryActivity.shareMessage(activity, text);
            break;
        default:
            return false;
        }
        return true;
    }
}
