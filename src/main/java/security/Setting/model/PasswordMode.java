package security.Setting.model;

/** The password length rule of a registered user. */
public class PasswordMode {
	private final int minLength;

	public PasswordMode(int minLength) {
		this.minLength = minLength;
	}

	public int getMinLength() {
		return minLength;
	}
}
