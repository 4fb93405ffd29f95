package security.Setting.Activity;

import android.content.Context;

/** One blocked number of the black list. */
public class BackNameItem {
	private String name;
	private String phone;

	public BackNameItem(Context context) {
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}
}
