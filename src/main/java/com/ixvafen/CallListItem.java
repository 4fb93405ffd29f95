/*
 * Draws one row of the call list and runs the actions in its drop-down panel. After XML inflation,
 * onFinishInflate caches the child views. bind then fills them from a CallRecord, wires the panel
 * buttons back to this view and opens or closes the panel, and onClick dispatches every tap by
 * view id. Rows share static state: the open row and its record id, so that opening one panel
 * closes the one opened before and a recycled view bound to the same record reopens it, plus a
 * selection listener and a delete listener that the host list registers. The selection itself
 * lives in the CallRecordSelection singleton.
 */
package com.ixvafen;

import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.CallLog;
import android.text.ClipboardManager;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.QuickContactBadge;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ect.common.AlertDialogBuilder;
import com.ixvafen.BlackList.BlackListStore;
import com.ixvafen.contact.CallRecord;
import com.ixvafen.contact.ContactEditActivity;

import ect.emessager.esms.R;
import ect.emessager.esms.conversation.Contact;
import ect.emessager.esms.ui.ComposeMessageActivity;
import ect.emessager.esms.ui.ConversationList;

import java.text.SimpleDateFormat;
import java.util.Date;

public class CallListItem extends LinearLayout implements View.OnClickListener {
    private ImageView callTypeIcon;
    private TextView nameView;
    private TextView numberView;
    private TextView dateView;
    private TextView areaView;
    /**
     * The row whose drop-down panel was opened last through onClick, or null; onClick collapses it
     * before opening another row.
     */
    private static CallListItem activeItem;
    private LinearLayout middleButton;
    private RelativeLayout blockButton;
    private LinearLayout firstPanel;
    private LinearLayout secureMboxPanel;
    private Button callButton;
    private Button deleteButton;
    private Button transformButton;
    private Button addContactButton;
    private Button addCommonButton;
    private Button privateCallButton;
    private Button privateMsgButton;
    private Button privateDeleteButton;
    private ImageView dropArrow;
    private CheckBox checkBox;
    private Button blacklistButton;
    Button copyNumberButton;

    private int mode;
    /**
     * Static, so every row reports to the same listener; CallRecordsList registers itself in
     * onResume.
     */
    private static DeleteListener deleteListener = null;
    private static SelectionListener selectionListener = null;
    /**
     * Minutes in a day, 1440; at this age bind switches from relative time to a formatted date.
     */
    final int dayMinutes = 24 * 60;
    /**
     * Record id of the open row, or -1 for none. bind compares each record's id with it, so the
     * open panel follows the record when the list reuses row views.
     */
    private static long activeId;
    /**
     * Set by bind; every click handler reads it, so a row must be bound before it is tapped.
     */
    CallRecord record;
    /** The row's context, for the listeners that hold this row. */
    final Context mContext = getContext();

    /**
     * Constructor used when the row is inflated from XML; the child views are found later in
     * onFinishInflate.
     */
    public CallListItem(Context context, AttributeSet atts) {

        super(context, atts);

    }

    /**
     * Only the value 3 changes behavior here: onClick then refuses to expand the drop-down panel.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * Clears the shared open-row state; CallRecordsList calls it in onDestroy so a new list starts
     * with every panel closed.
     */
    public static void reset() {
        activeItem = null;
        activeId = -1;
    }

    public static void setDeleteListener(DeleteListener listener) {
        deleteListener = listener;
    }

    public static void setSelectionListener(SelectionListener listener) {
        selectionListener = listener;
    }

    /**
     * Shows or hides both drop-down panels and the arrow together. It also swaps the block
     * button's click handler from this view to a BlockClickListener, so it must run after
     * onFinishInflate has found the views.
     */
    public void setActionsVisibility(int vis) {
        firstPanel.setVisibility(vis);
        secureMboxPanel.setVisibility(vis);

        dropArrow.setVisibility(vis);
        blockButton.setOnClickListener(new BlockClickListener(this));
    }

    // Set the values to the textviews and imageview
    public void bind(CallRecord record) {
        this.record = record;

        String str = "";
        long date = record.getDate();
        long curDate = new Date().getTime();

        // Age in whole minutes, truncated. For a call 150 minutes ago the first branch fails and
        // the second shows 150 / 60 = 2 with the hours suffix. A call 1500 minutes ago is past
        // dayMinutes and shows its formatted date.
        long min = (curDate - date) / 60000;
        if (min < 60) {
            str = String.valueOf(min) + this.getResources().getString(R.string.min_ago_tip);
        } else if ((min >= 60) && (min < dayMinutes)) {
            str = String.valueOf(min / 60) + this.getResources().getString(R.string.hours_ago_tip);
        } else if (min >= dayMinutes) {
            // The pattern comes from a string resource, so the date layout can differ per
            // language; the formatter uses the default locale.
            SimpleDateFormat sdf = new SimpleDateFormat(this.getResources().getString(R.string.date_format_string));
            Date d = new Date(date);
            str = sdf.format(d);
        }
        dateView.setText(str);

        nameView.setText(record.getName());
        numberView.setText(record.getNumber());

        // Pick the arrow icon for incoming, outgoing or missed calls
        int type = record.getType();
        // Any other call type clears the icon's background.
        if (CallLog.Calls.INCOMING_TYPE == type) {
            callTypeIcon.setBackgroundResource(R.drawable.call_in_arrow);
        } else if (CallLog.Calls.OUTGOING_TYPE == type) {
            callTypeIcon.setBackgroundResource(R.drawable.call_out_arrow);
        } else if (CallLog.Calls.MISSED_TYPE == type) {
            callTypeIcon.setBackgroundResource(R.drawable.missed_call_arrow);
        } else {
            callTypeIcon.setBackgroundResource(0);
        }

        // The checked state comes from the CallRecordSelection singleton, not from the view, so a
        // selection survives row recycling.
        if (CallRecordSelection.getInstance().isSelected(this.record)) {
            checkBox.setChecked(true);
        } else {
            checkBox.setChecked(false);
        }
        // The panel buttons are looked up again on every bind and all point at this view; onClick
        // tells them apart by id.
        blacklistButton = (Button) this.findViewById(R.id.calllog_add_blacklist);
        blacklistButton.setOnClickListener(this);
        privateCallButton = (Button) this.findViewById(R.id.PrivateListCall);
        privateCallButton.setOnClickListener(this);
        privateDeleteButton = (Button) this.findViewById(R.id.PrivateListDelete);
        privateDeleteButton.setOnClickListener(this);
        privateMsgButton = (Button) this.findViewById(R.id.PrivateListMsg);
        privateMsgButton.setOnClickListener(this);

        copyNumberButton = (Button) this.findViewById(R.id.droplist_copy_phone_number);
        copyNumberButton.setOnClickListener(this);

        callButton = (Button) this.findViewById(R.id.contact_droplist_call);
        callButton.setOnClickListener(this);
        deleteButton = (Button) this.findViewById(R.id.droplist_delete);
        deleteButton.setOnClickListener(this);
        addContactButton = (Button) this.findViewById(R.id.droplist_add);
        addCommonButton = (Button) this.findViewById(R.id.droplist_add_to_commen);
        addCommonButton.setOnClickListener(this);

        // The add-contact button may be missing from the layout. getPersonId() of zero or less
        // means the number has no saved contact, so only the add-contact button is offered; for a
        // known contact both add buttons are hidden.
        if (addContactButton != null) {
            addContactButton.setOnClickListener(this);
            Contact contact = Contact.getContact(this.record.getNumber(), false);
            if (contact.getPersonId() <= 0) {
                addContactButton.setVisibility(VISIBLE);
                addCommonButton.setVisibility(GONE);
            } else {
                addContactButton.setVisibility(GONE);
                if (CallRecordsList.getMode() != 1) {
                    addCommonButton.setVisibility(GONE);
                } else {
                    addCommonButton.setVisibility(GONE);
                }
            }
        }

        transformButton = (Button) this.findViewById(R.id.droplist_transfrom);
        transformButton.setOnClickListener(this);

        // Message mode 0 uses the plain panel and any other mode uses the secure panel. The panel
        // is open only when this record's id equals activeId; the arrow points up when open and
        // down when closed.
        if (ConversationList.getMessageMode() == 0) {
            if (this.record.getId() == activeId) {
                this.findViewById(R.id.drop_list_first).setVisibility(VISIBLE);
                dropArrow.setBackgroundResource(R.drawable.newprivatedetails_arrow_up);
            } else {
                this.findViewById(R.id.drop_list_first).setVisibility(GONE);
                dropArrow.setBackgroundResource(R.drawable.newprivatedetails_arrow_down);
            }
        } else {
            if (this.record.getId() == activeId) {
                this.findViewById(R.id.secure_call_drop_list_mbox).setVisibility(VISIBLE);
                dropArrow.setBackgroundResource(R.drawable.newprivatedetails_arrow_up);
            } else {
                this.findViewById(R.id.secure_call_drop_list_mbox).setVisibility(GONE);
                dropArrow.setBackgroundResource(R.drawable.newprivatedetails_arrow_down);
            }
        }
    }

    @Override
    protected void onFinishInflate() {
        // Runs once after the XML children exist, so the cached fields below are ready before bind
        // or setActionsVisibility use them.
        super.onFinishInflate();

        areaView = (TextView) findViewById(R.id.phoneArea);
        // The area text is always hidden here, and bind never shows it.
        areaView.setVisibility(View.GONE);

        nameView = (TextView) findViewById(R.id.name);
        callTypeIcon = (ImageView) findViewById(R.id.CallinArrow);
        numberView = (TextView) findViewById(R.id.contact_number);
        dateView = (TextView) findViewById(R.id.call_date);

        blockButton = (RelativeLayout) this.findViewById(R.id.blockBtn);
        dropArrow = (ImageView) this.findViewById(R.id.drop_list_click);
        dropArrow.setOnClickListener(this);

        blockButton.setOnClickListener(this);

        checkBox = (CheckBox) this.findViewById(R.id.contact_choice);
        checkBox.setOnClickListener(this);
        // Starts unchecked; bind then sets the real state from CallRecordSelection.
        checkBox.setChecked(false);

        middleButton = (LinearLayout) this.findViewById(R.id.middleBtn);
        middleButton.setOnClickListener(this);

        firstPanel = (LinearLayout) this.findViewById(R.id.drop_list_first);
        secureMboxPanel = (LinearLayout) this.findViewById(R.id.secure_call_drop_list_mbox);

        QuickContactBadge badge = (QuickContactBadge) this.findViewById(R.id.contact_avatar);
        // The avatar badge may be missing from the layout, hence the null check.
        if (badge != null) {
            badge.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
        case R.id.contact_choice:
            // Toggles membership in the shared selection, then reports whether any record is still
            // selected. Selecting the first record gives a count of 1 and shows the bottom panel;
            // deselecting it again gives 0 and hides it.
            if (CallRecordSelection.getInstance().isSelected(record)) {
                checkBox.setChecked(false);
                CallRecordSelection.getInstance().deselect(record);
            } else {
                checkBox.setChecked(true);
                CallRecordSelection.getInstance().select(record);
            }
            if (selectionListener != null) {
                selectionListener.setBottomPanelVisible(CallRecordSelection.getInstance().selectedCount() > 0);
            }
            break;
        case R.id.contact_avatar:
        case R.id.contact_droplist_call:
        case R.id.PrivateListCall: {
            // The avatar, the panel call button and the private call button all ask for
            // confirmation first. The record's name is formatted into the question; yes goes to
            // DialNumberListener and no goes to DismissCallDialogListener.
            AlertDialogBuilder builder = new AlertDialogBuilder(mContext);
            String hint = String.format(this.getResources().getString(R.string.if_call_contact), this.record
                    .getName());
            builder.setTitle(this.getResources().getString(R.string.tips_call_button)).setMessage(hint)
                    .setNegativeButton(this.getResources().getString(R.string.no_3),
                            new DismissCallDialogListener(this));
            builder.setPositiveButton(this.getResources().getString(R.string.yes_3), new DialNumberListener(this))
                    .create().show();
            break;
        }
        case R.id.drop_list_click:
        case R.id.middleBtn: {
            if (this.mode == 3) {
                break; // do not expand the drop list when in blacklist mode
            }
            if (ConversationList.getMessageMode() == 0) { // non-secure
                // Opening: the panel grows from zero to full height over 500 ms with the width
                // unchanged. The row opened before is closed first, then this row and its record
                // id become the open ones. Closing sets activeId to -1 so no row reopens on the
                // next bind.
                if (this.findViewById(R.id.drop_list_first).getVisibility() == View.GONE) {
                    AnimationSet set = new AnimationSet(true);
                    ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 1.0f, 0.0f, 1.0f);
                    scaleAnimation.setDuration(500);
                    set.addAnimation(scaleAnimation);
                    this.findViewById(R.id.drop_list_first).startAnimation(set);
                    this.findViewById(R.id.drop_list_first).setVisibility(View.VISIBLE);
                    dropArrow.setBackgroundResource(R.drawable.newprivatedetails_arrow_up);
                    if (activeItem != null) {
                        activeItem.setDropListVisibility(View.GONE);
                    }
                    this.activeItem = this;
                    this.activeId = this.record.getId();
                } else {
                    this.findViewById(R.id.drop_list_first).setVisibility(View.GONE);
                    dropArrow.setBackgroundResource(R.drawable.newprivatedetails_arrow_down);
                    this.activeId = -1;
                    this.activeItem = null;
                }
            } else {
                // Same open and close steps as above, applied to the secure panel used when the
                // message mode is not 0.
                if (this.findViewById(R.id.secure_call_drop_list_mbox).getVisibility() == View.GONE) {
                    AnimationSet set = new AnimationSet(true);
                    ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 1.0f, 0.0f, 1.0f);
                    scaleAnimation.setDuration(500);
                    set.addAnimation(scaleAnimation);
                    this.findViewById(R.id.secure_call_drop_list_mbox).startAnimation(set);
                    this.findViewById(R.id.secure_call_drop_list_mbox).setVisibility(View.VISIBLE);
                    dropArrow.setBackgroundResource(R.drawable.newprivatedetails_arrow_up);
                    if (activeItem != null) {
                        activeItem.setDropListVisibility(View.GONE);
                    }
                    this.activeItem = this;
                    this.activeId = this.record.getId();
                } else {
                    this.findViewById(R.id.secure_call_drop_list_mbox).setVisibility(View.GONE);
                    dropArrow.setBackgroundResource(R.drawable.newprivatedetails_arrow_down);
                    this.activeId = -1;
                    this.activeItem = null;
                }
            }
            break;
        }
        case R.id.PrivateListMsg: {

            // Opens the composer with the record's number in the toWhom extra.
            Intent intent = ComposeMessageActivity.createIntent(mContext, 0L);
            intent.putExtra("toWhom", this.record.getNumber());
            mContext.startActivity(intent);

            break;
        }
        case R.id.droplist_add: {

            Intent intent = new Intent();
            // The contact editor receives the number in the phone extra.
            intent.setClass(mContext, ContactEditActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("phone", this.record.getNumber());
            mContext.startActivity(intent);

            break;
        }
        case R.id.droplist_copy_phone_number: {
            // Uses the older text ClipboardManager to store the number as plain text, then
            // confirms with a long toast.
            ClipboardManager manager = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
            manager.setText(this.record.getNumber());

            // tip user, add to clipboard is successful.
            Toast toast = new Toast(this.mContext);
            toast = Toast.makeText(this.mContext, this.getResources().getString(R.string.add_to_clipboard),
                    Toast.LENGTH_LONG);
            toast.show();
        }
            break;

        case R.id.droplist_add_to_commen:
            // A result of -1 skips everything. If a contact with that id is already cached, only
            // the toast shows. Otherwise the group is ensured and its id is read from the last
            // segment of the returned URI. The contact is cached, the listener notified and the
            // toast shown only when the membership insert returns non-null.
            long rawContactId = BlackListStore.findRawContactIdByNumber(mContext, this.record.getNumber());
            if (rawContactId != -1) {
                if (BlackListStore.findCachedContact(rawContactId) != null) {
                    Toast toast = new Toast(this.mContext);
                    toast = Toast.makeText(this.mContext, this.getResources().getString(
                            R.string.toast_add_common_contact), Toast.LENGTH_LONG);
                    toast.show();
                    break;
                }
                Uri groupUri = BlackListStore.ensureGroup(mContext, "ECT", "ectOnly", "Ect-Frequent");

                long groupId = ContentUris.parseId(groupUri);
                if (BlackListStore.insertGroupMembership(mContext, rawContactId, groupId) != null) {
                    BlackListStore.findOrLoadContact(mContext, rawContactId, this.record.getNumber());
                    BlackListStore.notifyListener();
                    Toast toast = new Toast(this.mContext);
                    toast = Toast.makeText(this.mContext, this.getResources().getString(
                            R.string.toast_add_common_contact), Toast.LENGTH_LONG);
                    toast.show();
                }
            }

            break;

        case R.id.droplist_delete: {
            // With list mode 0 the row is deleted straight from the system call log by _ID. Every
            // other mode, including the blacklist mode 3, goes through the static deleteListener,
            // which must have been registered first.
            if (CallRecordsList.getMode() == 0) {
                mContext.getContentResolver().delete(CallLog.Calls.CONTENT_URI,
                        CallLog.Calls._ID + " = " + this.record.getId(), null);
            } else {
                deleteListener.deleteRecord(this.record.getId());
            }
            break;
        }
        case R.id.droplist_transfrom: {

            // Asks for confirmation: yes goes to SecureTransportConfirmListener and no goes to
            // TransformCancelListener. Any exception from showing the dialog is caught and
            // ignored, so the tap just ends.
            AlertDialogBuilder builder = new AlertDialogBuilder(mContext);
            builder.setTitle(this.getResources().getString(R.string.show_action));

            builder.setMessage(this.getResources().getString(R.string.callhistory_transform_tips));
            builder.setPositiveButton(this.getResources().getString(R.string.yes_3),
                    new SecureTransportConfirmListener(this));
            builder.setNegativeButton(this.getResources().getString(R.string.no_3), new TransformCancelListener(this));
            try {
                builder.show();
            } catch (Exception e) {
            }

            break;
        }
        case R.id.calllog_add_blacklist: {
            // The returned id decides the feedback: only a positive id shows the success toast,
            // while zero or a negative value shows nothing.
            long id = BlackListStore.addBlackListNumber(mContext, this.record.getNumber());
            if (0 < id) {
                Toast toast = new Toast(this.mContext);
                toast = Toast.makeText(this.mContext,
                        this.getResources().getString(R.string.add_black_list_seccess), Toast.LENGTH_LONG);
                toast.show();
            }
            break;
        }
        case R.id.PrivateListDelete:
            // Unlike droplist_delete, this always goes through CallDatabase, then asks the
            // listener to reload the list.
            CallDatabase.deleteCall(mContext, this.record.getId());
            if (selectionListener != null) {
                selectionListener.refreshList();
            }
            break;

        default:
            break;
        }
    }

    /**
     * Used on the previously open row when another row opens. GONE and VISIBLE also set the arrow,
     * while any other value changes only the panel. The panel is picked by the current message
     * mode, as in bind.
     */
    public void setDropListVisibility(int vis) {
        if (vis == View.GONE) {
            dropArrow.setBackgroundResource(R.drawable.newprivatedetails_arrow_down);

        } else if (vis == View.VISIBLE) {
            dropArrow.setBackgroundResource(R.drawable.newprivatedetails_arrow_up);

        }
        if (ConversationList.getMessageMode() == 0) {
            this.findViewById(R.id.drop_list_first).setVisibility(vis);
        } else {
            this.findViewById(R.id.secure_call_drop_list_mbox).setVisibility(vis);
        }
    }

}
