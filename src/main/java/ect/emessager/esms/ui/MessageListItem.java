package ect.emessager.esms.ui;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.provider.Telephony;
import android.text.method.KeyListener;
import android.text.method.PasswordTransformationMethod;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ect.common.AesCipher;
import com.ect.common.AlertDialogBuilder;
import com.ect.common.BaseDialog;
import com.ect.common.StringUtil;
import com.ixvafen.SecureSmsStore;

import java.io.File;
import java.util.ArrayList;

import ect.emessager.esms.R;
import ect.emessager.esms.transaction.SmsSender2;

import security.Setting.util.DecryptDialogHelper;

/**
 * One message row of a conversation. A message whose text carries the key-length field stays
 * encrypted until the user enters the key (or the private password); received messages that ask
 * for a return receipt offer one; links, voice clips and MMS slides open on a tap.
 */
public class MessageListItem extends LinearLayout implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {
    /** Takes the return-receipt actions of the rows: 1 send, 2 edit, 3 cancel. */
    static LogSink logSink;
    static MediaPlayer mediaPlayer;
    static boolean playing;
    private static final ArrayList<MessageItem> selectedItems = new ArrayList<MessageItem>();
    private static MessageItem detailsItem;

    final Context mContext;
    String decryptKey = "";
    String inputText = "";
    MessageItem currentMessage;
    int keyboardMode = 2;
    KeyListener primaryKeyListener = new NumberInputListener(this);
    KeyListener secondaryKeyListener = new NumericKeyListener(this);
    ImageView leftSoundImage;
    ImageView rightSoundImage;
    Handler leftSoundHandler = new LeftSoundHandler(this);
    Handler rightSoundHandler = new RightSoundHandler(this);
    Handler handler;
    View sendingIndicator;
    View failedIndicator;
    private TextView bodyView;
    private TextView dateView;
    private CheckBox selectBox;
    private Button decryptButton;
    private Button receiptButton;

    public MessageListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        bodyView = (TextView) findViewById(R.id.text_view);
        dateView = (TextView) findViewById(R.id.date_view);
        selectBox = (CheckBox) findViewById(R.id.select_box);
        decryptButton = (Button) findViewById(R.id.decrypt_button);
        receiptButton = (Button) findViewById(R.id.receipt_button);
        sendingIndicator = findViewById(R.id.sending_indicator);
        failedIndicator = findViewById(R.id.failed_indicator);
        leftSoundImage = (ImageView) findViewById(R.id.left_sound);
        rightSoundImage = (ImageView) findViewById(R.id.right_sound);
        bodyView.setOnClickListener(this);
        bodyView.setOnLongClickListener(new ContextMenuLongClickListener(this));
        bodyView.setOnCreateContextMenuListener(new EmptyContextMenuListener(this));
        decryptButton.setOnClickListener(this);
        receiptButton.setOnClickListener(this);
        leftSoundImage.setOnClickListener(this);
        rightSoundImage.setOnClickListener(this);
        dateView.setOnClickListener(new DetailClickListener(this));
        selectBox.setOnCheckedChangeListener(this);
    }

    public static ArrayList<MessageItem> getSelectedItems() {
        return selectedItems;
    }

    public static void clearSelectedItems() {
        selectedItems.clear();
    }

    /** The row of this message shows its details under the date. */
    static void setDetailsItem(MessageItem item) {
        detailsItem = item;
    }

    public MessageItem getMessageItem() {
        return currentMessage;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void setSelectVisibility(int visibility) {
        selectBox.setVisibility(visibility);
    }

    /** True when the text carries the key-length field of an encrypted message. */
    static boolean isLocked(MessageItem item) {
        return item.getSubject() != null && SecureSmsStore.isEncryptedCheck(item.getSubject());
    }

    public void bind(ContactInfoCache cache, MessageItem item, int displayMode) {
        currentMessage = item;
        String text = item.getSubject() == null ? "" : item.getSubject();
        boolean locked = isLocked(item);
        bodyView.setText(locked ? text : SecureSmsStore.normalizeCipherText(text));
        if (!locked) {
            Linkify.addLinks(bodyView, Linkify.ALL);
        }
        decryptButton.setVisibility(locked ? View.VISIBLE : View.GONE);
        dateView.setText(item == detailsItem ? details(item) : item.timestamp);
        boolean outgoing = Telephony.Sms.isOutgoingFolder(item.getBox());
        boolean receipt = !outgoing && new StringUtil().getField(text, "H") != null;
        receiptButton.setVisibility(receipt ? View.VISIBLE : View.GONE);
        sendingIndicator.setVisibility(item.isPendingDelivery() ? View.VISIBLE : View.GONE);
        failedIndicator.setVisibility(item.isFailed() ? View.VISIBLE : View.GONE);
        failedIndicator.setOnClickListener(item.isMms() ? new ResendClickListener(this, item) : new ResendOrRetryListener(this));
        boolean voice = isVoice(text);
        leftSoundImage.setVisibility(voice && !outgoing ? View.VISIBLE : View.GONE);
        rightSoundImage.setVisibility(voice && outgoing ? View.VISIBLE : View.GONE);
        selectBox.setOnCheckedChangeListener(null);
        selectBox.setChecked(indexOf(item) >= 0);
        selectBox.setOnCheckedChangeListener(this);
    }

    private static boolean isVoice(String text) {
        return text.endsWith(".amr") && new File(text).exists();
    }

    private static int indexOf(MessageItem item) {
        for (int i = 0; i < selectedItems.size(); i++) {
            if (selectedItems.get(i).rowId == item.rowId && selectedItems.get(i).type.equals(item.type)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        int index = indexOf(currentMessage);
        if (checked && index < 0) {
            selectedItems.add(currentMessage);
        } else if (!checked && index >= 0) {
            selectedItems.remove(index);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == decryptButton) {
            showDecryptDialog(currentMessage);
        } else if (v == receiptButton) {
            showReceiptDialog(bodyView.getText().toString());
        } else if (v == leftSoundImage || v == rightSoundImage) {
            play(bodyView.getText().toString(), v == rightSoundImage);
        } else if (currentMessage.isMms()) {
            new ShowInfoClickListener(this, currentMessage).onClick(v);
        } else {
            showLinks();
        }
    }

    private void showLinks() {
        URLSpan[] spans = bodyView.getUrls();
        if (spans.length == 0) {
            return;
        }
        ArrayList<String> urls = new ArrayList<String>();
        for (URLSpan span : spans) {
            urls.add(span.getURL());
        }
        new android.app.AlertDialog.Builder(mContext).setTitle(R.string.show_action)
                .setAdapter(new LinkIconAdapter(this, mContext, android.R.layout.select_dialog_item, urls), new OpenUrlListener(this, urls))
                .setNegativeButton(R.string.cancel, new DismissListener(this)).show();
    }

    private void showReceiptDialog(String text) {
        new AlertDialogBuilder(mContext).setTitle(R.string.returnReceiptDefaultText).setMessage(text)
                .setPositiveButton(R.string.ok, new ReturnReceiptListener(this, text))
                .setNeutralButton(mContext.getString(R.string.menu_edit), new ReturnReceiptSendListener(this, text))
                .setNegativeButton(R.string.cancel, new CancelReceiptListener(this)).show();
    }

    /** Plays a voice clip, with the sound waves moving on its side. */
    private void play(String path, boolean outgoing) {
        try {
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(path);
            mediaPlayer.setOnCompletionListener(new PlaybackCompletionListener(this));
            mediaPlayer.prepare();
            mediaPlayer.start();
            playing = true;
            new SoundAnimationThread(this, 300, outgoing).start();
        } catch (Exception e) {
            playing = false;
        }
    }

    /** Asks the key (or the private password) of an encrypted message. */
    final void showDecryptDialog(MessageItem item) {
        DecryptDialogHelper helper = DecryptDialogHelper.getInstance();
        View body = helper.createLayout(mContext);
        helper.setFirstRowVisibility(View.GONE);
        helper.setSecondRowVisibility(View.VISIBLE);
        EditText keyEdit = helper.getEditText();
        keyEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        keyEdit.setKeyListener(keyboardMode == 2 ? primaryKeyListener : secondaryKeyListener);
        helper.getToggleButton().setVisibility(View.VISIBLE);
        helper.getToggleButton().setOnClickListener(new KeyListenerToggleListener(this, helper));
        BaseDialog dialog = new AlertDialogBuilder(mContext).setView(body).setTitle(R.string.decrypt_string)
                .setPositiveButton(R.string.ok, new DecryptKeyClickListener(this, helper, item))
                .setNegativeButton(R.string.cancel, new ClearKeyClickListener(this)).create();
        dialog.setOnDismissListener(new KeyboardDismissListener(this, dialog));
        keyEdit.setOnFocusChangeListener(new SoftInputFocusListener2(this, dialog));
        dialog.show();
    }

    /**
     * Shows the plain text of an accepted message. A text that the app's own keys do not open is
     * decrypted with the key the user gave.
     */
    final void showDecrypted(MessageItem item) {
        String text = SecureSmsStore.normalizeCipherText(item.getSubject());
        if (SecureSmsStore.isTransportEncrypted(item)) {
            String stored = SecureSmsStore.decryptText(item.getSubject());
            int bits = "1".equals(new StringUtil().getField(stored, "A")) ? 256 : 128;
            try {
                text = new AesCipher("AES", "SHA1PRNG", bits).decrypt(decryptKey, StringUtil.extractPayload(stored));
            } catch (Exception e) {
                return;
            }
        }
        bodyView.setText(text);
        decryptButton.setVisibility(View.GONE);
    }

    private String details(MessageItem item) {
        return mContext.getString(R.string.view_message_details) + ": " + item.getAddress() + ", "
                + TextUtil.formatTimeStamp(mContext, item.date, true);
    }

    /** The details of the message in a dialog. */
    final void showDetails() {
        new AlertDialogBuilder(mContext).setTitle(R.string.view_message_details).setMessage(details(currentMessage))
                .setPositiveButton(R.string.ok, new DismissListenerAlt(this)).show();
    }

    /** Sends a failed SMS again and drops the failed copy. */
    final void retrySend() {
        MessageItem item = currentMessage;
        sendingIndicator.setVisibility(View.VISIBLE);
        failedIndicator.setVisibility(View.GONE);
        new SmsSender2(mContext, new String[] { item.getAddress() }, item.getSubject(), item.getThreadId(), false)
                .send(item.getThreadId());
        if (item.uri != null) {
            mContext.getContentResolver().delete(item.uri, null, null);
        }
    }

    /** Sends a failed message of the app's own store again. */
    final void resendMessage(MessageItem item) {
        ComposeMessageActivity compose = mContext instanceof ComposeMessageActivity ? (ComposeMessageActivity) mContext : null;
        SecureSmsStore.resendMessage(mContext, item, compose == null ? null : compose.conversation, false, handler);
    }
}
