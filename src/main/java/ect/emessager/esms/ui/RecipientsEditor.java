/*
 * Recipient input field that splits comma-separated text into addresses through
 * RecipientTokenizer. It answers count, list, contact and validity queries by re-reading
 * tokenizer.getNumbers() each time. setRecipients writes contacts back as display text carrying
 * "number" Annotation spans. getAnnotatedNumber later recovers the number from those spans,
 * falling back to the text between angle brackets. A touch-down records a text offset, which
 * getContextMenuInfo uses to find the tapped token and wrap its Contact in a
 * RecipientContextMenuInfo.
 */
package ect.emessager.esms.ui;

import android.content.Context;
import android.provider.Telephony;
import android.telephony.PhoneNumberUtils;
import android.text.Annotation;
import android.text.Layout;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageButton;
import android.widget.MultiAutoCompleteTextView;

import ect.emessager.esms.AppSession;
import ect.emessager.esms.conversation.Contact;
import ect.emessager.esms.conversation.ContactList;

import java.util.List;

public class RecipientsEditor extends MultiAutoCompleteTextView {

	/**
	 * -1 means no usable touch offset yet, including when no layout existed at touch time.
	 * getContextMenuInfo ignores negative values.
	 */
	private int lastTouchOffset = -1;
	char separator = ',';

	ImageButton contactButton = null;
	private final RecipientTokenizer tokenizer;

	public RecipientsEditor(Context context, AttributeSet attrs) {
		super(context, attrs, android.R.attr.autoCompleteTextViewStyle);
		// The tokenizer receives this editor as well as the context, so it can read the editor's
		// current text when asked for numbers.
		tokenizer = new RecipientTokenizer(this, context, this );
		setTokenizer(tokenizer);
		setImeOptions(EditorInfo.IME_ACTION_NEXT);

		this.addTextChangedListener(new RecipientsTextWatcher(this));
	}

	@Override
	public boolean enoughToFilter() {
		// don't autocomplete unless the cursor is at the end of the text.
		int end = getSelectionEnd();
		// Example: with text "a, b" and the cursor at offset 2, end is not 4, so no suggestion
		// list appears while the user edits an earlier recipient.
		return super.enoughToFilter() && (end == getText().length());
	}

	public void setContactButton(ImageButton contactButton) {
		this.contactButton = contactButton;
	}

	public int getRecipientCount() {
		return tokenizer.getNumbers().size();
	}

	/** The first recipient's number, or null when there is none. */
	public String getRecipientNumber() {
		List<String> numbers = tokenizer.getNumbers();
		return numbers.isEmpty() ? null : numbers.get(0);
	}

	public List<String> getRecipients() {
		return tokenizer.getNumbers();
	}

	public String getRecipientsText() {
		StringBuffer sb = new StringBuffer();
		List<String> list = tokenizer.getNumbers();
		// Every number is followed by a comma, the last one included. ["10086","10010"] gives
		// "10086,10010,", and an empty list gives "".
		for (String number : list)
			sb.append(number).append(",");

		return sb.toString();
	}

	public ContactList getContacts() {
		List<String> numbers = tokenizer.getNumbers();
		ContactList list = new ContactList();
		for (String number : numbers) {
			// The cached contact's number is overwritten with the raw token, so the list holds
			// exactly what was typed.
			Contact c = Contact.getContact(number, false);
			c.setNumber(number);
			list.add(c);
		}
		return list;
	}

	private boolean isValidRecipient(String contact, boolean china) {
		// The china flag selects MessageUtils' China rule. Otherwise a token is valid if it is a
		// global phone number or an email address.
		if (china) {
			return MessageUtils.isValidChinaRecipient(contact);
		} else
			return PhoneNumberUtils.isGlobalPhoneNumber(contact) || Telephony.Mms.isEmailAddress(contact);
	}

	public boolean hasValidRecipient(boolean china) {
		for (String number : tokenizer.getNumbers()) {
			if (isValidRecipient(number, china)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 判断是否存在不合法的发送对象.
	 *
	 * @param china 是否按中国号码规则判断.
	 * @return 存在不合法的发送对象时返回true, 否则返回false.
	 */
	public boolean hasInvalidRecipient(boolean china) {
		for (String number : tokenizer.getNumbers()) {
			// 可以输入邮箱或者给号码命名等, 这些也是可以的.
			if (isValidRecipient(number, china)) {
				continue;
			}

			// 解析群发对象是不是多个号码是不是全是正常手机号.
			if (AppSession.getInstance() == null)	{
				return true;
			} else {
				if (!MessageUtils.isMobileNumber(number)) {
					return true;
				}
			}
		}

		return false;
	}

	public String getInvalidRecipientsText(boolean china) {
		StringBuilder sb = new StringBuilder();
		for (String number : tokenizer.getNumbers()) {
			if (!isValidRecipient(number, china)) {
				// ", " goes only between items. Invalid "x" and "y" give "x, y", and no invalid
				// tokens give "".
				if (sb.length() != 0) {
					sb.append(", ");
				}
				sb.append(number);
			}
		}

		return sb.toString();
	}

	public boolean hasEmailAddress() {
		// A cheap scan of the whole text for '@' comes first. Without one the method returns false
		// without running the per-token email check.
		if (TextUtils.indexOf(getText(), '@') != -1) {
			for (String number : tokenizer.getNumbers()) {
				if (Telephony.Mms.isEmailAddress(number)) {
					return true;
				}
			}
		}
		return false;
	}

	public static CharSequence makeDisplayText(Contact contact) {
		SpannableString s = new SpannableString(contact.getNameAndNumber());
		int len = s.length();
		// Empty display text gets no span, because a zero-length annotation could not cover any
		// text.
		if (len != 0) {
			s.setSpan(new Annotation("number", contact.getStrippedNumber()), 0, len,
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return s;
	}

	@SuppressWarnings("unchecked")
	public void setRecipients(ContactList contacts) {
		SpannableStringBuilder recip = new SpannableStringBuilder();
		for (Contact c : contacts) {
			// Display texts are joined with ", ", and each carries its own number annotation.
			if (recip.length() != 0) {
				recip.append(", ");
			}
			recip.append(makeDisplayText(c));
		}
		setText(recip);
	}

	/**
	 * Turns view coordinates into a text offset by removing the padding and adding the scroll, so
	 * taps in scrolled text map to the right character. It returns -1 before a layout exists.
	 */
	private int offsetForPosition(int x, int y) {
		x -= getCompoundPaddingLeft();
		y -= getExtendedPaddingTop();

		x += getScrollX();
		y += getScrollY();

		Layout layout = getLayout();
		if (layout == null) {
			return -1;
		}
		int line = layout.getLineForVertical(y);
		return layout.getOffsetForHorizontal(line, x);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		int x = (int) event.getX();
		int y = (int) event.getY();

		if (action == MotionEvent.ACTION_DOWN) {
			lastTouchOffset = offsetForPosition(x, y);
		}
		return super.onTouchEvent(event);
	}

	@Override
	protected ContextMenu.ContextMenuInfo getContextMenuInfo() {
		// The bounds check drops an offset that is stale because the text has since become
		// shorter.
		if (lastTouchOffset >= 0 && lastTouchOffset <= getText().length()) {
			Spanned text = getText();
			int start = tokenizer.findTokenStart(text, lastTouchOffset);
			int end = tokenizer.findTokenEnd(text, start);
			// An empty token, where start equals end, yields no menu info.
			if (end != start) {
				Contact c = Contact.getContact(
						getAnnotatedNumber(getText(), start, end, getContext()), false);
				RecipientContextMenuInfo info = new RecipientContextMenuInfo(c);
				return info;
			}
		}
		return null;
	}

	static String getAnnotatedNumber(Spanned sp, int start, int end, Context context) {
		return getNumberFromSpan("number", sp, start, end, context);
	}

	static int getAnnotationEnd(Spanned sp, int start, int end, Context context) {
		Annotation[] a = sp.getSpans(start, end, Annotation.class);
		// Returns the end of the first annotation in the range, or 0 when there is none.
		int endSpan = (a.length > 0) ? sp.getSpanEnd(a[0]) : 0;
		return endSpan;
	}

	private static String getNumberFromSpan(String name, Spanned sp, int start, int end,
			Context context) {
		Annotation a[] = sp.getSpans(start, end, Annotation.class);
		String phone = findAnnotationValue(a, name);
		// Falls back to parsing the visible text when there is no "number" annotation or its value
		// is empty.
		if (TextUtils.isEmpty(phone)) {
			String text = TextUtils.substring(sp, start, end);
			phone = extractAddress(text);
		}
		return phone;
	}

	private static String extractAddress(String text) {
		String newText = new String();
		// Example: "Alice <123>" gives "123". Text without both brackets is returned unchanged.
		if (text.contains("<") && text.contains(">")) {
			int stIndex = text.indexOf("<");
			int endIndex = text.indexOf(">");
			// If the first '>' comes before the first '<', the method searches for a '>' after the
			// '<'. Example: "a>b<c>" gives "c". If there is none, indexOf returns -1 and the
			// result is "", as for "a>b<c".
			if (endIndex < stIndex) {
				endIndex = text.indexOf(">", stIndex);
				if (endIndex < stIndex)
					return newText;
			}
			// The length counts only the characters strictly between the brackets.
			char dst[] = new char[endIndex - stIndex - 1];
			text.getChars((stIndex + 1), endIndex, dst, 0);
			newText = String.copyValueOf(dst);
		} else {
			newText = text;
		}
		return newText;
	}

	private static String findAnnotationValue(Annotation[] a, String key) {
		for (int i = 0; i < a.length; i++) {
			if (a[i].getKey().equals(key)) {
				return a[i].getValue();
			}
		}
		// An absent key yields "", which getNumberFromSpan treats the same as a missing
		// annotation.
		return "";
	}
}
