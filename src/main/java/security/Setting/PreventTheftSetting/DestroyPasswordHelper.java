package security.Setting.PreventTheftSetting;

import android.os.Handler;
import android.os.Message;
import android.widget.EditText;

/** Puts the cut text (what 1) into the destroy password field, unless it holds that text already. */
class DestroyPasswordHelper extends Handler {
    final DestroyPassword activity;

    DestroyPasswordHelper(DestroyPassword activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            EditText field = activity.destroyPasswordPref.getEditText();
            String text = msg.obj.toString();
            if (!text.equals(field.getText().toString())) {
                field.setText(text);
                field.setSelection(text.length());
            }
        }
        super.handleMessage(msg);
    }
}
