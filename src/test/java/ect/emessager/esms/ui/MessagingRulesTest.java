package ect.emessager.esms.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Calendar;

import ect.emessager.esms.MmsApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = MmsApp.class)
public class MessagingRulesTest {

    @Test
    public void repeatingScheduleMovesPastNowByItsRuleAndOnceStaysPut() {
        Calendar start = Calendar.getInstance();
        start.add(Calendar.DATE, -10);
        long past = start.getTimeInMillis();

        assertEquals(past, ComposeScheduleMessage.calculateNextTime(past, 0, null, 0L, false));
        long everyThreeDays = ComposeScheduleMessage.calculateNextTime(past, 1, "3", 0L, false);
        assertEquals(12L * 86400000L, everyThreeDays - past, 3600000L);
        long weekly = ComposeScheduleMessage.calculateNextTime(past, 2, null, 0L, false);
        assertEquals(14L * 86400000L, weekly - past, 3600000L);
        Calendar monthly = Calendar.getInstance();
        monthly.setTimeInMillis(ComposeScheduleMessage.calculateNextTime(past, 3, null, 0L, true));
        assertTrue(monthly.getTimeInMillis() > System.currentTimeMillis());
        if (start.get(Calendar.DAY_OF_MONTH) <= 28) {
            assertEquals(start.get(Calendar.DAY_OF_MONTH), monthly.get(Calendar.DAY_OF_MONTH));
        }
    }

    @Test
    public void recipientsAreSplitAtCommasAndSemicolonsAndNamedOnesGiveTheirNumber() {
        ComposeMessageActivity compose = Robolectric.buildActivity(ComposeMessageActivity.class).setup().get();
        compose.recipientsEditor.setText("13800000008, Alice <13900000009>;  ,13700000000");

        assertEquals(Arrays.asList("13800000008", "13900000009", "13700000000"), compose.recipientsEditor.getRecipients());
        assertEquals("13800000008", compose.recipientsEditor.getRecipientNumber());
    }

    @Test
    public void onlyMainlandMobileNumbersPassAsMobile() {
        assertTrue(MessageUtils.isMobileNumber("+86 138-0000-0008"));
        assertTrue(MessageUtils.isMobileNumber("8613800000008"));
        assertFalse(MessageUtils.isMobileNumber("23800000008"));
        assertFalse(MessageUtils.isMobileNumber("1380000000"));
        assertTrue(MessageUtils.isValidChinaRecipient("010-12345678"));
    }
}
