package ect.emessager.esms;

import android.app.SearchManager;
import android.content.Intent;
import android.database.Cursor;
import android.database.CursorWrapper;

import java.util.Arrays;
import java.util.List;

/**
 * The rows of the mms-sms search as search suggestions: each row's text (column index_text) is
 * offered, and choosing it searches for the query.
 */
class SuggestionsCursor extends CursorWrapper {
	private static final List<String> COLUMNS = Arrays.asList("_id", SearchManager.SUGGEST_COLUMN_TEXT_1,
			SearchManager.SUGGEST_COLUMN_INTENT_ACTION, SearchManager.SUGGEST_COLUMN_QUERY);
	private final String query;
	private final int textColumn;

	SuggestionsCursor(Cursor cursor, String query) {
		super(cursor);
		this.query = query;
		int column = cursor.getColumnIndex("index_text");
		textColumn = column >= 0 ? column : cursor.getColumnCount() - 1;
	}

	@Override
	public String[] getColumnNames() {
		return COLUMNS.toArray(new String[0]);
	}

	@Override
	public int getColumnCount() {
		return COLUMNS.size();
	}

	@Override
	public int getColumnIndex(String name) {
		return COLUMNS.indexOf(name);
	}

	@Override
	public int getColumnIndexOrThrow(String name) {
		int index = COLUMNS.indexOf(name);
		if (index < 0) {
			throw new IllegalArgumentException(name);
		}
		return index;
	}

	@Override
	public String getColumnName(int index) {
		return COLUMNS.get(index);
	}

	@Override
	public String getString(int index) {
		switch (index) {
		case 0:
			return super.getString(super.getColumnIndex("_id"));
		case 1:
			return super.getString(textColumn);
		case 2:
			return Intent.ACTION_SEARCH;
		default:
			return query;
		}
	}

	@Override
	public long getLong(int index) {
		return index == 0 ? super.getLong(super.getColumnIndex("_id")) : 0;
	}

	@Override
	public int getType(int index) {
		return index == 0 ? FIELD_TYPE_INTEGER : FIELD_TYPE_STRING;
	}
}
