/*
 * Renders one cell of the main function grid and runs the action behind it. bindItem stores an
 * item's type and style codes, and applyItemStyle turns them into a background, an icon and a
 * label; a click anywhere on the cell's layout goes to ItemActionClickListener. The open and
 * launch methods start activities for messages, contacts, call records and other screens, and for
 * the email and ESecure apps they either launch the installed app or offer to download it.
 * showPasswordDialog puts the private page of the ScrollLayout three parents up behind a stored
 * password, and first asks the user to create one when none is saved.
 */
package ect.emessager.esms.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.PasswordTransformationMethod;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ect.common.AlertDialogBuilder;
import com.ect.common.BaseDialog;
import com.ixvafen.CallRecordsList;
import com.ixvafen.ContactControl;
import com.ixvafen.SecureSmsStore;

import ect.emessager.esms.MmsApp;
import ect.emessager.esms.R;
import ect.emessager.esms.ui.im.IMManager;
import ect.emessager.serve.update.AppDownloader;
import ect.emessager.serve.update.AppType;
import security.Setting.util.DecryptDialogHelper;
import security.Setting.util.SecurePrefs;

import java.io.UnsupportedEncodingException;

public class EctFunctionGridItem extends LinearLayout {
    /**
     * Static, so every grid item shares one value; openConversationList passes it to
     * ConversationList.setMessageMode, while openPrivateConversations passes a fixed 1 instead.
     */
    private static int initialValue;
    /**
     * Background code from the bound FunctionItem: 1 selects the orange button, any other value
     * the blue one.
     */
    private int itemStyle;
    /**
     * Function code from the bound FunctionItem; applyItemStyle maps it to an icon and label.
     */
    int itemType;
    ImageView iconView;
    Context context;
    TextView nameView;
    LinearLayout functionLayout;
    
	/**
	 * Constructor used when the view is inflated from XML; it keeps the context for system-service
	 * lookups and resolves child views right away, and bindItem resolves them again later.
	 */
	public EctFunctionGridItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initViews();
	}

	/**
	 * The message mode is a static setting on ConversationList, so it must be set before the
	 * activity starts for the new list to see it.
	 */
	final void openConversationList(Context context) {
        ConversationList.setMessageMode(initialValue);
        Intent i = new Intent();
        i.setClass(context, ConversationList.class);
        context.startActivity(i);
    }

	/**
	 * Hides the function grid, then either scrolls straight to the private screen or shows one of
	 * two password dialogs: a create-password dialog when nothing is stored, or an unlock dialog
	 * checked against the stored value.
	 */
	final void showPasswordDialog(Context context) {
		// Requires this item to sit exactly three parents below a ScrollLayout whose child 0 is an
		// EctFunctionPage; any other nesting throws ClassCastException.
		ScrollLayout scrollLayout = (ScrollLayout) getParent().getParent().getParent();
		EctFunctionPage functionPage = (EctFunctionPage) scrollLayout
				.getChildAt(0);
		// 4 is View.INVISIBLE, so the grid keeps its space while the prompt is decided; the
		// early-return path sets it back to VISIBLE.
		functionPage.setGridVisibility(4);
		// An empty result, which is also the default when the key is absent, sends control to the
		// create-password branch below.
		String savedPassword = SecurePrefs.getStringPreference(this.context, "ESEC1003", "");
		SpannableStringBuilder errorMsg = new SpannableStringBuilder(
				getResources().getString(R.string.unregister_user_password_limit));
		errorMsg.setSpan(new AbsoluteSizeSpan(15), 0, errorMsg.length(),
				Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		String mName = null;
		String mHint = null;
		SpannableStringBuilder str = new SpannableStringBuilder(getResources()
				.getString(R.string.register_user_password_limit));
		errorMsg.setSpan(new AbsoluteSizeSpan(15), 0, errorMsg.length(),
				Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		if (!IMManager.getInstance().isRegistered()) {
			mName = getResources().getString(R.string.please_set_secure_password);
			mHint = getResources().getString(R.string.please_input_secure_password);
		}else{
			mName = getResources().getString(R.string.please_set_secure_password);
			mHint = getResources().getString(R.string.please_input_secure_password);
		}
		
		// No password prompt needed: go straight to the private page
		if(!PassWordEnterView.isPasswordRequired(context) && PassWordEnterView.isPasswordEntered()){
			scrollLayout.setScrollEnabled(true);
			// Scrolling is enabled before the jump so the user can swipe between screens
			// afterwards.
			scrollLayout.scrollToScreen(1); 
			functionPage.setGridVisibility(View.VISIBLE);
			return;
		}
			
		// No saved password: both inputs are shown so the new password can be typed twice and
		// compared.
		if (savedPassword.length() == 0) {
			DecryptDialogHelper dialogHelper = DecryptDialogHelper
					.getInstance();
			LinearLayout passwordLayout = dialogHelper
					.createLayout(context);
			EditText passwordInput = dialogHelper.getFirstInput();
			EditText confirmInput = dialogHelper.getSecondInput();
			passwordInput
					.setTransformationMethod(PasswordTransformationMethod
							.getInstance());
			confirmInput
					.setTransformationMethod(PasswordTransformationMethod
							.getInstance());
			passwordInput.setHint(getResources().getString(R.string.top_user_password_limit));
			confirmInput.setHint(getResources().getString(R.string.top_user_password_limit_again));
			// Filters run in array order, so the 32-character limit applies before ItemNameFilter
			// sees the text; the confirm field gets ItemSecureFilter instead.
			passwordInput.setFilters(new InputFilter[] {
					new InputFilter.LengthFilter(32),
					new ItemNameFilter(this) });
			confirmInput.setFilters(new InputFilter[] {
					new InputFilter.LengthFilter(32),
					new ItemSecureFilter(this) });
			// 8 is View.GONE and 0 is View.VISIBLE; the shared helper layout has an extra view
			// that neither branch uses.
			dialogHelper.getExtraView().setVisibility(8);
			dialogHelper.setFirstInputVisibility(0);
			dialogHelper.setSecondInputVisibility(0);
			// The OK listener receives both inputs and the context; Cancel is handled by
			// ItemDismissPageClickListener.
			BaseDialog dialog = new AlertDialogBuilder(context)
					.setView(passwordLayout).setTitle(mName)
					.setPositiveButton(getResources().getString(R.string.ok),
							new ItemRegisterClickListener(this, 
									passwordInput, confirmInput, context))
					.setNegativeButton(getResources().getString(R.string.cancel),
							new ItemDismissPageClickListener(this)).create();
			dialog.show();
			// Cancel and dismiss listeners are attached after show(); they take effect as soon as
			// they are set.
			dialog.setOnCancelListener(new ItemCancelResetListener(
					this));
			dialog
					.setOnDismissListener(new ItemDismissResetListener(
							this));
		} else {
			DecryptDialogHelper dialogHelper = DecryptDialogHelper
					.getInstance();
			LinearLayout passwordLayout = dialogHelper
					.createLayout(context);
			EditText firstInput = dialogHelper.getFirstInput();
			EditText passwordInput = dialogHelper.getSecondInput();
			firstInput
					.setTransformationMethod(PasswordTransformationMethod
							.getInstance());
			passwordInput
					.setTransformationMethod(PasswordTransformationMethod
							.getInstance());
			// Only the visible input gets a filter; the hidden first input keeps whatever filters
			// the helper set.
			passwordInput.setFilters(new InputFilter[] {
					new InputFilter.LengthFilter(32),
					new ItemInputFilter(this) });
			passwordInput.setHint(getResources().getString(R.string.private_secure_password));
			dialogHelper.getExtraView().setVisibility(8);
			dialogHelper.setFirstInputVisibility(8);
			dialogHelper.setSecondInputVisibility(0);
			// The neutral button starts password retrieval via ItemPasswordClearListener.
			BaseDialog dialog = new AlertDialogBuilder(context)
					.setView(passwordLayout).setTitle(getResources().getString(R.string.show_action))
					.setPositiveButton(getResources().getString(R.string.ok),
							new ItemPasswordConfirmListener(this, passwordInput,
									savedPassword, context))
					.setNegativeButton(getResources().getString(R.string.cancel),
							new ItemPasswordCancelListener(this))
					.setNeutralButton(getResources().getString(R.string.retrive_password),
							new ItemPasswordClearListener(this)).create();

			dialog.show();

			// The dialog layout's own buttons (btn_be_sure, btn_be_cancle, btn_be_code) get their
			// text and click listeners replaced, and these listeners also receive the dialog so
			// they can close it.
			Button okButton = (Button) dialog
					.findViewById(R.id.btn_be_sure);
			okButton.setText(getResources().getString(R.string.ok));
			okButton.setOnClickListener(new ItemPasswordCheckListener(
					this, passwordInput, savedPassword, context,
					dialog));

			Button cancelButton = (Button) dialog
					.findViewById(R.id.btn_be_cancle);
			cancelButton.setText(getResources().getString(R.string.cancel));
			cancelButton.setOnClickListener(new ItemPasswordCloseListener(
					this, dialog));

			Button retrieveButton = (Button) dialog
					.findViewById(R.id.btn_be_code);
			retrieveButton.setText(getResources().getString(R.string.retrive_password));
			retrieveButton
					.setOnClickListener(new ItemPasswordClearDismissListener(
							this, dialog));
			dialog.show();
			dialog.setOnCancelListener(new ItemPageCancelListener(
					this));
			dialog
					.setOnDismissListener(new ItemPageDismissListener(
							this));
		}
	}
	
	/**
	 * Detects non-ASCII text by comparing the UTF-8 byte count with the char count; text must not
	 * be null.
	 */
	public static boolean containsMultiByte(String text) {
		boolean flag = false;
		try {
			String string = text;
			// "abc" gives 3 bytes for 3 chars, so the result is false; "é" gives 2 bytes for 1
			// char, so it is true; a surrogate pair gives 4 bytes for 2 chars, also true.
			if (string.getBytes("UTF-8").length != string.length())
				flag = true;

		} catch (UnsupportedEncodingException uee) {
			// The Java platform must support UTF-8, so this path is not reached in practice; if it
			// were, the method would return false.
			uee.printStackTrace();
		}
		return flag;
	}

	// When the stored value is longer than the key length, only its prefix is compared
	public static boolean isSamePassword(Context context, String stored, String input) {
		boolean flag = false;
		// The key length comes from SecureSmsStore, so the same inputs can give different results
		// when that setting changes.
		int keyLength = SecureSmsStore.getKeyLength(context);
		if (stored.length() > keyLength) {
				if (input.length() == keyLength && stored.startsWith(input)) {
					flag = true;
				}
		}else if (stored.equals(input)) {
			flag = true;
		}
		return flag;
	}

	/**
	 * Returns the enclosing ScrollLayout to screen 0; the same three-parent nesting as in
	 * showPasswordDialog is required.
	 */
	final void showFirstPage(Context context) {
		((ScrollLayout) getParent().getParent().getParent()).scrollToScreen(0);
	}

	/**
	 * Contact mode 0 is set statically before launch; openPrivateContacts builds the same intent
	 * with mode 1. Any failure is printed and swallowed.
	 */
	final void openContactView(Context context) {
		try {
			    ContactControl.setContactMode(0);
			    Intent contactIntent = new Intent();
			    contactIntent.setClass(context, ContactControl.class);
			    contactIntent.putExtra("ViewContact", true);
			    context.startActivity(contactIntent);
		      
       } catch (Exception e) {
			e.printStackTrace();
       }
   }

	final void openPrivateContacts(Context context) {
		try {
			    ContactControl.setContactMode(1);
			    Intent protectIntent = new Intent();
			    protectIntent.setClass(context, ContactControl.class);
			    protectIntent.putExtra("ViewContact", true);
			    context.startActivity(protectIntent);

		    } catch (Exception e) {
			e.printStackTrace();
	      	}
       }

   /**
    * Launch failures, such as an activity that is not declared, are printed and swallowed, so the
    * click has no effect.
    */
   public void openCallRecords(Context context) {
       try {
           Intent intent = new Intent();
           intent.setClass(context, CallRecordsList.class);
           context.startActivity(intent);
           return;
       } catch (Exception e) {
           e.printStackTrace();
        }
   }

    /**
     * Opens mail through ConversationList when the email app is installed; otherwise it downloads
     * the app straight away on Wi-Fi, or asks the user first on any other connection or none.
     */
    public void launchEmail(Context context) {
           try {
               if(MmsApp.isEmailInstalled(context)){
                   ConversationList.openOrInstallMail(context);
               } else {
                  ConnectivityManager conMan = (ConnectivityManager) 
                  this.context.getSystemService(Context.CONNECTIVITY_SERVICE); 
                  NetworkInfo net50Info = conMan.getActiveNetworkInfo();
                  // getActiveNetworkInfo returns null when there is no active network, which falls
                  // through to the confirmation dialog rather than downloading.
                  if (net50Info != null && net50Info.getType() == ConnectivityManager.TYPE_WIFI) {
                       Toast.makeText(context, 
                       context.getString(R.string.auto_wifi_download_email),
                       Toast.LENGTH_LONG).show();
                       new AppDownloader().download(this.context, AppType.E_MAIL);
                   } else {
                       // Download and ignore are handled by the Item listeners; cancelling goes to
                       // ItemEmptyCancelListener.
                       new AlertDialogBuilder(context).setTitle(getResources().getString(R.string.show_action))
                         .setMessage(context.getString(R.string.email_install_tips))
                         .setPositiveButton(R.string.email_install_button_text1, new ItemEmailDownloadClickListener(this))
                         .setNegativeButton(R.string.email_install_button_text2, new ItemEmailIgnoreClickListener(this))
                         .setOnCancelListener(new ItemEmptyCancelListener(this))
                         .show();
                   }
               }
           } catch (Exception e) {
                e.printStackTrace();
           }
   }

   /**
    * Same install-or-download flow as launchEmail, but for the ESecure package and the
    * E_SECURE_SPACE download type.
    */
   public void launchESecure(Context context){
       try {
           if(MmsApp.isEsecureInstalled(context)){
               PackageManager packageManager = context.getPackageManager();
               Intent intent = new Intent();
               // getLaunchIntentForPackage returns null when the package has no launcher entry;
               // startActivity then throws, and the catch below prints the error.
               intent = packageManager.getLaunchIntentForPackage("ect.emessager.esecure");
               context.startActivity(intent);
           } else {
               ConnectivityManager conMan = (ConnectivityManager) 
               this.context.getSystemService(Context.CONNECTIVITY_SERVICE); 
               NetworkInfo net50Info = conMan.getActiveNetworkInfo();
               if (net50Info != null && net50Info.getType() == ConnectivityManager.TYPE_WIFI) {
                    Toast.makeText(context, 
                    context.getString(R.string.auto_wifi_download_esecure),
                    Toast.LENGTH_LONG).show();
                    new AppDownloader().download(this.context, AppType.E_SECURE_SPACE);
               }else {
                    // Positive goes to ItemRecommendClickListener; the negative button and cancel
                    // use the two no-op listener classes.
                    new AlertDialogBuilder(context).setTitle(getResources().getString(R.string.show_action))
                        .setMessage(context.getString(R.string.email_install_tips))
                		.setPositiveButton(R.string.email_install_button_text1, new ItemRecommendClickListener(this))
                        .setNegativeButton(R.string.email_install_button_text2, new ItemNoopClickListener(this))
                        .setOnCancelListener(new ItemNoopCancelListener(this))
                        .show();
               }
           }
        } catch (Exception e) {
           e.printStackTrace();
        }
   }

    /**
     * Starts the ScheduleMessage activity; exceptions are printed and swallowed, as in the other
     * launchers.
     */
    public void openScheduledMessages(Context context) {
        try {
              Intent intent = new Intent();
              intent.setClass(context, ScheduleMessage.class);
              context.startActivity(intent);
              return;
        } catch (Exception e) {
               e.printStackTrace();
        }
  }

    /**
     * Starts the LoveRecommend activity with the same swallow-on-failure handling.
     */
    public void openRecommendations(Context context) {
        try {
              Intent intent = new Intent();
              intent.setClass(context, LoveRecommend.class);
              context.startActivity(intent);
              return;
         } catch (Exception e) {
              e.printStackTrace();
         }
   }
    
    /**
     * Starts the ESpace activity with the same swallow-on-failure handling.
     */
    public void openESpace(Context context) {
        try {
              Intent intent = new Intent();
              intent.setClass(context, ESpace.class);
              context.startActivity(intent);
              return;
         } catch (Exception e) {
              e.printStackTrace();
         }
   }

    /**
     * Uses message mode 1 instead of the shared initialValue, then opens the same ConversationList
     * activity as openConversationList.
     */
    public void openPrivateConversations(Context context) {
           try {
                 ConversationList.setMessageMode(1);
                 Intent intent = new Intent();
                 intent.setClass(context, ConversationList.class);
                 context.startActivity(intent);
                 return;
            } catch (Exception e) {
                 e.printStackTrace();
            }
 }

    /**
     * Looks up the icon, name and container children and attaches the click listener to the
     * container, so clicks on any part of the cell reach ItemActionClickListener.
     */
    private void initViews() {
        this.iconView = ((ImageView) findViewById(R.id.grid_item_functiom_view));
        this.nameView = ((TextView) findViewById(R.id.grid_item_function_name));
        this.functionLayout = ((LinearLayout) findViewById(R.id.function_item_layout));
        this.functionLayout.setOnClickListener(new ItemActionClickListener(this));
    }

    /**
     * Views are resolved again before styling, so the fields and the click listener point at this
     * item's current children before the item's codes are applied.
     */
    public void bindItem(Context context, FunctionItem item) {
        initViews();
        this.itemType = item.getType();
        this.itemStyle = item.getStyle();
        applyItemStyle(this.itemType, this.itemStyle);
    }

    /**
     * The first argument is the function code, which selects the icon and label; the second is the
     * style code, which selects the background. Nothing changes if either child view is missing.
     */
    private void applyItemStyle(int functionStyle , int i) {
    	if (this.iconView == null || this.nameView == null) {
    		return;
    	}
    	// Only style 1 gives orange; 0 and every unknown value give blue.
    	switch(i) {
    	    case 0:
    	    	functionLayout.setBackgroundResource(R.drawable.main_button_blue);
    	    	break;
    	    case 1:
    	    	functionLayout.setBackgroundResource(R.drawable.main_button_orange);
    	    	break;
    		default:
    			functionLayout.setBackgroundResource(R.drawable.main_button_blue);
    			break;
    	}

        switch (functionStyle) {
        case 0:
        	this.iconView.setBackgroundResource(R.drawable.main_msg_chat);
        	this.nameView.setText(getResources().getString(R.string.main_layout_param_sms));
            break;
        case 2:
        	this.iconView.setBackgroundResource(R.drawable.main_contact);
        	this.nameView.setText(getResources().getString(R.string.main_layout_param_contact));
            break;
        case 3:
        	this.iconView.setBackgroundResource(R.drawable.main_call_record);
        	this.nameView.setText(getResources().getString(R.string.main_layout_param_call));
            break;
        case 5:
        	this.iconView.setBackgroundResource(R.drawable.main_email);
        	this.nameView.setText(getResources().getString(R.string.main_layout_param_email));
        	// Only this case sets the layout back to VISIBLE; the other known codes leave its
        	// visibility unchanged.
        	this.functionLayout.setVisibility(View.VISIBLE);
            break;
        case 213:
        	this.iconView.setBackgroundResource(R.drawable.main_soft_lock);
        	this.nameView.setText(getResources().getString(R.string.main_layout_param_lock));
            break;
        case 1:
        	this.iconView.setBackgroundResource(R.drawable.blife);
        	this.nameView.setText(getResources().getString(R.string.main_layout_param_espace));
            break;
         case 101:
        	this.iconView.setBackgroundResource(R.drawable.main_private_cloud);
        	this.nameView.setText(getResources().getString(R.string.main_layout_param_move_to_private_page));
            break;
        case 205:
        	this.iconView.setBackgroundResource(R.drawable.ect_funciton_disturb);
        	this.nameView.setText(getResources().getString(R.string.main_layout_param_disturb));
            break;
        case 206:
        	this.iconView.setBackgroundResource(R.drawable.main_integral_shop);
        	this.nameView.setText(getResources().getString(R.string.main_layout_param_shop));
            break;
        case 204:
        	this.iconView.setBackgroundResource(R.drawable.main_schedule_msg);
        	this.nameView.setText(getResources().getString(R.string.main_layout_param_schedule_message));
            break;
        case 104:
        	this.iconView.setBackgroundResource(R.drawable.main_apk_recommend);
        	this.nameView.setText(getResources().getString(R.string.main_layout_param_recommond));
            break;
        case 304:
        	this.iconView.setBackgroundResource(R.drawable.main_prevention);
        	this.nameView.setText(getResources().getString(R.string.main_layout_param_secure_option));
            break;
        case 103:
        	this.iconView.setBackgroundResource(R.drawable.main_private_setting);
        	this.nameView.setText(getResources().getString(R.string.main_layout_param_private_option));
            break;
        case 107:
        	this.iconView.setBackgroundResource(R.drawable.main_espace);
        	this.nameView.setText(getResources().getString(R.string.main_layout_param_espace));
        	break;
        case 203:
        	this.iconView.setBackgroundResource(R.drawable.main_private_record);
        	this.nameView.setText(getResources().getString(R.string.main_layout_param_private_call_history));
        	break;
        case 208:
        	this.iconView.setBackgroundResource(R.drawable.main_private_chat);
        	this.nameView.setText(getResources().getString(R.string.main_layout_param_private_sms));
        	break;
        case 210:
        	this.iconView.setBackgroundResource(R.drawable.main_private_contact);
        	this.nameView.setText(getResources().getString(R.string.main_layout_param_private_contact));
        	break;
        case 209:
        	this.iconView.setBackgroundResource(R.drawable.main_my_cloud);
        	this.nameView.setText(getResources().getString(R.string.main_layout_param_move_to_public_sms));
        	break;
        case 4:
			this.iconView.setBackgroundResource(R.drawable.esecure_icon);
			this.nameView.setText(getResources().getString(R.string.esecure_title));
			break;
        case 215:
			this.iconView.setBackgroundResource(R.drawable.file_safe_icon);
			this.nameView.setText(getResources().getString(R.string.file_safe_title));
			break;
        // Unknown codes get the SMS icon and label but make the layout INVISIBLE, so the grid slot
        // stays empty while keeping its place.
        default:
        	this.iconView.setBackgroundResource(R.drawable.main_msg_chat);
        	this.nameView.setText(getResources().getString(R.string.main_layout_param_sms));
           	this.functionLayout.setVisibility(View.INVISIBLE);
        	break;
        }
    }
}
