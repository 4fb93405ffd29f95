package ect.emessager.esms.server;

import android.content.ContentResolver;
import android.content.Context;

import ect.emessager.esms.db.MessageLogDB;

import java.util.List;
import java.util.Map;

/**
 * Wraps MessageLogDB queries on the "ect_mms_log" table.
 */
public class MessageLogHelper {

	private ContentResolver resolver = null;
	private Context context = null;
	private String tableName = null;
	/**
	 * Leaves resolver, context and tableName null. Only deleteLog and deleteLogById work on such
	 * an instance, since they take their own Context.
	 */
	public MessageLogHelper() {
		
	}

	/**
	 * The xml argument is not used.
	 */
	public MessageLogHelper(Context context, String xml) {
		resolver = context.getContentResolver();
		this.context = context;
		this.tableName = "ect_mms_log";
	}

	public void deleteLog(Context mContext,String key)
	{
		new MessageLogDB().remove(mContext, key);
	}

	/**
	 * 返回全部Log
	 * @return
	 */
	public List<Map<String, String>> queryAllLogs()
	{
		MessageLogDB db = new MessageLogDB(resolver);
		return db.queryAll(this.context, tableName);
	}
	
	public List<Map<String, String>> queryTypeTwoLogs()
	{
		MessageLogDB db = new MessageLogDB(resolver);
		String where = "type=?";
		// Returns only rows whose type column is "2".
		String[] whereValue = new String[] { "2" };
		return db.query(this.context, tableName, where, whereValue);
	}

	public List<Map<String, String>> queryLogSnapshot()
	{
		MessageLogDB db = new MessageLogDB(resolver);
		return db.querySnapshot(this.context, tableName);
	}

	public long deleteLogById(Context mContext,String clientTime,String id){
		MessageLogDB db = new MessageLogDB(mContext.getContentResolver());
		return db.delete(mContext,clientTime,new String[]{id});
	}

}
