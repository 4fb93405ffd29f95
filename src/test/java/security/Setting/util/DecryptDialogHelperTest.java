package security.Setting.util;

import static org.junit.Assert.assertEquals;

import android.view.View;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DecryptDialogHelperTest {

	@Test
	public void inputTextComesFromTheShownField() {
		DecryptDialogHelper helper = DecryptDialogHelper.getInstance();
		helper.createLayout(RuntimeEnvironment.getApplication());
		assertEquals(View.VISIBLE, helper.getFirstEdit().getVisibility());
		assertEquals(View.GONE, helper.getSecondEdit().getVisibility());
		helper.getFirstEdit().setText("5550100");
		assertEquals("5550100", helper.getInputText());

		helper.setFirstRowVisibility(View.GONE);
		helper.setSecondRowVisibility(View.VISIBLE);
		helper.getKeyInput().setText("key42");
		assertEquals("key42", helper.getInputText());
	}
}
