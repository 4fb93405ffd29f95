/*
 * Lets the user choose an avatar for themselves and for others, and stores the chosen drawable
 * resource id as a decimal string under the setting keys ESEC1038 and ESEC1039. Tapping either row
 * calls loadAvatars with that row's key and image set. loadAvatars marks the currently selected
 * image, fills a ListView inside a single reused dialog, then posts a message to updateHandler.
 * Confirming, cancelling and list rows are handled by AvatarConfirmListener, AvatarCancelListener,
 * AvatarListAdapter and the two handlers. The static getters read a stored choice back, with a
 * default picture for each key when nothing is stored.
 */
package security.Setting.Activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import ect.emessager.esms.R;

import com.ect.common.AlertDialogBuilder;
import com.ect.common.BaseDialog;

import security.Setting.SettingActivity;
import security.Setting.data.AvatarItem;
import security.Setting.pref.SettingStore;

/**两个选择头像按钮。可以选择相应的头像，保存到SettingStore相应的key*/
public class ChoiceAvatar extends SettingActivity {

	/**
	 * Index 0 is the default when nothing is stored under ESEC1039, and readAvatarRes falls back
	 * to the same drawable.
	 */
	static int otherAvatars[] = {
		R.drawable.ic_contact_picture,
		R.drawable.img_avatar_other_woman,
		R.drawable.img_avatar_other_man
	};
	
	/**
	 * Same order as otherAvatars; index 0 is the default for ESEC1038.
	 */
	static int selfAvatars[] = {
		R.drawable.my_contact_picture,
		R.drawable.img_avatar_self_woman,
		R.drawable.img_avatar_self_man
	};
	
	Context context = this;
	BaseDialog choiceDialog = null;
	RelativeLayout myAvatarLayout;
	RelativeLayout otherAvatarLayout;
	ListView avatarList = null;
	/**
	 * Raw stored value for the key being edited; an empty string means no choice has been saved.
	 */
	private String selectedAvatarId = "";
	String avatarValue = "";
	/**
	 * loadAvatars sets this to the selected item's drawable resource id, not to its list position.
	 */
	int selectedIndex = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.choice_avatar);
		// showChoiceDialog creates a new ListView each time it runs, replacing this one.
		avatarList = new ListView(context);
		initArguments();
		findViews();
		bindListeners();
	}

	private void initArguments() {
		
	}
	
	private void findViews() {
		myAvatarLayout = (RelativeLayout)findViewById(R.id.rel_main_my_avayar);
		otherAvatarLayout = (RelativeLayout)findViewById(R.id.rel_main_other_avayar);
	}
	
	private void bindListeners() {
		otherAvatarLayout.setOnClickListener(clickListener);
		myAvatarLayout.setOnClickListener(clickListener);
	}
	
	View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch(v.getId()){
			case R.id.rel_main_my_avayar:
				loadAvatars("ESEC1038",selfAvatars);
				break;
			case R.id.rel_main_other_avayar:
				loadAvatars("ESEC1039",otherAvatars);
				break;
			}
		}
		
	};

	private void loadAvatars(String key, int res[]){
		selectedAvatarId = SettingStore.getSetting(context, key, "");
		AvatarItem items[] = new AvatarItem[res.length];
		for(int i = 0; i < res.length; i++){
			AvatarItem item = new AvatarItem();
			item.setResId(res[i]);
			
			// With nothing stored, the first image (index 0) is preselected. Otherwise an item is
			// selected when its resource id, as a decimal string, equals the stored value.
			if(selectedAvatarId.equals("")){
				if(i == 0){
					item.setSelected(true);
				}
				else{
					item.setSelected(false);
				}
			}
			else{
				// Example: if the stored string equals String.valueOf(res[2]), only the third item
				// is selected. A stored id that is not in res selects nothing, and selectedIndex
				// keeps its previous value.
				item.setSelected(selectedAvatarId.equals(res[i]+""));
			}
			if(item.isSelected()){
				selectedIndex = item.getResId();
			}
			items[i] = item;
		}
		// Only one dialog exists; between the two keys, only its body and cancel message change.
		showChoiceDialog(items,key);
		// An empty message sent once the dialog body is set; AvatarUpdateHandler handles it.
		Message msg = updateHandler.obtainMessage();
		updateHandler.sendMessage(msg);
	}
	
	
	@Override
	protected void onResume() {
		super.setTitleResource(R.string.main_change_avatar);
		super.onResume();
	}

    private BaseDialog showChoiceDialog(final AvatarItem[] items, final String key) {

        // The first call builds the dialog with its OK and cancel listeners. Later calls reuse it,
        // so both avatar keys share those listeners.
        if (choiceDialog == null) {
        	choiceDialog = new AlertDialogBuilder(context).setTitle(R.string.choice_avatar).setPositiveButton(R.string.ok,
        			new AvatarConfirmListener(this)).setNegativeButton(R.string.cancel_action,
						new AvatarCancelListener(this)).create();
		}
        
		// The dialog gets a new cancel message from dialogHandler on every call.
		Message cancelMessage = dialogHandler.obtainMessage();
		choiceDialog.setCancelMessage(cancelMessage);
		LinearLayout viewLayout = new LinearLayout(context);
		// -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, and height fitted to the
		// content.
		viewLayout.setLayoutParams(new ViewGroup.LayoutParams(-1,-2));
		avatarList = new ListView(context);
		avatarList.setLayoutParams(new ViewGroup.LayoutParams(-1,-2));
		viewLayout.addView(avatarList);
		avatarList.setAdapter(new AvatarListAdapter(this,items,key));
		choiceDialog.setBodyView(viewLayout);
		
        return choiceDialog;
    }
    
    
    Handler dialogHandler = new AvatarDialogHandler(this);
    
    Handler updateHandler = new AvatarUpdateHandler(this);
	
	public static int getMyAvatarRes(Context context) {
		return readAvatarRes(context, "ESEC1038");
	}
	
	public static int getOtherAvatarRes(Context context) {
		return readAvatarRes(context, "ESEC1039");
	}
	
	/**
	 * An empty stored value returns the default drawable for the two known keys; anything else is
	 * parsed as an int resource id. An empty value under any other key, or a non-numeric string,
	 * makes parseInt throw NumberFormatException.
	 */
	private static int readAvatarRes(Context context, String key) {
		String selAvatar = SettingStore.getSetting(context, key, "");
		if(selAvatar.equals("")) {
			if(key.equals("ESEC1038")) {
				return R.drawable.my_contact_picture;
			} else if(key.equals("ESEC1039")) {
				return R.drawable.ic_contact_picture;
			}
		}
		return Integer.parseInt(selAvatar);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}
	
}
