/*
 * Collects a security question from a spinner and an answer typed twice, under a custom title.
 * Both answer fields use the decimal key listener from KeyListeners and share one TextWatcher. OK
 * and Cancel share one click listener, and an FWConfirmationHandler is created with this activity.
 * Back finishes the screen with the exit transition.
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
import android.widget.Spinner;

import ect.emessager.esms.ECTActivity;
import ect.emessager.esms.R;
import ect.emessager.esms.misc.ActivityTransition;
import ect.emessager.esms.misc.KeyListeners;

public class FWConfirmationActivity extends ECTActivity implements KeyListeners {

    Context context = this;

    private Button okButton;

    private Button cancelButton;

    Spinner questionSpinner;

    EditText answerEdit;

    EditText answerAgainEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The custom title must be requested before super.onCreate and the content view.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setTheme(R.style.pref_title_bar);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fw_confirmation);
        bindViews();
        setListeners();
    }

    private void bindViews() {
        answerEdit = (EditText)findViewById(R.id.edt_answer);
        // decimalKeyListener comes from the KeyListeners interface and limits both answer fields
        // to the characters it accepts.
        answerEdit.setKeyListener(decimalKeyListener);
        answerEdit.addTextChangedListener(textWatcher);

        answerAgainEdit = (EditText)findViewById(R.id.edt_answer_again);
        answerAgainEdit.setKeyListener(decimalKeyListener);
        answerAgainEdit.addTextChangedListener(textWatcher);

        okButton = (Button)findViewById(R.id.btn_ok);
        cancelButton = (Button)findViewById(R.id.btn_cancel);

        questionSpinner = (Spinner)findViewById(R.id.spi_questions);

    }

    private void setListeners() {
        okButton.setOnClickListener(clickListener);
        cancelButton.setOnClickListener(clickListener);
    }

    /**
     * Field initializers run when the activity is constructed, before onCreate, so these listeners
     * already exist when bindViews and setListeners attach them, even though they are declared
     * lower down.
     */
    View.OnClickListener clickListener = new FWConfirmationClickListener(this);

    TextWatcher textWatcher = new AnswerTextWatcher(this);

    @Override
    protected void onResume() {
        super.onResume();
        TitleBar titlebar = TitleBar.getInstance(this);
        titlebar.showTitleResource(R.string.esecure_setting_question, true);
    }

    Handler handler = new FWConfirmationHandler(this);

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The exit transition is requested right after finish so it applies to this screen
            // closing; super.onKeyDown still runs afterwards.
            finish();
            ActivityTransition.animate(this, ActivityTransition.EXIT);
        }

        return super.onKeyDown(keyCode, event);
    }

}
