/*
 * Screen for changing the answer to a security question. The question text comes from SecurePrefs
 * under "ESEC1048", and the answer field accepts input through decimalKeyListener from
 * KeyListeners. Text changes go to AnswerTextWatcher, which, like AnswerHandler and
 * ButtonClickListener, is given this activity. One shared click listener serves both OK and
 * Cancel.
 */
package ect.emessager.esms.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import ect.emessager.esms.ECTActivity;
import ect.emessager.esms.R;
import ect.emessager.esms.misc.ActivityTransition;
import ect.emessager.esms.misc.KeyListeners;

import security.Setting.util.SecurePrefs;

public class ModifyPWAnswerActivity extends ECTActivity implements KeyListeners {

	Context context = this;
	EditText answerEditText;
	TextWatcher answerWatcher = new AnswerTextWatcher(this);
	Handler answerHandler = new AnswerHandler(this);
		
	private Button okButton;
	private Button cancelButton;
	private TextView questionTextView;
	
	View.OnClickListener buttonClickListener = new ButtonClickListener(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The custom title feature has to be requested before super.onCreate and setContentView,
		// or the window rejects it.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setTheme(R.style.pref_title_bar);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.modify_pw_answer);
		initViews();
		bindListeners();	
	}
	private void initViews() {
		answerEditText = (EditText) findViewById(R.id.edt_modify_answer);
		// Replaces the field's key listener, so only the characters that decimalKeyListener allows
		// can be typed.
		answerEditText.setKeyListener(decimalKeyListener);
		answerEditText.addTextChangedListener(answerWatcher);		
	
		okButton = (Button) findViewById(R.id.btn_ok);
		cancelButton = (Button) findViewById(R.id.btn_cancel);
		questionTextView = (TextView) findViewById(R.id.txt_question);
		// If no question is stored, an empty string is put into the question format.
		questionTextView.setText(getString(R.string.esecure_question_one, 
				SecurePrefs.getStringPreference(context, "ESEC1048", "")));
	}
	
	private void bindListeners(){
		okButton.setOnClickListener(buttonClickListener);
		cancelButton.setOnClickListener(buttonClickListener);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The title is set again on every resume, so it is restored when the user comes back from
		// another screen.
		TitleBar titleBar = TitleBar.getInstance(context);
		titleBar.showTitleResource(R.string.esecure_modify_pw_question, true);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			
			// Back finishes the screen and applies the close transition, and the event still goes
			// on to super.
			finish();			
			ActivityTransition.apply(ModifyPWAnswerActivity.this, ActivityTransition.CLOSE);		
  		}
		
		return super.onKeyDown(keyCode, event);
	}
}
