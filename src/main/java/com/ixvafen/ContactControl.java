/*
 * An Android activity that shows a tabbed contact list. The static tabMode picks which source
 * fills the shared static contactList: AddressFilter, SecureContacts or BlackListStore. That list
 * is then bound through ContactSimpleAdapter, or through a cursor adapter on the black-list tab
 * 12. The activity registers itself with many services in onCreate and onResume, and many of them
 * are removed again in onDestroy. Their callbacks either post work to a main-thread Handler or
 * start background threads for reloads and searches. Selected ids and pending numbers live in
 * static lists, so a later instance of the screen sees the selection an earlier one made.
 */
package com.ixvafen;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ixvafen.BlackList.BlackListListener;
import com.ixvafen.BlackList.BlackListStore;

import ect.emessager.esms.ECTActivity;
import ect.emessager.esms.MmsApp;
import ect.emessager.esms.R;
import ect.emessager.esms.conversation.AddressFilter;
import ect.emessager.esms.conversation.Contact;
import ect.emessager.esms.conversation.IntCallback;
import ect.emessager.esms.conversation.PhotoListener;
import ect.emessager.esms.transaction.SmsReceiverListener;
import ect.emessager.esms.transaction.SmsReceiverService;
import ect.emessager.esms.ui.ComposeMessageActivity;
import ect.emessager.esms.ui.ComposeMessageListener;
import ect.emessager.esms.ui.ConversationList;
import ect.emessager.esms.ui.ConversationModeListener;
import ect.emessager.esms.ui.im.FriendStateListener;
import ect.emessager.esms.ui.im.ImSessionManager;
import ect.emessager.esms.ui.im.StatusListener;
import ect.emessager.esms.voice.VoiceInput;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.regex.Pattern;

/**
 * Most listener callbacks below arrive from outside the UI flow and hand their work to
 * mainHandler, postHandler or a new Thread. The static fields are shared by every instance of this
 * activity.
 */
public class ContactControl extends ECTActivity implements BlackListListener, SecureContactListener, PhoneNumberCallback, PhotoListener, IntCallback, SmsReceiverListener, ComposeMessageListener, FriendStateListener, StatusListener, ConversationModeListener {
    /**
     * Phone ids of checked contacts. initViews creates it lazily, clearPending empties it, and
     * isSelected locks on it while reading.
     */
    public static ArrayList<Long> selectedIds;
    private Button btnBackToLog;
    /**
     * Equals Activity.RESULT_OK. onKeyDown reports it with an empty Intent whenever the screen was
     * not opened to view a contact.
     */
    final private int defaultResult = -1;
    AutoCompleteTextView searchEdit = null;
    LinearLayout selectionPanel;
    ListView listView;
    private ImageButton searchButton;
    private Cursor contactCursor = null;
    private ImageButton messageBoxButton;
    ProgressDialog progressDialog = null;
    /**
     * Static, so it outlives the instance that built it. onResult, onPause, onStop and onDestroy
     * all dismiss it.
     */
    static ProgressDialog loadingDialog;
    public boolean resumed = false;
    private long lastUpdate = 0L;
    /**
     * The rows of the current tab. fillContactList, initViews and onResume clear and refill it in
     * place, and onResume then calls notifyDataSetChanged on the current adapter.
     * loadContactsForMode replaces it with a new list instead.
     */
    static List<Map<String, Object>> contactList = new ArrayList<Map<String, Object>>();
    /**
     * Numbers waiting to be used. initViews creates it lazily, and removePendingNumber locks on it
     * while removing.
     */
    static ArrayList<String> pendingNumbers;
    /**
     * Guards the check-and-set of reloadRunning and reloadRequested in onFriendStateChanged.
     */
    private static Object updateLock = new Object();
    static Object sharedLock = new Object();
    /**
     * The message mode last reported through onModeChanged. onResume rebuilds the adapter only
     * when this differs from ConversationList's current mode.
     */
    static int lastTabState = 0;
    static volatile boolean refreshPending = false;
    static boolean searchCancelled = false;
    // 10, 11, 13, 14: address filter lists, 12 and 16: black list, 110: secure contacts
    static int tabMode = 10;
    private static Object adapterLock = new Object();
    /**
     * While set, a ContactLoadTask thread started by onFriendStateChanged is counted as running.
     * Further friend-state changes then only raise reloadRequested instead of starting a second
     * thread.
     */
    static boolean reloadRunning = false;
    static boolean reloadRequested = false;
    VoiceInput voiceHelper;
    TextView emptyView;
    LinearLayout layout_contact_tab_all;
    LinearLayout layout_contact_tab_recents;
    LinearLayout layout_contact_tab_private;
    LinearLayout layout_contact_tab_common;
    LinearLayout layout_contact_tab_register;
    /**
     * Read from the "ViewContact" intent extra. When true, the OK button reads yes_send, the extra
     * button panel shows, and the back key first clears a non-empty search.
     */
    static boolean viewContact = false;
    Button clearSearchButton, btnallusers, btnRecent, btnPrivate, btnCommon;
    ImageView btnRegister, btnemail;
    Button btnClear;
    private Button btnNewPrivateContact_, btnhome, btnbckTolist, btnDelete;
    ContactCursorAdapter contactCursorAdapter;
    private LinearLayout additionalPanel;
    private ImageButton hideButton;
    Map<String, Object> selectedItem;
    boolean selectMode;
    Long currentPhoneId;
    static ProgressDialog searchDialog;
    /** The last state AddressFilter reported; 10 lets the list load more contacts at its end. */
    static int dbState = 0;
    static boolean isScrolling = false;
    /** How the screen was opened: 0 as contacts, 1 as private contacts. */
    static int launchSource = 0;
    boolean deleteMode = false;
    boolean isMoving = false;
    boolean tabChanged = false;

    /**
     * Stores the mode and passes the same value to ConversationList as its message mode. With 1,
     * the next updateTabView switches to the private tab 110.
     */
    public static void setContactMode(int mode) {
        launchSource = mode;
        ConversationList.setMessageMode(mode);
    }

    /**
     * Only changes the static mode. The visible list follows on the next fill, such as
     * updateTabView(true) or createAdapter.
     */
    static void setListType(int mode) {
        tabMode = mode;
    }

    /** Empties and hides the search box. */
    void hideSearch() {
        searchEdit.setText("");
        findViewById(R.id.ll_searchbox).setVisibility(View.GONE);
    }

    /** Marks every listed contact whose phone id is in ids as selected, and the others not. */
    void applySelectedIds(ArrayList<Long> ids) {
        // Stores the result as the string "true" or "false", not as a Boolean. contains compares
        // by equals, so a "phone_id" value matches only if it is a Long: an Integer 5 never equals
        // the Long 5L.
        synchronized (contactList) {
            for (Map<String, Object> contact : contactList) {
                contact.put("isselected", String.valueOf(ids.contains(contact.get("phone_id"))));
            }
        }
    }

    /** The secure contacts were reloaded or announced: the private tab rebuilds its list. */
    void refreshList(boolean loaded) {
        // The loaded flag is not read. createAdapter returns null for an empty list, which leaves
        // the list view without an adapter.
        if (tabMode == 110) {
            listView.setAdapter(createAdapter(this));
        }
    }

    /**
     * Message mode 1 forces the private tab 110, hides both tab bars and shows the private layout.
     * Otherwise the icon without the "_1" suffix marks the active tab: 10 contacts, 11 recents, 12
     * the private button, 16 the commons button. Any other mode, such as 13, 14 or 110, falls to
     * the last branch. That branch highlights contacts and leaves the private button's background
     * as it was.
     */
    final void updateTabView(boolean bFill) {
        if (ConversationList.getMessageMode() == 1) {
            tabMode = 110;
            findViewById(R.id.lin_contact_tab).setVisibility(View.GONE);
            findViewById(R.id.Private_contact_tab).setVisibility(View.GONE);
            findViewById(R.id.PrivateContactLay).setVisibility(View.VISIBLE);

            TextView PrivateConBoxes = (TextView) findViewById(R.id.PContactBoxes);
            messageBoxButton.setBackgroundResource(R.drawable.btn_private_box);
            btnNewPrivateContact_.setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.lin_contact_tab).setVisibility(View.VISIBLE);
            findViewById(R.id.Private_contact_tab).setVisibility(View.GONE);
            findViewById(R.id.PrivateContactLay).setVisibility(View.GONE);
            messageBoxButton.setBackgroundResource(R.drawable.btn_message_box);
            btnNewPrivateContact_.setVisibility(View.VISIBLE);

            if (tabMode == 10) {
                btnallusers.setBackgroundResource(R.drawable.contacts_icon);
                btnRecent.setBackgroundResource(R.drawable.recents_icon_1);
                btnRegister.setImageDrawable(getResources().getDrawable(R.drawable.ebuddy_icon_1));
                btnPrivate.setBackgroundResource(R.drawable.contact_private_1);
                btnCommon.setBackgroundResource(R.drawable.commons_icon_1);
            } else if (tabMode == 11)
            {
                btnallusers.setBackgroundResource(R.drawable.contacts_icon_1);
                btnRecent.setBackgroundResource(R.drawable.recents_icon);
                btnRegister.setImageDrawable(getResources().getDrawable(R.drawable.ebuddy_icon_1));
                btnPrivate.setBackgroundResource(R.drawable.contact_private_1);
                btnCommon.setBackgroundResource(R.drawable.commons_icon_1);
            }
            else if (tabMode == 12) {
                btnallusers.setBackgroundResource(R.drawable.contacts_icon_1);
                btnRecent.setBackgroundResource(R.drawable.recents_icon_1);
                btnRegister.setImageDrawable(getResources().getDrawable(R.drawable.ebuddy_icon_1));
                btnPrivate.setBackgroundResource(R.drawable.contact_private);
                btnCommon.setBackgroundResource(R.drawable.commons_icon_1);
            } else if (tabMode == 16) {

                btnallusers.setBackgroundResource(R.drawable.contacts_icon_1);
                btnRecent.setBackgroundResource(R.drawable.recents_icon_1);
                btnRegister.setImageDrawable(getResources().getDrawable(R.drawable.ebuddy_icon_1));
                btnPrivate.setBackgroundResource(R.drawable.contact_private_1);
                btnCommon.setBackgroundResource(R.drawable.commons_icon);
            } else {
                btnallusers.setBackgroundResource(R.drawable.contacts_icon);
                btnRecent.setBackgroundResource(R.drawable.recents_icon_1);
                btnRegister.setImageDrawable(getResources().getDrawable(R.drawable.ebuddy_icon_1));
                btnCommon.setBackgroundResource(R.drawable.commons_icon_1);
            }


        }

        // The open row is reset before the new adapter replaces the old one. createAdapter refills
        // contactList from tabMode, so this also reloads the data.
        if (bFill) {
            ContactListItem.resetOpenItem();
            listView.setAdapter(createAdapter(this));
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MmsApp.getInstance().registerActivity(this);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // When the intent has no "contact_type" extra, the value defaults to 111.
        contactType = this.getIntent().getIntExtra("contact_type", 111);
        tabMode = 10;
        setContentView(R.layout.contactautocompletelist_noemail);

        // updateTabView(true) at the end of onCreate sets the visibility of these tab bars again
        // from the same message mode.
        if (ConversationList.getMessageMode() == 1) {
            tabMode = 110;
            findViewById(R.id.lin_contact_tab).setVisibility(View.VISIBLE);
            findViewById(R.id.Private_contact_tab).setVisibility(View.GONE);
        } else {
            tabMode = 10;

            findViewById(R.id.lin_contact_tab).setVisibility(View.GONE);
            findViewById(R.id.Private_contact_tab).setVisibility(View.VISIBLE);
        }
        additionalPanel = (LinearLayout) findViewById(R.id.additionalBTN_contact);
        hideButton = (ImageButton) findViewById(R.id.hideMenuBtn);

        searchButton = (ImageButton) findViewById(R.id.btn_searching_click);
        searchButton.setOnClickListener(new SearchBoxToggleListener(this));
        ((Button) findViewById(R.id.btn_voice)).setOnClickListener(new VoiceInputClickListener(this));
        messageBoxButton = (ImageButton) findViewById(R.id.contact_to_message);
        messageBoxButton.setOnClickListener(new ConversationListClickListener(this));

        btnClear = (Button) findViewById(R.id.btn_clear_search_result);
        btnClear.setOnClickListener(new SearchClearClickListener(this));
        btnhome = (Button) findViewById(R.id.btn_home);
        btnhome.setOnClickListener(new ConversationListOpenListener(this));

        btnbckTolist = (Button) findViewById(R.id.btn_back_to_list);
        btnbckTolist.setOnClickListener(new OpenConversationListener(this));

        btnDelete = (Button) findViewById(R.id.img_delete);
        btnDelete.setOnClickListener(new DeleteContactListener(this));
        btnBackToLog = (Button) findViewById(R.id.btn_back_to_call);
        btnBackToLog.setOnClickListener(new OpenCallRecordsListener(this));
        selectedItem = null;

        // Restarts the saved scroll position, so the list opens at its top.
        listPosition = 0;
        listOffset = 0;
        PhoneNumberList.setCallback(this);
        ImSessionManager.setStatusListener((StatusListener) this);
        SmsReceiverService.addListener((SmsReceiverListener) this);
        ComposeMessageActivity.addListener((ComposeMessageListener) this);
        viewContact = getIntent().getBooleanExtra(
                "ViewContact", false);
        registerFriendListener();

        progressDialog = new ProgressDialog(ContactControl.this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(getResources().getString(
                R.string.contact_loading));
        loadingDialog = new ProgressDialog(this);
        loadingDialog.setMessage(getString(R.string.contact_loading));
        // The countdown starts only while AddressFilter is still loading contacts at creation
        // time.
        loadTimer = new ContactLoadTimer(this);
        if (AddressFilter.isLoading()) {
            loadTimer.start();
        }
        btnallusers = (Button) findViewById(R.id.AllUser);
        btnRecent = (Button) findViewById(R.id.RecentUser);
        btnRegister = (ImageView) findViewById(R.id.RegisterUser);
        btnemail = (ImageView) findViewById(R.id.emailUser);
        btnPrivate = (Button) findViewById(R.id.PrivateUsers);
        btnCommon = (Button) findViewById(R.id.CommonUser);

        layout_contact_tab_all = (LinearLayout) findViewById(R.id.AllUser_linearLayout);
        layout_contact_tab_recents = (LinearLayout) findViewById(R.id.RecentUser_linearLayout);
        layout_contact_tab_register = (LinearLayout) findViewById(R.id.RegisterUser_linearLayout);
        emptyView = (TextView) findViewById(R.id.empty_contact_search_result);

        layout_contact_tab_private = (LinearLayout) findViewById(R.id.PrivateUsers_Layout);
        // The private tab is hidden when that stored SettingStore flag is false. The flag counts
        // as true when it has never been saved.
        if (!security.Setting.pref.SettingStore.getBoolean(this, "ESEC1081", true))
            layout_contact_tab_private.setVisibility(View.GONE);
        layout_contact_tab_common = (LinearLayout) findViewById(R.id.CommonUser_Layout);

        clearSearchButton = (Button) findViewById(R.id.btn_clear_search_result);

        // This is the same view as btnClear, since both come from btn_clear_search_result. A view
        // keeps one click listener, so the TabClickListener set here replaces the
        // SearchClearClickListener set on it earlier.
        clearSearchButton.setOnClickListener(new TabClickListener(this));
        btnallusers.setOnClickListener(new TabClickListener(this));
        btnRecent.setOnClickListener(new TabClickListener(this));
        layout_contact_tab_all.setOnClickListener(new TabClickListener(this));
        layout_contact_tab_recents.setOnClickListener(new TabClickListener(this));
        layout_contact_tab_register.setOnClickListener(new TabClickListener(this));
        btnemail.setOnClickListener(new TabClickListener(this));
        btnPrivate.setOnClickListener(new TabClickListener(this));
        layout_contact_tab_private.setOnClickListener(new TabClickListener(this));
        layout_contact_tab_common.setOnClickListener(new TabClickListener(this));
        btnCommon.setOnClickListener(new TabClickListener(this));

        btnNewPrivateContact_ = (Button)findViewById(R.id.btn_new_private_contact);

        btnNewPrivateContact_.setOnClickListener(new AddContactListener(this));

        searchEdit = (AutoCompleteTextView) findViewById(R.id.contact_search_edit);
        searchEdit.addTextChangedListener(new SearchTextWatcher(this));
        // initViews assigns listView and btnOk, so it has to run before the touch listener below
        // and before the btnOk text calls. The touch listener set next replaces the
        // HideKeyboardTouchListener that initViews attached.
        this.initViews();
        listView.setOnTouchListener(new ListTouchListener(this));

        // When secure mode is enabled, the email button is hidden and the small contacts icon is
        // left unused.
        if (!MmsApp.isSecureDisabled(this)) {
            btnallusers.setBackgroundResource(R.drawable.contacts_icon);
            btnRecent.setBackgroundResource(R.drawable.recents_icon_1);
            btnRegister.setImageDrawable(getResources().getDrawable(R.drawable.ebuddy_icon_1));
            btnCommon.setBackgroundResource(R.drawable.commons_icon_1);
            btnemail.setVisibility(View.GONE);
        } else {
            btnallusers.setBackgroundResource(R.drawable.contacts_icon_small);
            btnemail.setVisibility(View.VISIBLE);
        }
        if (viewContact) {
            btnOk.setText(R.string.yes_send);
            additionalPanel.setVisibility(View.VISIBLE);
        } else {
            additionalPanel.setVisibility(View.GONE);
            btnOk.setText(R.string.ok);
        }
        updateTabView(true);

    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The menu is emptied on every prepare and true keeps it allowed to show, so no items are
        // listed.
        menu.clear();
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Item id 0 opens the system insert-contact screen with an empty phone field. Every path
        // returns false.
        switch (item.getItemId()) {
            case 0: {
                final Intent intent = new Intent(Intent.ACTION_INSERT, ContactsContract.Contacts.CONTENT_URI);
                intent.putExtra(ContactsContract.Intents.Insert.PHONE, "");
                startActivity(intent);
                break;
            }
        }
        return false;
    }

    /**
     * Unlike fillContactList, this points contactList at a new list rather than clearing the old
     * one. Modes 12 and 110 add nothing, so they end with an empty list.
     */
    public static void loadContactsForMode(int mode) {
        tabMode = mode;
        contactList = new ArrayList<Map<String, Object>>();
        if (tabMode == 10) {
            contactList.addAll(AddressFilter.getAllContacts());
        } else if (tabMode == 11) {
            contactList.addAll(AddressFilter.getRecentContacts());
        } else if (tabMode == 13) {
            contactList.addAll(AddressFilter.getPrivateContacts());
        } else if (tabMode == 14) {
            contactList.addAll(AddressFilter.getCommonContacts());
        } else if (tabMode == 16) {
            contactList.addAll(BlackListStore.getCachedContacts());
        }

    }

    /**
     * Clears the shared list in place and refills it for the current tabMode. Modes 10, 11 and 110
     * copy a shallow clone of the source list first, so the row maps themselves are still shared
     * with the source. Mode 12 leaves the list empty.
     */
    static void fillContactList() {
        contactList.clear();
        if (tabMode == 10) {
            contactList.addAll((ArrayList<Map<String, Object>>) AddressFilter.getAllContacts().clone());
        } else if (tabMode == 11) {
            contactList.addAll((ArrayList<Map<String, Object>>) AddressFilter.getRecentContacts().clone());
        } else if (tabMode == 13) {
            contactList.addAll(AddressFilter.getPrivateContacts());
        } else if (tabMode == 14) {
            contactList.addAll(AddressFilter.getCommonContacts());
        } else if (tabMode == 110) {
            contactList.addAll((ArrayList<Map<String, Object>>) SecureContacts.getSecureContacts().clone());
        } else if (tabMode == 16) {
            contactList.addAll(BlackListStore.getCachedContacts());
        }
    }

    /**
     * Posting to mainHandler, which was built on the activity's thread, runs the runnable on the
     * UI thread whichever thread calls this.
     */
    final void postAdapterRefresh() {
        mainHandler.post(new HideWarningRunnable(this));
    }

    final void postListReload() {
        mainHandler.post(new HideWarningTaskRunnable(this));
    }

    /**
     * Synchronized on the class. It empties both lists but keeps the same list objects, and a list
     * that is still null is skipped.
     */
    public synchronized static void clearPending() {

        if (pendingNumbers != null) {
            pendingNumbers.clear();
        }

        if (selectedIds != null) {
            selectedIds.clear();
        }
    }

    /**
     * The rows come from the static tabMode; the tabmode argument is only passed on to the
     * adapter. When the list is empty it returns null: for example with tabMode 12,
     * fillContactList adds nothing and the result is null.
     */
    public static ContactSimpleAdapter createAdapter(Context context, int tabmode) {
        fillContactList();
        return contactList != null && contactList.size() > 0 ? new ContactSimpleAdapter(
                context,
                tabmode, contactList, R.layout.contact_list_item, new String[]{"shownum", "username"}, new int[]{R.id.number, R.id.name})
                : null;
    }

    /**
     * Same fill as above, built without a tab mode. An empty list gives null rather than an empty
     * adapter.
     */
    public static ContactSimpleAdapter createAdapter(Context context) {
        fillContactList();
        return contactList != null && contactList.size() > 0 ? new ContactSimpleAdapter(
                context,
                contactList, R.layout.contact_list_item, new String[]{"shownum", "username",},
                new int[]{R.id.number, R.id.name})
                : null;
    }

    /**
     * Type 1 threads get an explicit intent that carries both thread_id and thread_type. Every
     * other type uses ComposeMessageActivity.createIntent with the id alone.
     */
    public void openConversation(long threadId, int thread_Type) {
        if (thread_Type == 1) {
            Intent intent = new Intent(this, ComposeMessageActivity.class);
            intent.putExtra("thread_id", threadId);
            intent.putExtra("thread_type", thread_Type);
            startActivity(intent);
        } else {
            startActivity(ComposeMessageActivity.createIntent(this, threadId));
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Rebuilds the adapter on every start, so returning to the screen shows the list for the
        // current tabMode.
        updateTabView(true);
    }

    /**
     * getIntent() still returns the earlier intent here, because setIntent runs at the end of this
     * method. So ViewContact is read from the new intent passed in.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        viewContact = intent.getBooleanExtra(
                "ViewContact", false);
        if (viewContact) {
            btnOk.setText(R.string.yes_send);
            additionalPanel.setVisibility(View.VISIBLE);
        } else {
            additionalPanel.setVisibility(View.GONE);
            btnOk.setText(R.string.ok);
        }
        updateTabView(true);
        setIntent(intent);
    }

    /**
     * Vector accepts null elements, and removeAll with a collection holding null removes every
     * null entry from the list, not just the first.
     */
    private void removeNulls(ArrayList<Long> selectedIds2) {
        Vector<Long> vv1 = new Vector<Long>();
        vv1.add(null);
        selectedIds2.removeAll(vv1);
    }

    /**
     * In view mode, back with search text clears the search and reloads the full list, staying on
     * the screen. Back with an empty search clears pending selections and then takes the default
     * action. Outside view mode, the result is set before the default handling of every key, not
     * only back.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;
        if (viewContact) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                String searchBoxContext = searchEdit.getText().toString();
                if (searchBoxContext.length() > 0) {
                    // TextView treats null text as empty, which lets SearchTextWatcher see the
                    // cleared box.
                    searchEdit.setText(null);
                    emptyView.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                    clearSearchButton.setVisibility(View.GONE);

                    // The scroll position starts again at the top because the whole list is
                    // rebuilt.
                    listPosition = 0;
                    listOffset = 0;
                    listView.setAdapter(createAdapter(this));

                } else {
                    clearPending();
                    result = super.onKeyDown(keyCode, event);
                }
            } else if (keyCode == KeyEvent.KEYCODE_SEARCH) {
                // The search key is consumed
            } else {
                result = super.onKeyDown(keyCode, event);
            }

        } else {
            setResult(defaultResult, new Intent());
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    /**
     * Removes only the first equal entry. The break is required: going on with the for-each loop
     * after remove would throw ConcurrentModificationException on the next step.
     */
    void removePendingNumber(String number) {
        if (pendingNumbers != null) {
            synchronized (pendingNumbers) {
                for (String pendingNumber : pendingNumbers) {
                    if (pendingNumber.equals(number)) {
                        pendingNumbers.remove(pendingNumber);
                        break;
                    }
                }
            }
        }
    }

    Button btnOk;
    private Button btnCancel;
    private int contactType;
    /**
     * Created during field initialisation, so it is bound to the activity's main thread.
     */
    Handler mainHandler = new Handler();
    /**
     * Must run before any use of listView or btnOk, which are only assigned here. Modes 12
     * and 16 are not loaded here, so those tabs start from an empty list.
     */
    private void initViews() {

        selectionPanel = (LinearLayout) findViewById(R.id.contactBottomPanel);
        btnOk = (Button) findViewById(R.id.btn_contact_ok);
        btnCancel = (Button) findViewById(R.id.btn_contact_cancle);

        if (viewContact) {
            btnOk.setText(R.string.yes_send);
        } else {
            btnOk.setText(R.string.ok);
        }
        listView = (ListView) findViewById(R.id.userlist);
        listView.setOnTouchListener(new HideKeyboardTouchListener(this));
        btnOk.setOnClickListener(new ContactConfirmListener(this));
        btnCancel.setOnClickListener(new ContactResetListener(this));
        // Cleared in place so the shared list object stays the same.
        contactList.clear();
        if (tabMode == 10) {
            contactList.addAll(AddressFilter.getAllContacts());
        } else if (tabMode == 11) {
            contactList.addAll(AddressFilter.getRecentContacts());
        } else if (tabMode == 13) {
            contactList.addAll(AddressFilter.getPrivateContacts());
        } else if (tabMode == 14) {
            contactList.addAll(AddressFilter.getCommonContacts());
        } else if (tabMode == 110) {
            contactList.addAll(SecureContacts.getSecureContacts());
        }


        // A fresh selection list is made for each activity instance, unlike the static lists
        // below.
        selectedNumbers = new ArrayList<String>();

        // Created only when null, so numbers and ids chosen on an earlier instance of the screen
        // are kept.
        if (pendingNumbers == null) {
            pendingNumbers = new ArrayList<String>();
        }

        if (selectedIds == null) {
            selectedIds = new ArrayList<Long>();
        }
        ContactSimpleAdapter adapter = new ContactSimpleAdapter(ContactControl.this,
                contactList, R.layout.contact_list_item, new String[]{"shownum", "username"},
                new int[]{R.id.number, R.id.name});
        String selecton = Phone.TYPE + "=?";
        // A cursor over phone rows whose type is mobile. onDestroy closes it.
        phoneCursor = getContentResolver().query(Phone.CONTENT_URI, null, selecton, new String[]{String.valueOf(Phone.TYPE_MOBILE)}, null);
        // contactList is never null here. An empty list shows EmptyHintAdapter with mode 1 instead
        // of the adapter built above.
        if (contactList == null || contactList.size() == 0) {
            this.listView.setAdapter(new EmptyHintAdapter(this, this, 1));
        } else {

            this.listView.setAdapter(adapter);
        }
        listView.setItemsCanFocus(true);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        listView.setOnItemClickListener(new ContactItemClickListener(this));

        // The field initialiser at the class's end has already run before onCreate, so
        // scrollListener is set here.
        listView.setOnScrollListener(scrollListener);

        listView.setOnKeyListener(new SearchKeyListener(this));

    }

    /**
     * Each non-empty query starts its own ContactSearchTask thread, and searchCancelled is reset
     * first. Example: " o'ne, " becomes " O'NE, ", then " O'NE\, ", then " ONE\, ", and after trim
     * "ONE\,". An input of only spaces or quotes trims to empty and restores the full list.
     */
    void filterContacts(CharSequence s) {
        searchCancelled = false;

        String text = s.toString().toUpperCase();
        text = text.replace(",", "\\,").replace("'", "");
        text = text.trim();
        if (text.length() == 0) {
            this.listView.setAdapter(createAdapter(this));
            emptyView.setVisibility(View.GONE);
            this.listView.setVisibility(View.VISIBLE);


        } else {
            Thread searchTask = new Thread(new ContactSearchTask(this, text));
            searchTask.start();
        }

    }

    /**
     * The pattern allows zero digits, so an empty string counts as numeric. "123" matches and
     * "12a" does not. The pattern is compiled again on each call.
     */
    public static boolean isNumeric(String str) {
        Pattern pattern = Pattern.compile("[0-9]*");
        return pattern.matcher(str).matches();
    }

    private ArrayList<String> selectedNumbers;

    /**
     * AddressFilter reports here once registerListener has run. The refresh is posted so that the
     * list changes on the UI thread.
     */
    @Override
    public void onResult(int result) {
        dbState = result;
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        mainHandler.post(new ContactRefreshTask(this, result));
    }

    /**
     * Called from onResume on every resume. onDestroy removes the same callback.
     */
    public void registerListener() {
        AddressFilter.addCallback((IntCallback) this);
    }

    /**
     * Wraps any list, such as search results, without touching contactList.
     */
    ContactSimpleAdapter createListAdapter(List<Map<String, Object>> newList) {
        ContactSimpleAdapter adapter = new ContactSimpleAdapter(ContactControl.this,
                newList, R.layout.contact_list_item, new String[]{"shownum", "username",},
                new int[]{R.id.number, R.id.name});
        return adapter;
    }

    /**
     * Returns the shared list itself, which is null until initViews has run once.
     */
    public static ArrayList<String> getPendingNumbers() {
        return pendingNumbers;
    }

    public Handler postHandler = new Handler();

    @Override
    public void onPhotoLoaded(int id, Drawable d, Contact c, ContactListItem v) {
        synchronized (adapterLock) {
            postHandler.post(new ContactPhotoRefreshTask(this, id, v, d, c));
        }
    }

    private Cursor phoneCursor = null;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Registers the listeners each time the screen resumes. The "isContactModified" preference
     * triggers a contact reload, and the flag is then cleared with a synchronous commit. A search
     * still in the box is run again. Each tab then refreshes in its own way, and updateTabView
     * rebuilds the adapter only when the message mode has changed since lastTabState.
     */
    @Override
    protected void onResume() {
        ConversationList.addListener((ConversationModeListener) this);
        SecureContacts.addListener((SecureContactListener) this);
        BlackListStore.setListener((BlackListListener) this);
        registerListener();
        // If contacts have changed since the last pause, reload them

        SharedPreferences sPref =
                PreferenceManager.
                        getDefaultSharedPreferences(this);
        if (sPref.getBoolean("isContactModified", false)) {
            AddressFilter.reloadContacts((Context) this);
            SharedPreferences.Editor edit = sPref.edit();
            edit.putBoolean("isContactModified", false);
            edit.commit();
        }

        Contact.setListener((PhotoListener) this);
        // The value already held is used as the default, so an intent without the extra keeps the
        // current mode.
        viewContact = this.getIntent().getBooleanExtra(
                "ViewContact", viewContact);

        String searchBoxContext = searchEdit.getText().toString();
        if (searchBoxContext.length() > 0) {
            filterContacts(searchBoxContext);
            clearSearchButton.setVisibility(View.VISIBLE);
        }
        resumed = false;
        ContactListItem.clearOpenItem();
        // Tab 12 is backed by a cursor of blocked phones. An existing adapter is requeried, and
        // otherwise a new cursor adapter replaces the old one after closing its cursor.
        if (tabMode == 12) {
            ContactCursorAdapter listAdapter = (ContactCursorAdapter) listView.getAdapter();
            if (listAdapter != null) {
                listAdapter.getCursor().requery();
            } else {
                if (mCursorAdaptor != null && mCursorAdaptor.getCursor() != null) {
                    mCursorAdaptor.getCursor().close();
                }
                mCursorAdaptor = new ContactCursorAdapter(this, this, BlackListStore.queryBlockedPhonesFromContactsDb(this), true);
                listView.setAdapter(mCursorAdaptor);
            }
        } else if (tabMode == 16) {
            // Tabs 16 and 11 reload their source into contactList and notify. When the list view
            // has no adapter, nothing is reloaded.
            BaseAdapter listAdapter = (BaseAdapter) listView.getAdapter();
            if (listAdapter != null) {
                contactList.clear();
                contactList.addAll(BlackListStore.getCachedContacts());
                listAdapter.notifyDataSetChanged();
            }
        } else if (tabMode == 11) {
            BaseAdapter listAdapter = (BaseAdapter) listView.getAdapter();
            if (listAdapter != null) {
                contactList.clear();
                contactList.addAll(AddressFilter.getRecentContacts());
                listAdapter.notifyDataSetChanged();
            }
        } else {
            ContactSimpleAdapter listAdapter = (ContactSimpleAdapter) listView.getAdapter();
            if (listAdapter != null) {
                listAdapter.notifyDataSetChanged();
            }
        }

        updateTabView(lastTabState != ConversationList.getMessageMode());
        super.onResume();
    }

    @Override
    protected void onStop() {
        // Dismissed on stop as well as on pause, so no dialog stays attached to a stopped window.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }

        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        super.onStop();
    }

    @Override
    protected void onPause() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }

        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Each adapter's cursor and the mobile-phone cursor are closed before the listeners are
        // removed.
        if (contactCursorAdapter != null && contactCursorAdapter.getCursor() != null) {
            contactCursorAdapter.getCursor().close();
        }
        if (mCursorAdaptor != null && mCursorAdaptor.getCursor() != null) {
            mCursorAdaptor.getCursor().close();
        }
        if (phoneCursor != null) {
            phoneCursor.close();
        }
        MmsApp.getInstance().unregisterActivity(this);
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }

        // The try also catches a ClassCastException when the current adapter is not a
        // ContactCursorAdapter.
        if (tabMode == 12) {
            try {
                ContactCursorAdapter listAdapter = (ContactCursorAdapter) listView.getAdapter();
                if (listAdapter != null) {
                    listAdapter.getCursor().close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        // Reset so that the static tab state does not carry the closed screen's tab into later
        // use.
        tabMode = 10;
        unregisterFriendListener();
        ConversationList.removeListener((ConversationModeListener) this);
        SecureContacts.removeListener((SecureContactListener) this);
        AddressFilter.removeCallback((IntCallback) this);
        SmsReceiverService.removeListener((SmsReceiverListener) this);
        ComposeMessageActivity.removeListener((ComposeMessageListener) this);

        if (voiceHelper != null) {
            voiceHelper.destroy();
        }
        super.onDestroy();
    }

    boolean loaded = false;
    ContactCursorAdapter mCursorAdaptor;
    private TextView titleText = null;
    private int enterType = 1;
    private int searchType = 0;

    private void registerFriendListener() {
        ImSessionManager.addListener((FriendStateListener) this);
    }

    private void unregisterFriendListener() {
        ImSessionManager.removeListener((FriendStateListener) this);
    }

    private int packetID = 0;

    private int scrollState = 0;
    private boolean searching = false;

    /**
     * The AddressFilter cache is dropped first, then at most one ContactLoadTask thread is
     * started. The check and set of reloadRunning share one lock, so two callbacks cannot both
     * start a thread. The thread itself starts outside the lock.
     */
    @Override
    public void onFriendStateChanged(String adr) {
        AddressFilter.invalidate();
        synchronized (updateLock) {
            if (reloadRunning) {
                reloadRequested = true;
                return;
            }
            reloadRunning = true;
        }
        (new Thread(new ContactLoadTask(this))).start();
    }

    /**
     * Every current row gets the Boolean true under "stale", which is a different type from the
     * "isselected" strings.
     */
    public static void markStale() {
        synchronized (contactList) {
            for (Map<String, Object> contact : contactList) {
                contact.put("stale", true);
            }
        }
    }

    /**
     * Each call starts a new BackupRunnable thread. The status, reload and data-set callbacks
     * below all route here, so several changes in a row start several threads.
     */
    private void reloadAsync() {
        (new Thread(new BackupRunnable(this))).start();
    }

    private Handler uiHandler = new Handler();
    final Runnable updateRunnable = new BackupToastRunnable(this);
    final Runnable refreshRunnable = new BackupFinishedToast(this);

    @Override
    public void onStatusChanged() {
        reloadAsync();
    }

    @Override
    public void onReloadNeeded() {
        reloadAsync();
    }

    @Override
    public void onDataSetChanged() {
        reloadAsync();
    }

    /**
     * Only stored here; onResume compares it with the current message mode.
     */
    @Override
    public void onModeChanged(int mode)
    {
        lastTabState = mode;
    }

    public static void setLastTabStateStatic(int mode) {
        lastTabState = mode;
    }

    CountDownTimer loadTimer = null;
    Runnable delayedTask = new DelayedTaskRunnable(this);
    final Runnable searchRunnable = new SearchRunnable(this);

    /**
     * Hands the flag to the main thread, since this callback may arrive from another thread.
     */
    @Override
    public void onLoadStateChanged(final boolean loadFlag) {
        mainHandler.post(new ForcedRefreshRunnable(this, loadFlag));
    }


    static boolean flag = false;

    /**
     * The long is boxed to a Long, so contains matches Long entries. selectedIds must already
     * exist, which initViews ensures.
     */
    boolean isSelected(long id) {
        synchronized (selectedIds) {
            if (selectedIds.contains(id)) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * The adapter refresh is posted so that it runs on the UI thread.
     */
    @Override
    public void onChanged() {
        mainHandler.post(new AdapterRefreshRunnable(this));
    }

    /**
     * The saved scroll position of the list. onCreate resets it to 0, and so does clearing the
     * search with the back key.
     */
    int listPosition = 0;
    int listOffset = 0;
    private AbsListView.OnScrollListener scrollListener = new ContactScrollListener(this);
}
