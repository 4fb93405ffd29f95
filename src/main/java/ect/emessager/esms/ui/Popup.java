/*
 * Shows incoming SMS messages in a floating window where each message is a page in a shared
 * flipper that the user swipes through, replies to, or answers with a return receipt. onCreate
 * wires the buttons to listener objects, reads the launching intent and calls handleIntent to add
 * the first page, and onNewIntent calls handleIntent again so later messages are appended to the
 * same window. Bodies judged secure are unwrapped, AES-decrypted and passed through
 * SecureSmsStore.decryptText before display. Static fields let listeners and static helpers reach
 * the live window, and a static rotating list of app recommendations fills a link bar that is
 * hidden when the list is empty.
 */
package ect.emessager.esms.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.Telephony;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.text.method.NumberKeyListener;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ect.common.AesCipher;
import com.ect.common.AlertDialogBuilder;
import com.ect.common.BaseDialog;
import com.ect.common.StringUtil;
import com.ixvafen.MessageNotifier;
import com.ixvafen.SecureContacts;
import com.ixvafen.SecureSmsStore;
import com.umeng.analytics.MobclickAgent;

import ect.emessager.esms.R;
import ect.emessager.esms.conversation.ContactList;
import ect.emessager.esms.conversation.Conversation;
import ect.emessager.esms.disposal.Logger;
import ect.emessager.esms.disposal.StatisticsUploader;
import ect.emessager.esms.network.NetworkUtil;
import ect.emessager.esms.transaction.SmsSender;
import ect.emessager.esms.transaction.SmsSender2;
import ect.emessager.esms.ui.im.AppPrefs;
import ect.emessager.esms.ui.im.SoftUpdater;
import ect.emessager.esms.voice.VoiceInput;

import security.Setting.util.DecryptDialogHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Implements OnMessageViewListener so each MessageView can report when it is ready; the binding
 * work is then posted to this activity's handler.
 */
public class Popup extends Activity implements OnMessageViewListener {

    /**
     * Used as the log tag when sending a reply fails in sendReply.
     */
    private static String TAG = "popup";					
	Animation slideLeftIn;
	Animation slideLeftOut;
	Animation slideRightIn;
	Animation slideRightOut;
	private ImageView closeImageView;
	private Button viewMessageButton;

	private TextView adView;
	/**
	 * Set to the newest popup in onCreate and cleared in onDestroy only while it still points to
	 * that popup; static helpers and sendReply reach the window through it.
	 */
	public static Popup instance;
	private LinearLayout mainLayout;
	/**
	 * Static so getReplyText and updateReturnReceiptViews can read the current page without an
	 * activity reference; null after the owning popup is destroyed.
	 */
	public static MyViewFlipper viewFlipper;
	public static GestureDetector gestureDetector;
	public static View.OnTouchListener touchListener;
	
	private Button sendReturnReceiptButton;
	private Button editReturnReceiptButton;
	private Button notSendReturnReceiptButton;
	private Button deleteMessageButton;
	private TextView needReturnReceiptTextView;

	static Button replyButton;
	EditText replyText;
	static Button cancelReplyButton;
	LinearLayout bottomPanel;
	Button holdMsgButton;
	Button readMsgButton;
	String smsSender;
	String messageBody;
    long timeMillis;
	String returnReceipt;
	VoiceInput voiceInput;
	public String smsTo = "smsto:";
	/**
	 * handleIntent stores the still-encrypted body, or null for a plain message, keyed by the
	 * message's timeMillis; two messages with the same time overwrite each other.
	 */
	HashMap<Long,String> bodyByTime = new HashMap<Long,String>();
	private Handler handler = new Handler();
	CountDownTimer countDownTimer;
	/**
	 * 1 when the message is treated as secure, 0 otherwise; onCreate sets it for the launching
	 * message and handleIntent overwrites it for every message before passing it to
	 * addTimedMessageView.
	 */
	int secureFlag = 0;
	private String encryptedBody;
	Uri messageUri;
	/**
	 * Key listener attached to the key field of the decrypt dialog; the toggle button in
	 * showDecryptDialog switches between the two listeners.
	 */
	NumberKeyListener inputKeyListener = new PopupInputKeyListener(this);
	NumberKeyListener numberKeyListener = new NumberInputKeyListener(this);
	int displayMode = 2;
	long messageId;
	int msgType;
	int sourceType;
	
	/**
	 * Reads the reply field inside the page currently shown, not the activity-level replyText, so
	 * the result follows the page the user swiped to; returns an empty string when the flipper is
	 * gone or the page has no such field.
	 */
	public static String getReplyText() {
		if (viewFlipper != null) {
			EditText replyText = (EditText) ((MessageView) viewFlipper.getCurrentView()).findViewById(R.id.replyText);
			if (replyText != null && replyText.getText() != null) {
				return replyText.getText().toString();
			}
		}
		return "";
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent must come before handleIntent, because handleIntent reads everything through
		// getIntent(); without it the first message would be added again instead of the new one.
		setIntent(intent);
		handleIntent();

		// The recommendation list is static and shared by all popups, so it is rebuilt and read
		// under its own lock.
		synchronized (recommendList) {
			Map<String,String> new_recommend_apps = AppPrefs.getAppRecommendMap(this);
			// An empty list is refilled from the stored map; a filled list is replaced only when
			// the stored map is non-empty, so an empty map never wipes recommendations already
			// loaded.
			if (recommendList == null || recommendList.size() == 0) {
				recommendList.clear();
				// Each map entry becomes a single-entry map so entries can be picked by position
				// later.
				for (Map.Entry<String, String> entry : new_recommend_apps.entrySet()) {
					Map<String, String> mapTemp = new HashMap<String, String>();
					mapTemp.put(entry.getKey(), entry.getValue());
					recommendList.add(mapTemp);
				}
			} else if (!recommendList.equals(new_recommend_apps) && new_recommend_apps != null && new_recommend_apps.keySet().size() != 0) {
				recommendList.clear();
				for (Map.Entry<String, String> entry : new_recommend_apps.entrySet()) {
					Map<String, String> mapTemp = new HashMap<String, String>();
					mapTemp.put(entry.getKey(), entry.getValue());
					recommendList.add(mapTemp);
				}
			}

			// Shows one recommendation per call and advances the shared index; with three entries
			// and an index of 3, the index wraps to 0, the first entry is shown and the index
			// becomes 1.
			if (recommendList != null && recommendList.size() != 0) {
				if (recommendIndex >= recommendList.size()) {
					recommendIndex = 0;
				}
				String appname = recommendList.get(recommendIndex).keySet().iterator().next();
				// The map key becomes the link target and the value the visible text;
				// LinkMovementMethod makes the link clickable.
				String htmlText = String.format("<a href=\"%s\">%s</a>", appname, recommendList.get(recommendIndex).get(appname));
	
				recommendIndex++;
				adView.setText(Html.fromHtml(htmlText));
				adView.setMovementMethod(LinkMovementMethod.getInstance());
			} else {
				// With nothing to show, the bar's height is taken off the main layout's fixed
				// height before hiding it; the check for positive values skips WRAP_CONTENT and
				// MATCH_PARENT, which are negative constants.
				int height = ((android.widget.LinearLayout.LayoutParams) adView.getLayoutParams()).height;
				LinearLayout mainLayout = (LinearLayout) findViewById(R.id.MainLayout);
				FrameLayout.LayoutParams layoutparams = (FrameLayout.LayoutParams) mainLayout.getLayoutParams();
				if (layoutparams.height > 0 && height > 0) {
					layoutparams.height -= height;
				}
				mainLayout.setLayoutParams(layoutparams);
				adView.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Reads the message from the current intent, decrypts it if needed and adds it to the flipper.
	 */
	private void handleIntent() {
		String sender = getIntent().getStringExtra("smsSender");
		long time = getIntent().getLongExtra("timeMillis", 0L);
		String receipt = getIntent().getStringExtra("returnReceipt");
		String body;
		// Since && binds tighter than ||, a message is secure if an unknown sender sent encrypted
		// text, if contact security is on and the sender's type is 1, if a stored contact is set
		// to show secure messages, or if the alternate check matches; secure bodies stay raw,
		// others are normalized.
		if (!SecureContacts.isStoredPhone(instance, sender) && SecureSmsStore.isEncryptedText(getIntent().getStringExtra("smsMessageBody"))
				|| (SecureContacts.isContactsSecureEnabled(instance) && SecureContacts.getSecureType(instance, sender) == 1)
				|| (SecureContacts.isStoredPhone(instance, sender) && SecureContacts.isDefaultShowSecureMessage(instance))
				|| SecureSmsStore.isEncryptedCheckAlt(getIntent().getStringExtra("smsMessageBody"))) {
			secureFlag = 1;
			body = getIntent().getStringExtra("smsMessageBody");
		} else {
			secureFlag = 0;
			body = SecureSmsStore.normalizeCipherText(getIntent().getStringExtra("smsMessageBody"));
		}
		// Reset for every message so a plain message records null rather than the previous
		// message's cipher text.
		encryptedBody = null;
		// Two cipher forms are accepted: the whole body, or a payload extracted from it; either is
		// unwrapped, AES-decrypted with a fixed key and passed to SecureSmsStore.decryptText.
		if (StringUtil.isCipherText(body)) {
			encryptedBody = body;
			String plainText = StringUtil.unwrapCipherText(body);
			AesCipher aes = new AesCipher("AES", "SHA1PRNG", 128);
			try {
				plainText = aes.decrypt("YOUR_AES_KEY", plainText);
			} catch (Exception e) {
				e.printStackTrace();
			}
			body = SecureSmsStore.decryptText(plainText);
			secureFlag = 1;
		} else if (StringUtil.isCipherText(StringUtil.extractPayload(body))) {
			encryptedBody = StringUtil.extractPayload(body);
			String plainText = StringUtil.unwrapCipherText(encryptedBody);
			AesCipher aes = new AesCipher("AES", "SHA1PRNG", 128);
			try {
				plainText = aes.decrypt("YOUR_AES_KEY", plainText);
			} catch (Exception e) {
				e.printStackTrace();
			}
			body = SecureSmsStore.decryptText(plainText);
			secureFlag = 1;
		}
		bodyByTime.put(time, encryptedBody);
		long threadId = -1L;
		// Only a positive thread id from the intent is used; anything else leaves -1.
		if (getIntent().getLongExtra("threadId", -1L) > 0L) {
			threadId = getIntent().getLongExtra("threadId", -1L);
		}
		// A positive smsId adds a timed page carrying secureFlag; otherwise the message must come
		// with a messageUri.
		if (getIntent().getLongExtra("smsId", -1L) > 0L) {
			long smsId = getIntent().getLongExtra("smsId", -1L);
			viewFlipper.addTimedMessageView(sender, body, smsId, Long.valueOf(time), receipt, threadId, secureFlag);
		} else {
			if (getIntent().getStringExtra("messageUri") == null) {
				// With neither an smsId nor a uri nothing is added and the page counter is not
				// updated.
				messageUri = null;
				return;
			}
			Uri uri = Uri.parse(getIntent().getStringExtra("messageUri"));
			viewFlipper.addMessageView(sender, body, uri, Long.valueOf(time), receipt, threadId);
		}
		// The counter is one-based; showing child index 1 of 3 pages gives "(2/3)".
		if (viewFlipper != null && viewFlipper.getCurrentView() != null) {
			((TextView) viewFlipper.getCurrentView().findViewById(R.id.currentTextView))
					.setText("(" + (viewFlipper.getDisplayedChild() + 1) + "/" + viewFlipper.getChildCount() + ")");
		}
	}
	
	/**
	 * Static so the rotation position survives across popups; each onCreate or onNewIntent
	 * advances it by one.
	 */
	static private ArrayList<Map<String, String>> recommendList = new ArrayList<Map<String, String>>();
	static private int recommendIndex = 0;

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		
		// 发送启动.
		StatisticsUploader uploader = new StatisticsUploader();
		uploader.sendStartUseIfNeeded(this);
		Logger.info("MobclickAgent", "popup_Create");
		MobclickAgent.onEvent(this, "popup_Create");

		// Window features must be requested before setContentView, or Android throws an
		// AndroidRuntimeException.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.popup);
		
		//初始化
		returnReceipt = new String("");
		// Set before listeners are built and before handleIntent, which passes instance to
		// SecureContacts.
		instance = this;
		gestureDetector = new GestureDetector(new SwipeGestureListener(this));
		touchListener = new PopupTouchListener(this);

		//底部panle
		bottomPanel = (LinearLayout) this.findViewById(R.id.bottom_panel_popup);

		// Recommendations are fetched on a background thread only when this preference is blank
		// and the network is available.
		if (PreferenceManager.getDefaultSharedPreferences(instance).getString("KSAR_3020", "").trim().equals("")
				&& NetworkUtil.isNetworkAvailable(this)) {
			new Thread(new AppRecommendRunnable(this)).start();
		}

		adView = (TextView) findViewById(R.id.popup_ad_view);

		synchronized (recommendList) {
			Map<String,String> new_recommend_apps = AppPrefs.getAppRecommendMap(this);
			if (recommendList == null || recommendList.size() == 0) {
				recommendList.clear();
				for (Map.Entry<String, String> entry : new_recommend_apps.entrySet()) {
					Map<String, String> mapTemp = new HashMap<String, String>();
					mapTemp.put(entry.getKey(), entry.getValue());
					recommendList.add(mapTemp);
				}
			} else if (!recommendList.equals(new_recommend_apps) && new_recommend_apps != null && new_recommend_apps.keySet().size() != 0) {
				recommendList.clear();
				for (Map.Entry<String, String> entry : new_recommend_apps.entrySet()) {
					Map<String, String> mapTemp = new HashMap<String, String>();
					mapTemp.put(entry.getKey(), entry.getValue());
					recommendList.add(mapTemp);
				}
			}

			if (recommendList != null && recommendList.size() != 0) {
				if (recommendIndex >= recommendList.size()) {
					recommendIndex = 0;
				}
				String appname = recommendList.get(recommendIndex).keySet().iterator().next();
				String htmlText = String.format("<a href=\"%s\">%s</a>", appname, recommendList.get(recommendIndex).get(appname));
	
				recommendIndex++;
				adView.setText(Html.fromHtml(htmlText));
				adView.setMovementMethod(LinkMovementMethod.getInstance());
			} else {
				int height = ((android.widget.LinearLayout.LayoutParams) adView.getLayoutParams()).height;
				LinearLayout mainLayout = (LinearLayout) findViewById(R.id.MainLayout);
				FrameLayout.LayoutParams layoutparams = (FrameLayout.LayoutParams) mainLayout.getLayoutParams();
				if (layoutparams.height > 0 && height > 0) {
					layoutparams.height -= height;
				}
				mainLayout.setLayoutParams(layoutparams);
				adView.setVisibility(View.GONE);
			}
		}
		
	

		findViewById(R.id.copy_content).setOnClickListener(new CopyContentClickListener(this));
		
		
		((Button) findViewById(R.id.voice)).setOnClickListener(new PopupVoiceClickListener(this));


		deleteMessageButton = (Button) this.findViewById(R.id.delete_message);
		deleteMessageButton.setOnClickListener(new PopupDeleteClickListener(this));

		viewFlipper = (MyViewFlipper)this.findViewById(R.id.myViewFlipper);
		slideLeftIn = AnimationUtils.loadAnimation(this, R.anim.slide_left_in);
		slideLeftOut = AnimationUtils.loadAnimation(this, R.anim.slide_left_out);
		slideRightIn = AnimationUtils.loadAnimation(this, R.anim.slide_right_in);
		slideRightOut = AnimationUtils.loadAnimation(this, R.anim.slide_right_out);

        closeImageView = (ImageView) this.findViewById(R.id.closeImageView);
        closeImageView.setOnClickListener(new PopupCloseClickListener(this));
		
        //Return Receipt
        needReturnReceiptTextView = (TextView) findViewById(R.id.needReturnReceiptTextView);
        sendReturnReceiptButton = (Button) findViewById(R.id.buttonSendReturnReceipt);
        editReturnReceiptButton = (Button) findViewById(R.id.buttonEditReturnReceipt);
        notSendReturnReceiptButton = (Button) findViewById(R.id.buttonNotSendReturnReceipt);
        replyText = (EditText) findViewById(R.id.replyText);
        replyButton = (Button) findViewById(R.id.reply);
        cancelReplyButton = (Button) findViewById(R.id.cancelReply);

        replyButton.setOnClickListener(new PopupMarkReadClickListener(this));
    
    	viewMessageButton = (Button) findViewById(R.id.viewMessage);
        if (viewMessageButton != null) {
        	viewMessageButton.setOnClickListener(new PopupSecureClickListener(this));
        }
        holdMsgButton = (Button) this.findViewById(R.id.hold_msg);
        if (holdMsgButton != null) {
        	holdMsgButton.setOnClickListener(new PopupArchiveClickListener(this));
        }
        readMsgButton = (Button) findViewById(R.id.read_msg);
        if (readMsgButton != null) {
        	readMsgButton.setOnClickListener(new PopupNextClickListener(this));
        }
        cancelReplyButton.setOnClickListener(new CancelClickListener(this));
        // Runs for 4000 ms with a tick every 1000 ms.
        countDownTimer = new CancelCountDownTimer(this, 4000L, 1000L);
        smsSender = this.getIntent().getStringExtra("smsSender");
        timeMillis = this.getIntent().getLongExtra("timeMillis", 0);
        returnReceipt = this.getIntent().getStringExtra("returnReceipt");
        
        Logger.debug("setupview status", "user status = " + SecureContacts.getSecureType(instance, smsSender) +  "user mode = " + SecureContacts.isContactsSecureEnabled(instance) + " sys status = " + SecureContacts.isDefaultShowSecureMessage(instance));
        
        // Uses the same security rules as handleIntent plus two direct cipher checks, and chooses
        // the read button's label: decrypt for secure messages, read for plain ones.
        if (!SecureContacts.isStoredPhone(instance, smsSender) && SecureSmsStore.isEncryptedText(this.getIntent().getStringExtra("smsMessageBody")) || 
        		(SecureContacts.isContactsSecureEnabled(instance) && SecureContacts.getSecureType(instance, smsSender) == 1) ||
        		(SecureContacts.isStoredPhone(instance, smsSender) && SecureContacts.isDefaultShowSecureMessage(instance)) ||
        		SecureSmsStore.isEncryptedText(this.getIntent().getStringExtra("smsMessageBody")) ||
        		StringUtil.isCipherText(StringUtil.extractPayload(this.getIntent().getStringExtra("smsMessageBody")))) {
        	
        	secureFlag = 1;
        	
        	readMsgButton.setText(getResources().getString(R.string.decrypt_string));
			bottomPanel.setVisibility(View.VISIBLE);
			messageBody = this.getIntent().getStringExtra("smsMessageBody");
			// When the extracted payload is cipher text, messageBody is decoded the same way as in
			// handleIntent; a failed AES step leaves the unwrapped text for decryptText.
			if (StringUtil.isCipherText(StringUtil.extractPayload(this.getIntent().getStringExtra("smsMessageBody")))){
				messageBody = StringUtil.extractPayload(messageBody);
				messageBody = StringUtil.unwrapCipherText(messageBody);
		        AesCipher aes = new AesCipher("AES", "SHA1PRNG", 128);
		        try {
		            messageBody = aes.decrypt("YOUR_AES_KEY", messageBody);
		        } catch (Exception e1) {
			    	e1.printStackTrace();
		        }
				messageBody = SecureSmsStore.decryptText(messageBody);
			}
		} else {
			bottomPanel.setVisibility(View.VISIBLE);
			secureFlag = 0;
			readMsgButton.setText(getResources().getString(R.string.read_message));
			messageBody = SecureSmsStore.normalizeCipherText(this.getIntent().getStringExtra("smsMessageBody"));
		}
		
		// handleIntent reads the intent again, recomputes secureFlag and adds the first page;
		// messageBody and the button label computed above are kept separately.
		this.handleIntent();
		

		mainLayout = (LinearLayout) findViewById(R.id.MainLayout);
		// The main layout is set to the full display width and a wrap-content height.
		if (bottomPanel.getVisibility() == View.VISIBLE) {
			int display_width = getWindowManager().getDefaultDisplay().getWidth();
			getWindowManager().getDefaultDisplay().getHeight();

			FrameLayout.LayoutParams layoutparams = (FrameLayout.LayoutParams) mainLayout.getLayoutParams();
			layoutparams.width = display_width;
			layoutparams.height = FrameLayout.LayoutParams.WRAP_CONTENT;
			mainLayout.setLayoutParams(layoutparams);
		} else {
			int display_width = getWindowManager().getDefaultDisplay().getWidth();
			getWindowManager().getDefaultDisplay().getHeight();
			FrameLayout.LayoutParams layoutparams = (FrameLayout.LayoutParams) mainLayout.getLayoutParams();
			layoutparams.height = FrameLayout.LayoutParams.WRAP_CONTENT;
			layoutparams.width = display_width;
			mainLayout.setLayoutParams(layoutparams);
		}

        //Return Receipt
    	if (returnReceipt != null) {
    		showReturnReceiptView();
    	} else {
    		showReplyView();
    	}
		sendReturnReceiptButton.setOnClickListener(new ReturnReceiptClickListener(this));
		

		editReturnReceiptButton.setOnClickListener(new ReturnReceiptSetClickListener(this));

		notSendReturnReceiptButton.setOnClickListener(new PopupActionClickListener(this));
        
        //实现自动跟新功能
        SoftUpdater softUpdater = new SoftUpdater();
        softUpdater.scheduleCheck(this);
		Logger.info("softupdate", "AutoCheckSoftUpdate L:Popup");
	}

    @Override
    protected void onDestroy() {
        if (voiceInput != null) {
            voiceInput.destroy();
        }      
        // Statics are cleared only when this popup still owns them; a newer popup may already have
        // replaced them, and clearing would break that window.
        if (instance == this) {
            instance = null;
            viewFlipper = null;
            gestureDetector = null;
            touchListener = null;
            replyButton = null;
            cancelReplyButton = null;
        }
        super.onDestroy();
    }
 
    /**
     * Builds a password-style dialog from the DecryptDialogHelper singleton with only the second
     * row shown; the prompt depends on whether number is encrypted text, and the OK button hands
     * number and messageView to DecryptDialogClickListener.
     */
    final void showDecryptDialog(Context context, String number, MessageView messageView) {
    	DecryptDialogHelper helper = DecryptDialogHelper.getInstance();
		final LinearLayout layout = helper.createLayout(context);
		
		final EditText pop1 = helper.getFirstEdit();
		final EditText pop2 = helper.getSecondEdit();
		
		pop1.setTransformationMethod(PasswordTransformationMethod.getInstance());
		pop2.setTransformationMethod(PasswordTransformationMethod.getInstance());
		
		helper.getHintView().setVisibility(View.GONE);
		helper.setFirstRowVisibility(View.GONE);
		helper.setSecondRowVisibility(View.VISIBLE);
	    
		if (SecureSmsStore.isEncryptedText(number)) {
			helper.setPrompt(getResources().getString(R.string.input_transport_decrypt_key));
		} else {
			helper.setPrompt(getResources().getString(R.string.input_app_decrypt_key));
		}
	    
		pop2.setKeyListener(inputKeyListener);
		ImageButton btnKeyToggle = helper.getToggleButton();
		btnKeyToggle.setVisibility(View.VISIBLE);
		// The toggle listener receives the helper so it can switch the key field's input handling.
		View.OnClickListener getPassword = new KeyListenerToggleClickListener(this, helper);
		btnKeyToggle.setOnClickListener(getPassword);
		BaseDialog dialog = new AlertDialogBuilder(context).setView(layout).setTitle(getResources().getString(R.string.decrypt_string)).
		setPositiveButton(getResources().getString(R.string.ok), new DecryptDialogClickListener(this, helper, context, number, messageView))
		.setNegativeButton(getResources().getString(R.string.cancel), new EmptyDialogClickListener2(this)).create();
    
		pop2.setOnFocusChangeListener(new SoftInputFocusListener4(this, dialog));
		dialog.show();
    }
    
    /**
     * 显示回复界面
     * */
    final void showReplyView() {
		//隐藏回执
		needReturnReceiptTextView.setVisibility(View.GONE);
		sendReturnReceiptButton.setVisibility(View.GONE);
		editReturnReceiptButton.setVisibility(View.GONE);
		notSendReturnReceiptButton.setVisibility(View.GONE);
		//显示回复按钮
		replyText.setVisibility(View.VISIBLE);
		replyButton.setVisibility(View.VISIBLE);
    }
    
    /**
     * 显示回执界面
     * */
    private void showReturnReceiptView() {
		//显示回执
		needReturnReceiptTextView.setVisibility(View.VISIBLE);
		sendReturnReceiptButton.setVisibility(View.VISIBLE);
		editReturnReceiptButton.setVisibility(View.VISIBLE);
		notSendReturnReceiptButton.setVisibility(View.VISIBLE);
		//隐藏回复按钮
		replyText.setVisibility(View.GONE);
		replyButton.setVisibility(View.GONE);
    }

    /**
     * A null replyMessage means the text in the activity's reply field is sent.
     */
    final void sendReply(String replyMessage, String selectedText) {
        final TextView replyTextView = (TextView) Popup.instance.findViewById(R.id.replyText);
        if (replyMessage == null) {
        	replyMessage = replyTextView.getText().toString();
        }
		TextView currentTextView = (TextView)viewFlipper.getCurrentView().findViewById(R.id.FromTextView);
		TextView messageTextView = (TextView)viewFlipper.getCurrentView().findViewById(R.id.MessageTextView);
		
		final String recipient = ((MessageView) viewFlipper.getCurrentView()).getSenderAddress();
		messageTextView.getText().toString();
		
	    // Resolves the thread: a conversation in mode 0 gets a real thread id and the notifier
	    // moves its entries from the old id to it; other conversations keep their id; with no
	    // conversation one is created from the recipient.
	    ContactList recipients = ContactList.fromCsv(recipient, false, false);
	    Conversation conv = Conversation.getConversation(Popup.instance, recipients, ConversationList.getMessageMode(), true);
	    long threadId;
	    if (conv != null) {
	    	if (conv.getMode() == 0)
	    	{
	    		threadId = Telephony.Threads.getOrCreateThreadId(Popup.instance, recipient);
	    		MessageNotifier.updateThreadId(Popup.instance, conv.getThreadId(), threadId);
	    	} else {
	    		threadId = conv.getThreadId();
	    	}
	    } else {
	    	threadId = Telephony.Threads.getOrCreateThreadId(Popup.instance, recipient);
	    }
		final SmsSender sender = new SmsSender2(Popup.instance, conv, new String[] {recipient},
				replyMessage, 0, threadId, false, (byte) 0, null, null, null, null);
		if (sender != null) {
			try {
				sender.send(threadId);
			} catch (Exception e) {
				// On failure the method returns before clearing the field or removing the page, so
				// the user can retry.
				Log.e(TAG, "Failed to send SMS message, threadId=" + threadId, e);
				return;
			}
		}
		replyTextView.setText("");
	    
		
		// After a successful send the replied page is removed and the counter refreshed; when it
		// was the only page the popup closes.
		if (viewFlipper.getChildCount() > 1) {
			final int currentViewPosition = viewFlipper.getDisplayedChild();
			
			viewFlipper.removeViewAt(currentViewPosition);
			
			currentTextView = (TextView)viewFlipper.getCurrentView().findViewById(R.id.currentTextView);
			currentTextView.setText("(" + (viewFlipper.getDisplayedChild() + 1) + "/" + viewFlipper.getChildCount() +  ")");
		} else if (viewFlipper.getChildCount() == 1) {
			instance.finish();
		}
		
	}

	/**
	 * Mirrors the return-receipt icon of the current page: visible shows the receipt controls,
	 * gone shows the reply controls, and an invisible icon changes nothing; needs a live popup and
	 * flipper.
	 */
	public static void updateReturnReceiptViews() {
		ImageView returnReceiptImage = (ImageView)viewFlipper.getCurrentView().findViewById(R.id.needReturnReceiptImageView);
        TextView needReturnReceiptTextView = (TextView) instance.findViewById(R.id.needReturnReceiptTextView);
        Button sendReturnReceiptButton = (Button) instance.findViewById(R.id.buttonSendReturnReceipt);
        Button editReturnReceiptButton = (Button) instance.findViewById(R.id.buttonEditReturnReceipt);
        Button notSendReturnReceiptButton = (Button) instance.findViewById(R.id.buttonNotSendReturnReceipt); 
        EditText replyText = (EditText)instance.findViewById(R.id.replyText);
        Button replyButton = (Button)instance.findViewById(R.id.reply);
		
		if (returnReceiptImage.getVisibility() == View.VISIBLE) {

			//showing ReturnReceipt view
			needReturnReceiptTextView.setVisibility(View.VISIBLE);
			sendReturnReceiptButton.setVisibility(View.VISIBLE);
			editReturnReceiptButton.setVisibility(View.VISIBLE);
			notSendReturnReceiptButton.setVisibility(View.VISIBLE);

			//hindReplyView
			replyText.setVisibility(View.GONE);
			replyButton.setVisibility(View.GONE);
			
		} else if (returnReceiptImage.getVisibility() == View.GONE) {

			//hindReturnReceipt view
			needReturnReceiptTextView.setVisibility(View.GONE);
			sendReturnReceiptButton.setVisibility(View.GONE);
			editReturnReceiptButton.setVisibility(View.GONE);
			notSendReturnReceiptButton.setVisibility(View.GONE);
			
			//showing ReplyView
			replyText.setVisibility(View.VISIBLE);
			replyButton.setVisibility(View.VISIBLE);
			
			
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// All touches go to the static gesture detector, which turns swipes into page changes.
		return gestureDetector.onTouchEvent(event);
	}
	

	@Override
	public void onMessageViewReady(MessageView v) {
		// Posted to the handler created with the activity so the binding runs on the main thread
		// after the current work finishes.
		handler.post(new MessageBindRunnable(this, v));
	}
    
}
