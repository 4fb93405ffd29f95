package security.Setting.backup;

import android.widget.CheckBox;
import android.widget.TextView;

/** The views of one black list row. */
class ViewHolder {
	final BlacklistView owner;
	CheckBox checkBox;
	TextView text;

	ViewHolder(BlacklistView owner) {
		this.owner = owner;
	}
}
