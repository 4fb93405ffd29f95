/*
 * Shows the call history list and handles the callbacks from its rows. onCreate picks the source
 * from the launching intent. The blacklist action loads blacklist calls, sets the static mode to 3
 * and starts in delete mode; any other launch loads the default call log with mode 0. onCreate
 * then wires each button and record-type tab to a helper listener built with this activity.
 * onResume registers the activity as the static selection and delete listener that CallListItem
 * uses, and onDestroy clears the rows' shared open-row state.
 */
package com.ixvafen;

import android.content.Intent;
import android.os.Bundle;
import android.provider.CallLog;
import android.view.View;
import android.view.Window;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.ixvafen.BlackList.BlackListDb;

import ect.emessager.esms.MmsApp;
import ect.emessager.esms.R;
import ect.emessager.esms.transaction.MessagingNotification;
import ect.emessager.esms.ui.ConversationList;
import security.Setting.pref.SettingStore;

public class CallRecordsList extends BaseContactList implements SelectionListener, DeleteListener {
    private Button homeButton;
    private Button dialingButton;
    private Button deleteButton;
    private Button cancelButton;
    Button okButton;
    private Button contactButton;
    private ImageButton searchButton;
    AutoCompleteTextView searchEdit;
    /**
     * Static. It is set false on the default path and true in blacklist mode, both in onCreate and
     * whenever setBottomPanelVisible runs in mode 3.
     */
    static boolean deleteMode = false;
    private ImageButton visibleBoxButton;
    LinearLayout bottomPanel;
    Button allRecordsButton;
    Button inRecordsButton;
    Button outRecordsButton;
    ImageView missedRecordsIcon;
    Button privateRecordsButton;
    LinearLayout allRecordsPanel;
    LinearLayout inRecordsPanel;
    LinearLayout outRecordsPanel;
    LinearLayout missedRecordsPanel;
    LinearLayout privateRecordsPanel;

    private Button backToListButton;

    private final int requestCode = 11;

    /**
     * Static and read by CallListItem through getMode(). It is set to 3 on the blacklist path and
     * back to its initial value on the default path.
     */
    static int mode;

    // call to open blacklist
    private ImageButton backButton;
    private RelativeLayout logLabelArea;
    private LinearLayout contactTabPanel;
    private LinearLayout additionalContactPanel;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.call_records_list);
        MmsApp.getInstance().registerActivity(this);

        contactTabPanel = (LinearLayout) this.findViewById(R.id.lin_contact_tab);
        additionalContactPanel = (LinearLayout) this.findViewById(R.id.additionalBTN_contact);
        logLabelArea = (RelativeLayout) findViewById(R.id.call_log_lable_area);
        backButton = (ImageButton) findViewById(R.id.return_back);
        backButton.setOnClickListener(new BackClickListener(this));

        // Lets the buttons and checkbox inside each row take focus and clicks, and allows several
        // rows to be checked at once.
        getListView().setItemsCanFocus(true);
        getListView().setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);

        Intent intent = this.getIntent();

        // The action is checked for null first, since a plain launch may carry none.
        if (null != intent.getAction() && intent.getAction().equals("call_action_open_blacklist")) {
            loadCalls(null, null, 3);
            contactTabPanel.setVisibility(View.GONE);
            additionalContactPanel.setVisibility(View.GONE); // will hide more buttons
            logLabelArea.setVisibility(View.VISIBLE);
            backButton.setVisibility(View.VISIBLE);

            mode = 3;
        } else {
            mode = 0;
            deleteMode = false;
            // Keeps only rows whose call type is set; the null sort becomes newest first.
            loadDefaultCalls(CallLog.Calls.TYPE + " is not null ", null);

            contactTabPanel.setVisibility(View.VISIBLE);
            this.findViewById(R.id.call_log_lable_area).setVisibility(View.GONE);
        }

        homeButton = (Button) findViewById(R.id.btn_records_home);
        homeButton.setOnClickListener(new HomeClickListener(this));
        contactButton = (Button) findViewById(R.id.btn_calllise_contact);
        contactButton.setOnClickListener(new ContactClickListener(this));
        backToListButton = (Button) findViewById(R.id.btn_back_to_list);
        backToListButton.setOnClickListener(new ConversationListOpener(this));

        okButton = (Button) this.findViewById(R.id.btn_records_ok);
        okButton.setOnClickListener(new CallRecordsClickListener(this));
        cancelButton = (Button) this.findViewById(R.id.btn_records_cancle);
        cancelButton.setOnClickListener(new CancelDeleteModeListener(this));

        deleteButton = (Button) this.findViewById(R.id.img_records_delete);
        deleteButton.setOnClickListener(new EnterDeleteModeListener(this));

        dialingButton = (Button) this.findViewById(R.id.btn_records_dialing);
        dialingButton.setOnClickListener(new DialClickListener(this));
        searchEdit = (AutoCompleteTextView) this.findViewById(R.id.records_search_edit);

        searchButton = (ImageButton) this.findViewById(R.id.btn_records_searching);
        searchButton.setOnClickListener(new SearchToggleListener(this));
        visibleBoxButton = (ImageButton) this.findViewById(R.id.records_visiblebox);
        visibleBoxButton.setOnClickListener(new VisibleBoxClickListener(this));

        allRecordsButton = (Button) this.findViewById(R.id.AllRecords);
        inRecordsButton = (Button) this.findViewById(R.id.InRecords);
        outRecordsButton = (Button) this.findViewById(R.id.OutRecords);
        missedRecordsIcon = (ImageView) this.findViewById(R.id.MissedRecords);
        privateRecordsButton = (Button) this.findViewById(R.id.PrivateRecords);

        allRecordsPanel = (LinearLayout) this.findViewById(R.id.Allrecords_linearLayout);
        inRecordsPanel = (LinearLayout) this.findViewById(R.id.Allrecords_in_linearLayout);
        outRecordsPanel = (LinearLayout) this.findViewById(R.id.records_out_linearLayout);
        missedRecordsPanel = (LinearLayout) this.findViewById(R.id.missedrecords_linearLayout);
        privateRecordsPanel = (LinearLayout) this.findViewById(R.id.Private_records_linearLayout);
        // A stored boolean setting that is true when absent; false hides the private records tab.
        Boolean flag = SettingStore.getBoolean(this, "ESEC1081", true);
        if (flag == false) {
            privateRecordsPanel.setVisibility(View.GONE);
        }
        // Each tab panel and its button get their own RecordsTypeListener, each bound to this
        // activity.
        allRecordsPanel.setOnClickListener(new RecordsTypeListener(this));
        inRecordsPanel.setOnClickListener(new RecordsTypeListener(this));
        outRecordsPanel.setOnClickListener(new RecordsTypeListener(this));
        missedRecordsPanel.setOnClickListener(new RecordsTypeListener(this));
        privateRecordsPanel.setOnClickListener(new RecordsTypeListener(this));

        allRecordsButton.setOnClickListener(new RecordsTypeListener(this));
        inRecordsButton.setOnClickListener(new RecordsTypeListener(this));
        outRecordsButton.setOnClickListener(new RecordsTypeListener(this));
        missedRecordsIcon.setOnClickListener(new RecordsTypeListener(this));
        privateRecordsButton.setOnClickListener(new RecordsTypeListener(this));

        bottomPanel = (LinearLayout) this.findViewById(R.id.recordsBottomPanel);
        getListView().setOnItemClickListener(new ItemClickListener(this));

        updateVisibleBoxBackground();

        // if call from black list, as init deletion is required.
        if (mode == 3) {
            okButton.setText(this.getResources().getString(R.string.string_delete));
            deleteMode = true;
        }
    }

    /**
     * Message mode 0 shows the message box icon; any other value shows the private box icon.
     */
    private void updateVisibleBoxBackground() {
        if (ConversationList.getMessageMode() == 0) {
            visibleBoxButton.setBackgroundResource(R.drawable.btn_message_box);
        } else {
            visibleBoxButton.setBackgroundResource(R.drawable.btn_private_box);
        }

    }

    @Override
    protected void onResume() {
        // Registered on every resume, so rows report to the activity that is in front.
        CallListItem.setSelectionListener(this);
        CallListItem.setDeleteListener(this);
        if (mode == 3) {
            // mark read all calls in blacklist mode
            BlackListDb.markAllCallsRead(this);
            // A blacklist call notification is then issued with the current time.
            MessagingNotification.notifyBlackListCall(this, System.currentTimeMillis());

        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Clears the static open row and its id so a later list does not reopen a panel from this
        // one.
        CallListItem.reset();
        super.onDestroy();
    }

    @Override
    public void setBottomPanelVisible(boolean visible) {
        if (visible) {
            bottomPanel.setVisibility(View.VISIBLE);
        } else {
            bottomPanel.setVisibility(View.GONE);
        }

        // if call from black list, keep the ok button in deletion mode.
        if (mode == 3) {
            okButton.setText(this.getResources().getString(R.string.string_delete));
            deleteMode = true;
        }
    }

    @Override
    public void refreshList() {
        // Runs RefreshRunnable on the UI thread, so it may be called from any thread; CallListItem
        // calls it after a private delete.
        this.runOnUiThread(new RefreshRunnable(this));
    }

    /**
     * CallListItem reads this to choose how to delete a record.
     */
    public static int getMode() {
        return mode;
    }

    @Override
    public void deleteRecord(final long id) {
        // Posts the deletion of this id to the UI thread; CallListItem sends every delete here
        // unless the mode is 0.
        this.runOnUiThread(new DeleteRunnable(this, id));
    }
}
