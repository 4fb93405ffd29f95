package ect.emessager.esms.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.ect.common.AlertDialogBuilder;

import java.util.List;
import java.util.Map;

import ect.emessager.esms.ECTActivity;
import ect.emessager.esms.R;
import ect.emessager.esms.db.MessageLogDB;
import ect.emessager.esms.server.MessageLogHelper;

/**
 * The log of messages the app recorded (database ect_mms_log): all rows, or type 2 only. A long
 * press deletes one row; the clear button empties the log.
 */
public class MessageLogManager extends ECTActivity implements View.OnClickListener, DialogInterface.OnClickListener {
    static final String LOG_DATABASE = "ect_mms_log";
    private ListView logList;
    private String selectedId;
    final LogRefreshHandler refreshHandler = new LogRefreshHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_log_manager);
        logList = (ListView) findViewById(R.id.log_list);
        logList.setOnItemLongClickListener(new LogItemLongClickListener(this));
        findViewById(R.id.log_clear).setOnClickListener(this);
        loadLogs(0);
    }

    /** Type 2 shows only the rows of type 2; any other type shows all rows. */
    final void loadLogs(int type) {
        MessageLogDB db = new MessageLogDB();
        List<Map<String, String>> rows = type == 2 ? db.query(this, LOG_DATABASE, "type=?", new String[] { "2" })
                : db.queryAll(this, LOG_DATABASE);
        logList.setAdapter(new SimpleAdapter(this, rows, R.layout.message_log_item, new String[] { "_id", "number", "date" },
                new int[] { R.id._id_text, R.id.log_number, R.id.log_date }));
    }

    final void refresh(int type) {
        loadLogs(type);
    }

    final void onLogItemLongClick(String id) {
        selectedId = id;
        new AlertDialogBuilder(this).setTitle(R.string.delete).setMessage(R.string.delete_message)
                .setPositiveButton(R.string.ok, this).setNegativeButton(R.string.cancel, null).show();
    }

    /** Deletes the long-pressed row. */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        new MessageLogHelper().deleteLogById(this, null, selectedId);
        dialog.dismiss();
        refreshHandler.obtainMessage(0, 0, 0).sendToTarget();
    }

    @Override
    public void onClick(View v) {
        new AlertDialogBuilder(this).setTitle(R.string.string_delete).setMessage(R.string.confirm_clear_log)
                .setPositiveButton(R.string.ok, new ClearLogClickListener(this, LOG_DATABASE))
                .setNegativeButton(R.string.cancel, null).show();
    }
}
