package ect.emessager.esms.ui;

import android.app.admin.DevicePolicyManager;
import android.text.method.PasswordTransformationMethod;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * Sets or confirms a pattern lock: a path over a 3 x 3 grid of dots, numbered 1 to 9, that visits
 * at least four dots and none twice. It is stored like a PIN, with the pattern type. The path
 * shows only with the visible-pattern switch on; the tactile switch makes the dots vibrate.
 */
public class ChooseLockPattern extends ChooseLockPassword {
    @Override
    int defaultQuality() {
        return DevicePolicyManager.PASSWORD_QUALITY_SOMETHING;
    }

    @Override
    void buildInput(LinearLayout root) {
        quality = DevicePolicyManager.PASSWORD_QUALITY_SOMETHING;
        minLength = 4;
        maxLength = 9;
        entryView.setKeyListener(null);
        if (lockUtils.isVisiblePatternEnabled()) {
            entryView.setTransformationMethod(null);
        } else {
            entryView.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        for (int row = 0; row < 3; row++) {
            LinearLayout line = new LinearLayout(this);
            for (int column = 0; column < 3; column++) {
                final Button dot = new Button(this);
                dot.setText(String.valueOf(row * 3 + column + 1));
                dot.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String path = entryView.getText().toString();
                        if (path.indexOf(dot.getText().charAt(0)) < 0) {
                            entryView.append(dot.getText());
                        }
                        if (lockUtils.isTactileFeedbackEnabled()) {
                            v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                        }
                    }
                });
                line.addView(dot);
            }
            root.addView(line);
        }
    }
}
