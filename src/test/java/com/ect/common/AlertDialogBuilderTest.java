package com.ect.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ect.emessager.esms.R;

@RunWith(RobolectricTestRunner.class)
public class AlertDialogBuilderTest {

    @Test
    public void buttonClickRunsItsListenerWhichDismisses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final int[] clicked = { 0 };
        BaseDialog dialog = new AlertDialogBuilder(activity).setTitle("Delete").setMessage("Sure?")
                .setPositiveButton("OK", (d, which) -> {
                    clicked[0] = which;
                    d.dismiss();
                }).show();
        assertEquals("Delete", ((TextView) dialog.findViewById(R.id.base_dialog_title)).getText().toString());
        assertEquals("Sure?", ((TextView) dialog.findViewById(R.id.base_dialog_message)).getText().toString());
        dialog.findViewById(R.id.btn_be_sure).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(DialogInterface.BUTTON_POSITIVE, clicked[0]);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void buttonWithoutListenerCloses() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BaseDialog dialog = new AlertDialogBuilder(activity).b("Invite").b("Cancel", null).b();
        // ApplicationSetting reaches Dialog's own fields through the superclass
        assertEquals(Dialog.class, dialog.getClass().getSuperclass());
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btn_be_cancle).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }
}
