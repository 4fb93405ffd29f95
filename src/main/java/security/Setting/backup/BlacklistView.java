package security.Setting.backup;

import android.content.Context;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/** A list of black list entries ("name#phone") to tick; checkedItems holds the ticked rows. */
public class BlacklistView extends ListView {
	final Context context;
	final Map<Integer, String> checkedItems = new HashMap<Integer, String>();

	public BlacklistView(Context context, ArrayList<String> entries) {
		super(context);
		this.context = context;
		setAdapter(new BlacklistAdapter(this, entries));
	}

	/** The ticked entries. */
	public ArrayList<String> getCheckedEntries() {
		return new ArrayList<String>(checkedItems.values());
	}
}
