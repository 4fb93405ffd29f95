/*
 * Searches all stored messages for a text and lists the hits. onCreate takes the query from the
 * search extra, falling back to the extra-data key, and trims it. It then starts one asynchronous
 * query on the SMS/MMS search URI, with the text as its pattern parameter. SearchQueryHandler
 * receives the query and the list view to handle the results. A contact listener is registered on
 * create and removed on stop. TextViewSnippet is a text view that shows a window of a message
 * around the match.
 */
package ect.emessager.esms.ui;

import android.app.SearchManager;
import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Telephony;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.widget.ListView;
import android.widget.TextView;

import ect.emessager.esms.R;
import ect.emessager.esms.conversation.Contact;
import ect.emessager.esms.conversation.ContactChangeListener;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import security.Setting.Activity.ECTListActivity;

/**
 * Search all messages for some text.
 */
public class SearchActivity extends ECTListActivity {
	private AsyncQueryHandler queryHandler;


	HashMap<Contact, TextView> contactViews = new HashMap<Contact, TextView>();

	ContactChangeListener contactObserver = new SearchTextUpdateListener(this);

	@Override
	public void onStop() {
		super.onStop();
		Contact.removeListener(contactObserver);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_activity);
		String query = getIntent().getStringExtra(SearchManager.QUERY);
		getIntent().getLongExtra("app_data", -1);
		if (query == null) {
			query = getIntent().getStringExtra(
					SearchManager.EXTRA_DATA_KEY);
		}

		ContentResolver contentResolver = getContentResolver();

		if (query != null) {
			query = query.trim();
		}
		ListView listView = getListView();
		listView.setItemsCanFocus(true);
		listView.setFocusable(true);
		listView.setClickable(true);
		setTitle("");

		Contact.addListener(contactObserver);

		queryHandler = new SearchQueryHandler(this, contentResolver, query,
				listView);
		Uri searchUri = Telephony.MmsSms.SEARCH_URI.buildUpon()
				.appendQueryParameter("pattern", query).build();

		queryHandler
				.startQuery(0, null, searchUri, null, null, null, null);
	}

	/**
	 * setSnippet must be called before the first layout, because onLayout reads fullText, query
	 * and queryPattern without a null check.
	 */
	public static class TextViewSnippet extends TextView {
		private static String ellipsis = "\u2026";
		private static int highlightStyle = Typeface.BOLD;

		private String query;

		private Pattern queryPattern;

		private String fullText;

		public TextViewSnippet(Context context, AttributeSet attrs) {
			super(context, attrs);
		}
		public TextViewSnippet(Context context, AttributeSet attrs, int defaultStyle) {
			super(context, attrs, defaultStyle);
		}

		@Override
		protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
			String lowerFullText = fullText.toLowerCase();
			String lowerQuery = query.toLowerCase();
			String snippet = null;
			int indexOfQuery = 0;
			int queryLength = lowerQuery.length();
			int fullTextLength = lowerFullText.length();
			Matcher matcher = queryPattern.matcher(fullText);
			// Without a match, indexOfQuery stays 0 and the snippet is built from the start of the
			// text.
			if (matcher.find(0)) {
				indexOfQuery = matcher.start();
			}

			TextPaint tp = getPaint();
			float queryTextLen = tp.measureText(query);
			float maxTextWidth = getWidth();
			if (queryTextLen > maxTextWidth) {
				// Degenerate case: Query is longer than available width. Just
				// show the query.
				snippet = fullText.substring(indexOfQuery, indexOfQuery + queryLength);
			} else {
				// Try expanding the query in both directions.
				float maxSnippetWidth = maxTextWidth - 2 * tp.measureText(ellipsis);

				// These sentinels equal no clamped window, so the first pass always runs.
				int startPos = -1;
				int endPos = -1;
				// Each pass widens the window by one character on each side, clamped to the text;
				// a 3-character match at index 10 tries [10,13), then [9,14), then [8,15). The
				// loop ends when clamping stops all growth or the text no longer fits the width
				// left after two ellipses. snippet keeps the last window that fit, with an
				// ellipsis on each side that is not at a text edge.
				for (int i = 0; ; i++) {
					int start = Math.max(0, indexOfQuery - i);
					int end = Math.min(fullTextLength, indexOfQuery + queryLength + i);
					if (start == startPos && end == endPos) {
						// Can't expand anymore
						break;
					}
					startPos = start;
					endPos = end;
					String str = fullText.substring(startPos, endPos);
					if (tp.measureText(str) > maxSnippetWidth) {
						break;
					}
					// Found a potential string.
					snippet = String.format("%s%s%s", (start == 0) ? "" : ellipsis, str,
							(end == fullTextLength) ? "" : ellipsis);
				}
			}

			// Highlight all occurences of the query within the snippet
			SpannableString result = new SpannableString(snippet);
			Matcher hightlightMatcher = queryPattern.matcher(snippet);
			while (hightlightMatcher.find()) {
				result.setSpan(new StyleSpan(highlightStyle), hightlightMatcher.start(),
						hightlightMatcher.end(), 0);
			}
			setText(result);
			super.onLayout(changed, left, top, right, bottom);
		}

		public void setSnippet(String fullText, String query) {
			// Quoting makes regex characters in the query literal. Matching ignores case and,
			// because of the leading \b, only starts where a word does, so "at" in "cat at"
			// matches only the second word.
			queryPattern = Pattern.compile("\\b" + Pattern.quote(query), Pattern.CASE_INSENSITIVE);
			this.fullText = fullText;
			this.query = query;
			// requestLayout makes onLayout rebuild and restyle the snippet for the new text.
			requestLayout();
		}
	}
}
