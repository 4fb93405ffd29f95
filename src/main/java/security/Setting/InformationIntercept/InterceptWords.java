package security.Setting.InformationIntercept;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import ect.emessager.esms.R;

import java.util.ArrayList;
import java.util.TreeSet;

import security.Setting.SettingActivity;

/** The interception words ("information_intercept_words"), with a search that filters them. */
public class InterceptWords extends SettingActivity {
	View clearButton;
	ArrayList<String> allWords = new ArrayList<String>();
	ArrayList<String> filteredWords = new ArrayList<String>();
	Handler handler = new Handler();
	private EditText searchInput;
	private ListView listView;

	Runnable filterTask = new Runnable() {
		@Override
		public void run() {
			String text = searchInput.getText().toString();
			filteredWords = new ArrayList<String>();
			for (String word : allWords) {
				if (word.contains(text)) {
					filteredWords.add(word);
				}
			}
			refreshList();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.private_interceptwords);
		searchInput = (EditText) findViewById(R.id.edt_intercept_words_search);
		clearButton = findViewById(R.id.btn_intercept_words_clear);
		listView = (ListView) findViewById(R.id.intercept_words_list);
		allWords.addAll(new TreeSet<String>(getSharedPreferences("com.emessager.android.PrivateBox_preferences", 0)
				.getStringSet("information_intercept_words", new TreeSet<String>())));
		filteredWords.addAll(allWords);
		searchInput.addTextChangedListener(new InterceptWordsTextWatcher(this));
		clearButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				searchInput.setText("");
			}
		});
		refreshList();
	}

	void refreshList() {
		listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, filteredWords));
	}
}
