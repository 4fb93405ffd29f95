package security.Setting.pref;

/**
 * Accepted characters of the app's NumberKeyListeners. The digit table stands under several
 * names.
 */
public class DigitsChars {
	public static final char[] digitChars = "0123456789".toCharArray();
	public static final char[] digits = digitChars;
	public static final char[] chars = digitChars;
	public static final char[] CHARS = digitChars;
	public static final char[] ACCEPTED_CHARS = digitChars;
	public static final char[] inputChars = digitChars;
	public static final char[] phoneDigitChars = "0123456789+".toCharArray();
	public static final char[] phoneChars = phoneDigitChars;
	public static final char[] signed = "0123456789-+".toCharArray();
	public static final char[] decimalChars = "0123456789.".toCharArray();
}
