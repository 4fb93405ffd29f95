/*
 * Voice dictation into an EditText: startListening remembers the target and shows the recognizer
 * dialog, and onResults inserts each batch of recognized text at the cursor.
 */
package ect.emessager.esms.voice;

import android.content.Context;
import android.text.Editable;
import android.widget.EditText;

import com.iflytek.speech.RecognizerResult;
import com.iflytek.speech.SpeechError;
import com.iflytek.ui.RecognizerDialog;
import com.iflytek.ui.RecognizerDialogListener;

import ect.emessager.esms.R;

import java.util.ArrayList;

public class VoiceInput implements RecognizerDialogListener {

	private RecognizerDialog dialog;
	/**
	 * Static, so each new VoiceInput replaces the context shared by all instances.
	 */
	private static Context appContext;
	private EditText target;
	
	public VoiceInput(Context context) {
		appContext = context;
		// 创建RecognizerDialog
		dialog = new RecognizerDialog(appContext, "appid="
				+ appContext.getString(R.string.xunfei_appid));
		dialog.setListener(this);
	}
	
	public void startListening(EditText target, String lang) {
		this.target = target;
		// 设置听写模式
		dialog.setEngine("sms", lang, null);
		// 显示听写对话框
		dialog.show();
	}

	/**
	 * 释放听写资源
	 */
	public void destroy() {
		dialog.Destory();
	}

	/**
	 * 实现RecognizerDialogListener接口
	 */
	@Override
	public void onResults(ArrayList<RecognizerResult> results, boolean bLast) {
		// 返回结果
		StringBuilder recognizer = new StringBuilder();
		for (RecognizerResult recognizerResult : results) {
			recognizer.append(recognizerResult.text);
		}
		// 实现输入
		int start = target.getSelectionStart();
		Editable editable = target.getEditableText();
		// A cursor that is missing or at the end appends the whole text, trailing full stop
		// included.
		if (start < 0 || start >= editable.length()) {
			editable.append(recognizer);
		} else {
			// Mid-text, a trailing "。" is dropped: with "好的。" and the cursor at 2, only "好的" is
			// inserted at position 2.
			if (recognizer.toString().endsWith("。")) {
				editable.insert(start, recognizer, 0, recognizer.length() - 1);
			} else {
				editable.insert(start, recognizer);
			}
		}
	}

	/**
	 * 实现RecognizerDialogListener接口
	 */
	@Override
	public void onEnd(SpeechError error) {
	}

}
