package com.ixvafen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.ixvafen.BlackList.BlackListStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SecureContactsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        DeviceProvider.install();
    }

    @Test
    public void vipContactKeepsItsKeyAndIsFoundByNumber() {
        assertTrue(BlackListStore.addSecurePhoneNumber(context, "13900139000") > 0);
        assertEquals(1, SecureContacts.updatePhoneKey(context, "13900139000", "k3y"));
        SecureContacts.loadContacts(context);

        assertTrue(SecureContacts.checkSecureNumber(context, "13900139000"));
        assertTrue(SecureContacts.isStoredPhone(context, "+86 139-0013-9000"));
        assertEquals("k3y", SecureContacts.getPhoneKey(context, "+8613900139000"));
        // the contact is named after its number, stored encrypted and read back plain
        assertEquals("13900139000", SecureContacts.getUsernameByNumber("13900139000"));
        assertFalse(SecureContacts.checkSecureNumber(context, "13900139001"));
    }

    @Test
    public void numberAlreadyInTheBookIsNotAddedTwice() {
        assertTrue(SecureContacts.addContactPhone(context, "13700137000") > 0);
        assertEquals(-1, SecureContacts.addContactPhone(context, "13700137000"));
        assertEquals(-1, BlackListStore.addSecurePhoneNumber(context, "13700137000"));
    }

    @Test
    public void addNameNamesOnlyAContactNamedAfterItsNumber() {
        SecureContacts.addContactPhone(context, "13600136000");
        SecureContacts.addName(context, "Ann");
        SecureContacts.addName(context, "Bob");
        SecureContacts.loadContacts(context);
        assertEquals("Ann", SecureContacts.getUsernameByNumber("13600136000"));
    }
}
