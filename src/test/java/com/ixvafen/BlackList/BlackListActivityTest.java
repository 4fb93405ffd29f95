package com.ixvafen.BlackList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.os.Looper;
import android.widget.CursorAdapter;

import com.ixvafen.DeviceProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import ect.emessager.esms.R;
import ect.emessager.esms.conversation.Contact;
import security.Setting.util.DecryptDialogHelper;

@RunWith(RobolectricTestRunner.class)
public class BlackListActivityTest {
    private BlackListActivity activity;

    @Before
    public void setUp() {
        DeviceProvider.install();
        Contact.init(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(BlackListActivity.class).setup().get();
    }

    private void addNumber(String number) {
        activity.findViewById(R.id.btn_black_contact_add).performClick();
        DecryptDialogHelper.getInstance().getFirstEdit().setText(number);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_be_sure).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The list position of the number, or -1. */
    private int position(String number) {
        Cursor rows = ((CursorAdapter) activity.listView.getAdapter()).getCursor();
        for (rows.moveToFirst(); !rows.isAfterLast(); rows.moveToNext()) {
            if (number.equals(rows.getString(rows.getColumnIndex("phone_text")))) {
                return rows.getPosition();
            }
        }
        return -1;
    }

    @Test
    public void addedNumberIsBlockedForTheSmsFilterUntilDeleted() {
        assertFalse(BlackListStore.hasPhoneNumber(activity, "+8613812345678"));
        addNumber("13812345678");
        // the filter matches the number in another form
        assertTrue(BlackListStore.hasPhoneNumber(activity, "+8613812345678"));
        assertTrue(position("13812345678") >= 0);

        activity.findViewById(R.id.btn_black_contact_delete).performClick();
        shadowOf(activity.listView).performItemClick(position("13812345678"));
        activity.findViewById(R.id.btn_contact_ok).performClick();
        assertFalse(BlackListStore.hasPhoneNumber(activity, "13812345678"));
        assertEquals(-1, position("13812345678"));
    }

    @Test
    public void numberListedOnceAndNonNumbersRefused() {
        addNumber("13911112222");
        assertEquals(-1, BlackListStore.addBlackListNumber(activity, "13911112222"));
        assertEquals(-1, BlackListStore.addBlackListNumber(activity, "not a number"));
    }
}
