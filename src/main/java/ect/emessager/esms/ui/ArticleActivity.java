package ect.emessager.esms.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import ect.emessager.esms.R;

/**
 * Activation: explains the registration with the chat (IM) server and starts it. Once registering
 * has started, isNeedShowRegisterActivity (file prefsName) is stored false.
 */
public class ArticleActivity extends Activity implements View.OnClickListener {
    public static String prefsName = "article";
    private Button registerButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView text = new TextView(this);
        text.setText(R.string.article_register_text);
        root.addView(text);
        registerButton = new Button(this);
        registerButton.setText(R.string.ok);
        registerButton.setOnClickListener(this);
        root.addView(registerButton);
        Button cancel = new Button(this);
        cancel.setText(R.string.cancel);
        cancel.setOnClickListener(this);
        root.addView(cancel);
        setContentView(root);
    }

    @Override
    public void onClick(View v) {
        if (v == registerButton) {
            new Thread(new RegisterRunnable(this)).start();
            getSharedPreferences(prefsName, MODE_PRIVATE).edit().putBoolean("isNeedShowRegisterActivity", false).commit();
        }
        finish();
    }
}
