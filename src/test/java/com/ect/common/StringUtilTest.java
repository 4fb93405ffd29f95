package com.ect.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ect.emessager.esms.conversation.ScheduleMessageDb;
import ect.emessager.esms.ui.ScheduleMessageData;

@RunWith(RobolectricTestRunner.class)
public class StringUtilTest {

    @Test
    public void fieldsTheSenderAddsAreReadBack() {
        StringUtil util = new StringUtil();
        // as SmsSender2 builds a message with a receipt and a self-destruct index
        String text = util.addField(util.normalize("hi\nthere"), "H", "0");
        text = util.addField(util.normalize(text), "B", "2");
        assertEquals("0", util.extractField(text, "H"));
        assertEquals("2", util.extractField(text, "B"));
        assertNull(util.getField(text, "E"));
        assertEquals("hi\nthere", StringUtil.extractPayload(text));
        // as ImSessionManager stamps J again: the value is replaced, not repeated
        text = util.setTagValue(util.setTagValue(text, "J", "1"), "J", "5");
        assertEquals("5", util.getTagValue(text, "J"));
        assertEquals(text.indexOf("J"), text.lastIndexOf("J"));
    }

    @Test
    public void cipherTextWithHeaderIsUnwrapped() throws Exception {
        AesCipher aes = new AesCipher("AES", "SHA1PRNG", 128);
        String sent = StringUtil.addHeader(aes.encrypt("k", "secret"), 1700000000000L, "A2");
        assertTrue(StringUtil.isCipherText(sent));
        assertEquals("2", new StringUtil().getField(sent, "A"));
        assertEquals("secret", aes.decrypt("k", StringUtil.unwrapCipherText(sent)));
    }

    @Test
    public void scheduledMessageShowsItsText() {
        SQLiteDatabase db = new ScheduleMessageDb(RuntimeEnvironment.getApplication(),
                ScheduleMessageDb.databaseName).getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("address", "5551234");
        values.put("body", new StringUtil().addField("call me", "B", "1"));
        db.insert("scheduleMessage", null, values);
        try (Cursor c = db.rawQuery("select * from scheduleMessage", null)) {
            c.moveToFirst();
            assertEquals("call me", new ScheduleMessageData(RuntimeEnvironment.getApplication(), c).getContent());
        }
    }
}
