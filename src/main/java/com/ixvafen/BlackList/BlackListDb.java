/*
 * Keeps a private calls table for calls from black-listed numbers, in one database shared by every
 * static method. Insert, delete, mark-read and count work on that table. The two move methods read
 * the newest matching row of the system call log and copy it into the table. They delete the
 * system row only when the copy returned a positive row id. Each method goes through getDatabase,
 * so no setup call is needed first.
 */
package com.ixvafen.BlackList;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.CallLog;

import com.util.AppDatabaseHelper;

import ect.emessager.esms.conversation.Contact;
import ect.emessager.esms.disposal.Logger;

public class BlackListDb {
    /**
     * Guards the lazy creation of database and dbHelper so concurrent first calls open a single
     * instance.
     */
    private static Object lock = new Object();
    private static SQLiteDatabase database = null;
    private static AppDatabaseHelper dbHelper = null;
    
    /**
     * Opens the writable database on first use. If opening throws, the error is printed and null
     * is returned, and the next call tries again.
     */
    public static SQLiteDatabase getDatabase(Context context) {
    	synchronized (lock) {
    		if (database == null) {
    			dbHelper = new AppDatabaseHelper(context, "ect_calllog_black_list");
	        	try {
	        		database = dbHelper.getWritableDatabase();
	        	} catch (Exception exception) {
	        		exception.printStackTrace();
	        	}
    		}
    		return database;
		}
    }
    
    /**
     * Returns the row id from SQLiteDatabase.insert, or -1 if the insert fails; callers treat only
     * values above zero as success.
     */
    public static long insertCall(Context context, String number, int type, long date, long duration, int hasnew, String name, int numbertype, String numberlabel) {
        ContentValues values = new ContentValues();
        values.put("number", number);
        values.put("type", Integer.valueOf(type));
        values.put("date", Long.valueOf(date));
        values.put("duration", Long.valueOf(duration));
        values.put("new", Integer.valueOf(hasnew));
        values.put("name", name);
        values.put("numbertype", Integer.valueOf(numbertype));
        values.put("numberlabel", numberlabel);
        long l = getDatabase(context).insert("calls", "number", values);
        
        return l;
    }
    
    public static long deleteCall(Context context, long rowId) {
        long l = getDatabase(context).delete("calls", "_id = " + rowId, null);
        
        return l;
    }
    
    /**
     * Clears the new flag on every row, since the update has no where clause.
     */
    public static void markAllCallsRead(Context context) {
        ContentValues values = new ContentValues();
        values.put("new", Integer.valueOf(0));
        getDatabase(context).update("calls", values, null, null);
    }
    
    /**
     * Counts rows whose new flag is 1. Returns 0 when the query gives no cursor or no row, and
     * closes any cursor it gets.
     */
    public static long countNewCalls(Context context) {
        SQLiteDatabase db = getDatabase(context);
        String path = "calls";
        String selection = "new = 1";
        Cursor cursor = db.query(path, new String[] {"COUNT(*)"}, selection, null, null, null, null);
        if (cursor==null)
        	return 0;
        try {
            if (cursor.moveToNext()) {
                long l = cursor.getLong(0);
                return l;
            }
        } finally {
            cursor.close();
        }
        
        return 0;
    }
    
    /**
     * Copies the newest system call-log entry for number into the calls table, flagged new, and
     * returns the inserted row id or 0. PHONE_NUMBERS_EQUAL matches formatting variants, and date
     * desc makes the first row the latest. For example, with smsdate 100000 a call dated 130000 is
     * 30000 ms away and is moved; one dated 170000 is not.
     */
    public static long moveCallToBlackList(Context context,String number,long smsdate) {
        if(null == number)
            return 0;
        Cursor logCursor = context.getContentResolver().query(CallLog.Calls.CONTENT_URI,
                null,
                "PHONE_NUMBERS_EQUAL(number, ?)", 
                new String[] {number}, 
                "date desc"
                );
        
        if (logCursor == null) {
            return 0;
        }
        long date = 0;
        long rowId = 0; 
        long lResult=0;
        try {
            if (logCursor.moveToNext()) {
                date = logCursor.getLong(logCursor.getColumnIndex("date"));
                Logger.log("Date Seperate", "duration = " + Math.abs(date-smsdate));
                String con_name =logCursor.getString(logCursor.getColumnIndex("name")) ;
                // When the log row has no cached name, the contact's display name for the logged
                // number is copied instead.
                if(con_name==null||con_name.length()==0){
	                Contact contact =Contact.getContact(logCursor.getString(logCursor.getColumnIndex("number")), false);
                	con_name=contact.getDisplayName();
                }
                // Only a call logged within a minute of the given time is moved
                if(Math.abs(date-smsdate) < 60*1000){
                	rowId = logCursor.getLong(logCursor.getColumnIndex("_id"));
                	lResult = insertCall(context,
                        logCursor.getString(logCursor.getColumnIndex("number")),
                        logCursor.getInt(logCursor.getColumnIndex("type")),
                        logCursor.getLong(logCursor.getColumnIndex("date")),
                        logCursor.getLong(logCursor.getColumnIndex("duration")),
                        1,
                        con_name,
                        logCursor.getInt(logCursor.getColumnIndex("numbertype")),
                        logCursor.getString(logCursor.getColumnIndex("numberlabel")));

	                    // The system row is removed only after a successful copy, so a failed
	                    // insert leaves the call in the system log.
	                    if (lResult > 0L) {
	                    	context.getContentResolver().delete(CallLog.Calls.CONTENT_URI, "_id = " + rowId, null);
	                	}
                	
                }
            }
        } finally {
            logCursor.close();
        }
        
        return lResult;
    }
    
    /**
     * Like moveCallToBlackList, but takes the newest call of any number and moves it only if that
     * number is stored in the black list. The new flag is copied from the log rather than forced
     * to 1. A failing query is printed and yields 0.
     */
    public static long moveLatestCallToBlackList(Context context, long lDate) {
        long lResult = 0L;
        Cursor callLog = null;
        
        try {
	        callLog = context.getContentResolver().query(
	    				CallLog.Calls.CONTENT_URI,
	    				null, 
	    				null,
	    				null,
	    				"date desc");
	    		if (callLog == null)
	    			return 0L;
        } catch (Exception ex) {
        	ex.printStackTrace();
        	return 0L;
        }
        

        // callLog cannot be null here, because the early returns above cover both the null and
        // exception cases, so the finally block can close it.
        try {
    			if (callLog.moveToNext()) {
    				
	                long date = callLog.getLong(callLog.getColumnIndex("date"));
	                Logger.log("Date Seperate", "duration = " + Math.abs(date-lDate));
	                String con_name = callLog.getString(callLog.getColumnIndex("name")) ;
	                String number = callLog.getString(callLog.getColumnIndex("number"));
	                if(con_name == null || con_name.length()==0){
		                Contact contact =Contact.getContact(number, false);
	                	con_name=contact.getDisplayName();
	                }
	                // Only a call logged within a minute of the given time and from a black-listed number is moved
	                if ((Math.abs(date-lDate) < 60*1000) && BlackListStore.hasPhoneNumber(context, number)) {
	                	long rowId = callLog.getLong(callLog.getColumnIndex("_id"));
	                	lResult = insertCall(
	                			context,
	                			callLog.getString(callLog.getColumnIndex("number")),
	    				        callLog.getInt(callLog.getColumnIndex("type")),
	    				        callLog.getLong(callLog.getColumnIndex("date")),
	    				        callLog.getLong(callLog.getColumnIndex("duration")),
	    				        callLog.getInt(callLog.getColumnIndex("new")),
	    				        con_name,
	    				        callLog.getInt(callLog.getColumnIndex("numbertype")),
	    				        callLog.getString(callLog.getColumnIndex("numberlabel")));

						if (lResult > 0L) {
							context.getContentResolver().delete(CallLog.Calls.CONTENT_URI, "_id = " + rowId, null);
						}
                	}
                }
            }
         finally {
            callLog.close();
        }
        
        return lResult;
      
    }
}
