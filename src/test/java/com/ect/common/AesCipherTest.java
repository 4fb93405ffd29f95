package com.ect.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AesCipherTest {

    @Test
    public void decryptsWhatItEncrypted() throws Exception {
        String sealed = new AesCipher("AES", "SHA1PRNG", 256).encrypt("2011ect", "见面 at noon");
        assertEquals("见面 at noon", new AesCipher("AES", "", 256).decrypt("2011ect", sealed));
    }

    @Test
    public void wrongKeyOrPlainTextThrows() throws Exception {
        AesCipher cipher = new AesCipher("AES", "SHA1PRNG", 128);
        String sealed = cipher.encrypt("ect2011", "hello");
        for (String[] keyAndText : new String[][] { { "2011ect", sealed }, { "ect2011", "hello there" } }) {
            try {
                cipher.decrypt(keyAndText[0], keyAndText[1]);
                fail("decrypted " + keyAndText[1] + " with " + keyAndText[0]);
            } catch (Exception expected) {
            }
        }
    }
}
