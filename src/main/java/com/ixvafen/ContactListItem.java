/*
 * A list row that shows one contact's name, number, avatar and selection checkbox, with a
 * drop-down panel of action buttons. onFinishInflate looks up the child views and gives each
 * button a listener that holds this row, so clicks read whatever contactInfo is bound at that
 * moment. bindContact then fills the row from a ContactEntry and a page type, sets button labels
 * and visibility, runs updateAvatar, and opens or closes the panel. The static openItem marks the
 * one row whose panel is open, and two default drawables are shared by all rows. sendSms is a
 * static helper that finds or creates a message thread and sends through SmsSender2.
 */
package com.ixvafen;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.provider.Telephony;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.QuickContactBadge;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ect.common.AlertDialogBuilder;

import ect.emessager.esms.R;
import ect.emessager.esms.conversation.ContactList;
import ect.emessager.esms.conversation.Conversation;
import ect.emessager.esms.disposal.Logger;
import ect.emessager.esms.transaction.SmsSender;
import ect.emessager.esms.transaction.SmsSender2;
import ect.emessager.esms.ui.ComposeMessageActivity;
import ect.emessager.esms.ui.ConversationList;
import ect.emessager.esms.ui.im.IMManager;
import ect.emessager.main.user.feature.FeatureInfo;
import ect.emessager.main.user.feature.FeatureManager;

import security.Setting.Activity.ChoiceAvatar;

public class ContactListItem extends RelativeLayout implements Cloneable{
    
    String logTag = "ContactListItem";
    private QuickContactBadge avatarBadge;
    private TextView nameText;
    /**
     * Shared by every row and loaded only once, by the first constructor call; updateAvatar uses
     * it as the default picture and getContactPicture exposes it.
     */
    private static Drawable contactPictureDrawable;
    
    private static Drawable contactAvatarDrawable;
    
    private Button addToUsuallyButton;
    
    private Button addToPrivateButton;
    
    private TextView numberText;
    
    private Button inviteButton;
    
    private Button editContactButton;

    private Button addRecordButton;

    private Button blacklistButton;

    private Button callOptionButton;
    
    private Button detailsButton;

    /**
     * The details button's label as inflated, kept so bindContact can put it back when a row that
     * showed the "add" text is reused for a contact with a user id.
     */
    private CharSequence detailsLabel;

    private Button copyNumberButton;
    
    private Button callButton;

    private Button setCodeButton;

    private Button deleteButton;
    
    private Button privateDeleteButton;

    LinearLayout firstDropList;
    
    LinearLayout mboxDropList;
    
    private ImageView onlineIcon;
    
    private ImageView userIndicator;
    
    ImageView dropArrow;
    
    ContactEntry contactInfo;
    
    private Button addBoxButton;
    
    private Button xianshiSetButton;
    
    public CheckBox choiceBox;
    
    /**
     * The row whose drop list is open, shared across all rows; bindContact reopens a row's panel
     * only when its entry's phone info equals this row's, so recycled rows for other contacts come
     * up closed.
     */
    static ContactListItem openItem;
    
    private RelativeLayout blockButton;
    
    boolean pendingSelection;
    boolean hidden = false;
    int pendingMode;
    
    int pendingFlag;
    
    private Button mcallButton;
    /** The row's context, for the listeners that hold this row. */
    final Context mContext = getContext();
    
    /**
     * The drawables are loaded only while null, so later rows reuse the ones loaded from the first
     * row's context.
     */
    public ContactListItem(Context context, AttributeSet attrs) {
  
        super(context, attrs);

        if (contactPictureDrawable == null) {
        	contactPictureDrawable = context.getResources().getDrawable(R.drawable.ic_contact_picture);
        }
        
        if (contactAvatarDrawable == null) {
        	contactAvatarDrawable = context.getResources().getDrawable(R.drawable.e_contact);
        }
    }
    
    /**
     * With openItem null, the next bindContact of any row closes its panel and shows the down
     * arrow.
     */
    public static void clearOpenItem()
    {
    	openItem = null;
    }
    
    public static void resetOpenItem() {
    	openItem = null;
    }
    
    /**
     * Only the first drop list and the arrow are hidden; mboxDropList keeps its visibility.
     */
    public void hideDropList() {
    	if(firstDropList != null){
    		firstDropList.setVisibility(View.GONE);
    	}
    	
    	if (dropArrow != null) {
    		dropArrow.setVisibility(View.GONE);
    	}
    	hidden = true;
    }
    
    /**
     * The presence of the private button in the layout decides whether the row is switched to the
     * private-contact menu: copy and blacklist go away and delete becomes "remove private
     * contact". The button fields are read here, so this must run after onFinishInflate.
     */
    public void updateDropMenu() {
    	if (findViewById(R.id.droplist_add_to_private) != null)
    	{
	    	findViewById(R.id.droplist_add_to_private).setVisibility(View.GONE);
	    	
	    	copyNumberButton.setVisibility(View.GONE);
	    	blacklistButton.setVisibility(View.GONE);
	    	deleteButton.setVisibility(View.VISIBLE);
	    	deleteButton.setText(getResources().getString(R.string.remove_private_contact));
    	}
    	if (findViewById(R.id.droplist_add_to_usually) != null) {
    		addToUsuallyButton.setText(getResources().getString(R.string.add_to_all_contact));
    	}
    }
    
    /**
     * Shows the private button again, relabelled to remove the private contact; nothing changes if
     * the layout has no such button.
     */
    public void updatePrivateMenu() {
    	if (findViewById(R.id.droplist_add_to_private) != null)
    	{
	    	findViewById(R.id.droplist_add_to_private).setVisibility(View.VISIBLE);
	    	addToPrivateButton.setText(getResources().getString(R.string.remove_private_contact)); 
    	}
    }
    
    public static Drawable getContactPicture() {
    	 return contactPictureDrawable;
    }
    
    public static Drawable getContactAvatar() {
    	return contactAvatarDrawable;
    }
    
    /**
     * Runs once after inflation and must come before bindContact, which dereferences these fields
     * without null checks.
     */
    @Override
    protected void onFinishInflate() {
    	
        super.onFinishInflate();    
        
        
        numberText = (TextView) findViewById(R.id.contact_number);
        choiceBox = (CheckBox) findViewById(R.id.contact_choice);
        addToUsuallyButton = (Button) findViewById(R.id.droplist_add_to_usually);
        addToUsuallyButton.setOnClickListener(new AddContactClickListener(this));
        
        addToPrivateButton = (Button) findViewById(R.id.droplist_add_to_private);
        // The stored setting defaults to true, so the private button stays visible unless the
        // setting was saved as false.
        if(!security.Setting.pref.SettingStore.getBoolean(
                mContext, "ESEC1081", true)) {
        	addToPrivateButton.setVisibility(View.GONE);
        }
        
        addToPrivateButton.setOnClickListener(new SaveVipContactClickListener(this));
        
        xianshiSetButton = (Button) findViewById(R.id.droplist_xianshi_set);
        
        // Visible only when the feature record exists and isEnable is nonzero; bindContact later
        // sets this button's visibility again for each contact.
        FeatureInfo feat = FeatureManager.getFeature(mContext, 3003);
        if(feat != null && feat.isEnable != 0) {
        	xianshiSetButton.setVisibility(View.VISIBLE);
        } else {
        	xianshiSetButton.setVisibility(View.GONE);
        }
        
        xianshiSetButton.setOnClickListener(new DailModeClickListener(this));
        
        nameText = (TextView) findViewById(R.id.name);
        avatarBadge = (QuickContactBadge) findViewById(R.id.contact_avatar);
        
        userIndicator = (ImageView) findViewById(R.id.user_indicator);
        onlineIcon = (ImageView) findViewById(R.id.online);
        
        inviteButton = (Button) findViewById(R.id.droplist_invite);
        
        blacklistButton = (Button) findViewById(R.id.droplist_add_blacklist);
        blacklistButton.setOnClickListener(new AddBlackListClickListener(this));
        
        editContactButton = (Button) findViewById(R.id.secure_edit_contact);
        editContactButton.setOnClickListener(new EditContactClickListener(this));
        
		addRecordButton = (Button) findViewById(R.id.droplist_add_record);
		addRecordButton.setOnClickListener(new TransportRecordsClickListener(this));
        
        callOptionButton = (Button) findViewById(R.id.secure_call_option);
        callOptionButton.setOnClickListener(new CallTypeClickListener(this));
        
        mcallButton = (Button) findViewById(R.id.droplist_mcall);
        mcallButton.setOnClickListener(new CallConfirmClickListener2(this));
        
        dropArrow = (ImageView)findViewById(R.id.drop_list_click);
        
        detailsButton = (Button) findViewById(R.id.syscontact_droplist_details);
        detailsButton.setOnClickListener(new EditContactClickListener2(this));
        detailsLabel = detailsButton.getText();
        copyNumberButton = (Button) findViewById(R.id.droplist_copy_number);
        copyNumberButton.setOnClickListener(new CopyNumberClickListener(this));

        firstDropList = (LinearLayout) findViewById(R.id.drop_list_first);
        
        addBoxButton = (Button) findViewById(R.id.droplist_add_box);
        
        mboxDropList = (LinearLayout) findViewById(R.id.drop_list_mbox);
        
        deleteButton = (Button) findViewById(R.id.droplist_delete);
        deleteButton.setOnClickListener(new DeleteContactClickListener(this));
        
        privateDeleteButton = (Button) findViewById(R.id.droplistPrivateDelete);
        privateDeleteButton.setOnClickListener(new DeleteNumberClickListener(this));
        setCodeButton = (Button) findViewById(R.id.droplist_set_code);
        // The set-code button turns black when the phone key is enabled and gray otherwise, but
        // its listener is attached in both cases.
        if(ComposeMessageActivity.isPhoneKeyEnabled(mContext)) {
        	if(setCodeButton!=null){
        		setCodeButton.setTextColor(Color.BLACK);
        	}
        }else {
        	if(setCodeButton!=null){
        		setCodeButton.setTextColor(Color.GRAY);
        	}
        }
        setCodeButton.setOnClickListener(new EditNumberClickListener(this));
        
        callButton = (Button) findViewById(R.id.droplist_call);
        callButton.setOnClickListener(new CallConfirmClickListener(this));
        
        // A tap anywhere in the block area goes to ExpandClickListener.
        blockButton = (RelativeLayout) findViewById(R.id.blockBtn);
        blockButton.setOnClickListener(new ExpandClickListener(this));
        
    }
    
    /**
     * Flips the bound entry's selection and mirrors it in the checkbox; contactInfo must already
     * be set by bindContact.
     */
    public void toggleChecked() {
    	
    	if (contactInfo.isSelected()) {
    		contactInfo.setSelected(false);
    		choiceBox.setChecked(false);
    	} else {
    		contactInfo.setSelected(true);
    		choiceBox.setChecked(true);
    	}
    }
    
    /**
     * A null entry returns at once and leaves the previous binding in place. Page type 2 hides
     * add-to-usually and turns delete into "remove usually contact"; only page type 1 can show the
     * dial-mode button.
     */
    public void bindContact(Context context, ContactEntry contactEntry, int pageType) {
    	
    	if (contactEntry == null)
    		return;
    	contactInfo = contactEntry;
    	
    	if(pageType==2){
    		if (findViewById(R.id.droplist_add_to_usually) != null)
        	{
        		addToUsuallyButton.setVisibility(View.GONE);
        		addToUsuallyButton.setClickable(false);
        	}
    		deleteButton.setVisibility(View.VISIBLE);
        	deleteButton.setText(getResources().getString(R.string.remove_usually_contact));
	    }
    	
    	numberText.setText(contactEntry.getDisplayNumber());
    	
    	nameText.setText(contactEntry.getFullName());
    	// A non-null, non-empty phone key gives the "modify" label; otherwise the row offers
    	// "set".
    	if(this.contactInfo.getContactPhoneKey()!=null && this.contactInfo.getContactPhoneKey().length()>0){
        	setCodeButton.setText(getResources().getString(R.string.modify_phone_key));
        }else{
        	setCodeButton.setText(getResources().getString(R.string.set_phone_key));
        }
    	
    	// Both conditions are needed: a supported number on page type 2 still hides the button,
    	// and page type 1 hides it for an unsupported number.
    	if (ContactHelper.isDialModeSupported(context, contactInfo.getPhoneNumber())) {
    		if (pageType == 1) {
        		xianshiSetButton.setVisibility(View.VISIBLE);
        	} else {
        		xianshiSetButton.setVisibility(View.GONE);
        	}
    	} else {
    		xianshiSetButton.setVisibility(View.GONE);
    	}
    	
    	if (this.contactInfo.isSelected())
    		this.choiceBox.setChecked(true);
    	else
    		this.choiceBox.setChecked(false);
    	
    	this.contactInfo.getContactType();
    	
    	if (detailsButton != null) {
    		detailsButton.setVisibility(View.VISIBLE);
            // The "add" text is shown for user id 0 or when the displayed number equals the
            // stranger-number string; otherwise the label captured in onFinishInflate is restored.
            if(contactEntry.getUserId() == 0||numberText.getText().equals(context.getResources().getString(R.string.recent_contact_mosheng_num))) {
              	detailsButton.setText(getResources().getString(R.string.tian_jia));
              	Logger.debug("dev", "editSysContact");
            } else {
              	detailsButton.setText(detailsLabel);
            }
    	}
    	
    	// New invite and save listeners are made on each bind because they hold the entry itself
    	// rather than reading it from the row.
    	InviteClickListener openInviteClickListener = new InviteClickListener(this, context, contactEntry);        	
    	inviteButton.setOnClickListener(openInviteClickListener);
    	
    	SaveContactClickListener addBoxClickListener = new SaveContactClickListener(this, context, contactEntry);
    	addBoxButton.setOnClickListener(addBoxClickListener);
        
    	updateAvatar(context);
    	
    	// pick the drop list that belongs to the current view mode
    	LinearLayout checkTypeBox = ConversationList.getMessageMode()==0?firstDropList:mboxDropList;
    	// Example: openItem bound to phone info A, and this row rebound to A, gives an open panel
    	// and an up arrow; rebound to B, the panel is hidden and the arrow points down.
    	if (openItem != null
    			&& contactInfo.getPhoneInfo().equals
    			(openItem.getContactInfo().getPhoneInfo())) {
    		checkTypeBox.setVisibility(View.VISIBLE);
    		dropArrow.setBackgroundResource(R.drawable.newprivatedetails_arrow_up);
    	} else {
    		dropArrow.setBackgroundResource(R.drawable.newprivatedetails_arrow_down);
    		checkTypeBox.setVisibility(View.GONE);
    	}
    	
    	// own number
        if(contactInfo.getPhoneNumber().equals(ConversationList.ownNumber)) {
        	dropArrow.setVisibility(View.GONE);
        }else if(contactInfo.getPhoneNumber().equals("+8600000000000")){
        	dropArrow.setVisibility(View.GONE);
        }else{
        	dropArrow.setVisibility(View.VISIBLE);
        }
    }
    // asks whether the contact's messages should be saved
    final void promptSaveMessage(Context context,final ContactEntry contactInfo) {
        // The dialog is built on the row's own context; the context argument only reaches the
        // positive listener. "No" goes to TransferSecureClickListener and "yes" to
        // TransferSecureDialogListener, both given the entry.
        final AlertDialogBuilder builder = new AlertDialogBuilder(mContext);
        builder.setTitle(getResources().getString(R.string.Contact));
        builder.setMessage(getResources().getString(R.string.if_save_message));
        
        builder.setNegativeButton(getResources().getString(R.string.no_3),new TransferSecureClickListener(this, contactInfo));
        builder.setPositiveButton(getResources().getString(R.string.yes_3), new TransferSecureDialogListener(this, contactInfo, context));
        // Any exception from showing the dialog is swallowed, so on failure no dialog appears and
        // nothing is logged.
        try {
            builder.show();
        } catch (Exception e) {
        }
    }
    
    /**
     * Picks the list by message mode in the same way as bindContact. The arrow changes only for
     * GONE or VISIBLE, so INVISIBLE hides the list but leaves the arrow as it was.
     */
    public void setDropListVisibility(int visibility) {
    	LinearLayout first;
    	first = ConversationList.getMessageMode()==0?firstDropList:mboxDropList;
    	
    	first.setVisibility(visibility);
    	
    	if (visibility == View.GONE) {
    		dropArrow.setBackgroundResource(R.drawable.newprivatedetails_arrow_down);
    	}
    	else if (visibility == View.VISIBLE) {
    		dropArrow.setBackgroundResource(R.drawable.newprivatedetails_arrow_up);
    	}
    	
    }
    
    public ContactEntry getContactInfo() {
    	return contactInfo;
    }

    /** A copy of this row that shares its child views. */
    @Override
    public ContactListItem clone() throws CloneNotSupportedException {
        return (ContactListItem) super.clone();
    }
    
    /**
     * destal is a comma-separated address string. With more than one contact, the thread comes
     * from the cached conversation, or else is looked up and its conversation loaded, and a group
     * sender is built. One contact uses the cached thread or Telephony's getOrCreateThreadId.
     * Example: "111,222" parses to two contacts and takes the group branch.
     */
    public static void sendSms(Context context, String destal, String body, String logTag) {
    	long       threadId;
  		SmsSender  sender;
  		Conversation conv;
  		
  		// The split array goes to the sender, while fromCsv parses the same string into contacts
  		// for the cache lookup and the size test.
  		String[] destalList = TextUtils.split(destal, ",");
  		
  		ContactList contacts = ContactList.fromCsv(destal, false, false);

    	conv = Conversation.getCachedConversation(contacts);

		if (contacts.size() > 1)
		{
			if (conv != null)
			{
				threadId = conv.getThreadId();
			}
			else
			{
				threadId = com.ixvafen.Conversation.getThreadIdForAddress(context, destal, 0);
				conv = Conversation.getConversationById(context, threadId, true); 
			}
			
			sender = new SmsSender2(context,
					conv, destalList, body, 3,
					threadId, false, (byte)0, null,
					null, null, null);
		}
		else
		{
			if (conv != null)
			{
				threadId = conv.getThreadId();
			}
			else
			{
				threadId = Telephony.Threads.getOrCreateThreadId(context, destal);
			}
			sender = new SmsSender2(context, destalList, body,
					threadId, null, null);
		}       		        		

		try {
			// A send failure is logged under the caller's tag with the thread id and is not passed
			// on, so the caller cannot tell that sending failed.
			sender.sendMessage(threadId);
		}
		catch (Exception e) {
			Log.e(logTag, "Failed to send SMS message, threadId="
					+ threadId, e);
		}
    }
    
    public void setAvatar(Drawable image) {
    	avatarBadge.setImageDrawable(image);    	
    }
    
    public String getNameText() {
    	return nameText.getText().toString();
    }
    
    /**
     * Chooses the indicators and picture by user id: -1 and -2 are special cases, and every other
     * id follows the IM status.
     */
    private void updateAvatar(Context context) {
    	ContactEntry contactInfo = this.contactInfo;
        contactInfo.getPhoneInfo();
        Drawable avatarDrawable = contactPictureDrawable;
       
        // Both branches show the e_contact picture. When IM is offline, this also starts going
        // online, shows the user indicator and hides invite.
        if (contactInfo.getUserId() == -1) {
           	if(IMManager.getInstance().isOnline()) {
           		userIndicator.setVisibility(View.GONE);
           		avatarBadge.setImageDrawable(getResources().getDrawable(R.drawable.e_contact));
           		avatarBadge.setVisibility(View.VISIBLE);
           	}
           	else
           	{
           		IMManager.getInstance().goOnline();
        		userIndicator.setVisibility(View.VISIBLE);
        		avatarBadge.setImageDrawable(getResources().getDrawable(R.drawable.e_contact));
        		avatarBadge.setVisibility(View.VISIBLE);
        		inviteButton.setVisibility(View.GONE);
           	}
        }
       else if(contactInfo.getUserId() == -2) {
    		// Every status mark and the invite are hidden, and the picture comes from the chosen
    		// avatar resource.
    		onlineIcon.setVisibility(View.GONE);
    		userIndicator.setVisibility(View.GONE);
    		avatarBadge.setImageDrawable(getResources().getDrawable(ChoiceAvatar.getOtherAvatarRes(mContext)));
    		avatarBadge.setVisibility(View.VISIBLE);
    		inviteButton.setVisibility(View.GONE);
    	}
       else {
        // Invite starts out visible. A stale entry refreshes its status and local flag, then
        // clears stale, so later binds use the cached isLocal and getStatus. A local contact shows
        // the indicator and hides invite.
        if (IMManager.getInstance().isEnabled()) {
            int contactStatus;
            inviteButton.setVisibility(View.VISIBLE);
            if(contactInfo.isStale()) {
            	contactStatus = contactInfo.refreshStatus();
            	if(contactInfo.refreshLocal()) {
            		userIndicator.setVisibility(View.VISIBLE);
            		inviteButton.setVisibility(View.GONE);
            	}else {
            		userIndicator.setVisibility(View.GONE);
            		onlineIcon.setVisibility(View.GONE);
            	}
            	contactInfo.setStale(false);
            }
            else{
            	if (!contactInfo.isLocal()) {
            		userIndicator.setVisibility(View.GONE);
            		onlineIcon.setVisibility(View.GONE);
            	} else {
            		userIndicator.setVisibility(View.VISIBLE);
            		inviteButton.setVisibility(View.GONE);
            	}
            	contactStatus = contactInfo.getStatus();
            }
            // Email addresses never get an invite.
            if (Telephony.Mms.isEmailAddress(contactInfo.getPhoneNumber())) {
            	inviteButton.setVisibility(View.GONE);
            }
            // Status 0 hides invite and leaves the online icon as the steps above set it; every
            // other status hides the online icon.
            switch (contactStatus) {
                case 0:
                	inviteButton.setVisibility(View.GONE);
                    break;
                case 1:
                	onlineIcon.setVisibility(View.GONE);
                    break;
                case 2:
                	onlineIcon.setVisibility(View.GONE);
                    break;
                default:
                	onlineIcon.setVisibility(View.GONE);
            }
        }
        else {
        	userIndicator.setVisibility(View.GONE);
        	inviteButton.setVisibility(View.GONE);
        	onlineIcon.setVisibility(View.GONE);
        }
        
        // Set the picture
        avatarBadge.assignContactUri(null);
        avatarBadge.setImageDrawable(avatarDrawable);
        avatarBadge.setVisibility(View.VISIBLE);
       }
    }
}
