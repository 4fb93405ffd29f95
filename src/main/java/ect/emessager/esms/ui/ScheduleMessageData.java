/*
 * Snapshot of one scheduled-message row, copied from a cursor by column position when it is built.
 * The getters and setters work only on the copied values and never touch the cursor again.
 */
package ect.emessager.esms.ui;

import android.content.Context;
import android.database.Cursor;

import com.ect.common.StringUtil;

public class ScheduleMessageData {
    private String number;
    private String content;
    private long sendTime;
    private int status;
    private int type;
    private int id;

    /**
     * The cursor must already be on a row. Columns are read by index, so the query must put id at
     * 0, number at 1, encoded content at 2, type at 4, send time at 7 and status at 8.
     */
    public ScheduleMessageData(Context mContext, Cursor mCursor) {
        
        setNumber(mCursor.getString(1));
        // Content is stored encoded and is decoded here with StringUtil.decode.
        setContent(StringUtil.decode(mCursor.getString(2)));
        setSendTime(mCursor.getLong(7));
        setStatus(mCursor.getInt(8));
        setType(mCursor.getInt(4));
        // The id is read as an int.
        setId(mCursor.getInt(0));
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getSendTime() {
        return sendTime;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

}
