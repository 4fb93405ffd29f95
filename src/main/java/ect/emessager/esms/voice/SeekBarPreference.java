/*
 * Dialog preference that stores an int chosen on a seek bar. The bar is inflated once, moved into
 * each new dialog and seeded from the stored value, and it is read back only when the dialog
 * closes with a positive result. Values are persisted as ints, which is how TtsPlayer reads
 * tts_speed and tts_volume. Instance state carries the value only when the preference is not
 * persistent.
 */
package ect.emessager.esms.voice;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Parcelable;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.SeekBar;

import ect.emessager.esms.R;

/**
 * ProgressBar 对话框 控件组件
 * 
 */
public class SeekBarPreference extends DialogPreference {
	private SeekBar seekBar;
	private View seekView;
	private int value;

	public SeekBarPreference(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SeekBarPreference(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		setDialogLayoutResource(R.layout.preference_dialog_seekbar);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		// Inflated once with no parent; onBindDialogView reattaches this same view to every
		// dialog.
		seekView = inflater.inflate(R.layout.preference_seekbar, null);
		seekBar = (SeekBar) seekView.findViewById(R.id.seekbar);
	}

	/**
	 * 设置数据
	 */
	public void setValue(int value) {
		// Checks the dependency-blocking state before and after storing, and notifies dependents
		// only when it flips.
		final boolean wasBlocking = shouldDisableDependents();
		this.value = value;
		persistInt(this.value);
		final boolean isBlocking = shouldDisableDependents();
		if (isBlocking != wasBlocking) {
			notifyDependencyChange(isBlocking);
		}
	}

	/**
	 * 获取数据
	 */
	public int getValue() {
		return value;
	}

	/**
	 * 绑定dialog窗口
	 */
	@Override
	protected void onBindDialogView(View view) {
		super.onBindDialogView(view);
		seekBar.setProgress(getValue());
		// A view can have only one parent, so the bar is detached from the previous dialog before
		// it is added to the new one.
		ViewParent oldContainer = seekView.getParent();
		if (oldContainer != view) {
			if (oldContainer != null) {
				((ViewGroup) oldContainer).removeView(seekView);
			}
			onAddSeekView(view, seekView);
		}
	}

	/**
	 * 增加滑块控件
	 */
	protected void onAddSeekView(View dialogView, View view) {
		ViewGroup container = (ViewGroup) dialogView.findViewById(
				R.id.seekbar_container);
		// Without a seekbar_container in the dialog layout, the bar is simply not shown.
		if (container != null) {
			container.addView(view, ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}
	}

	/**
	 * 对话框按确定关闭时保存进度
	 */
	@Override
	protected void onDialogClosed(boolean positiveResult) {
		super.onDialogClosed(positiveResult);

		int newValue = seekBar.getProgress();
		// A change listener returning false vetoes the change, so nothing is stored.
		if (positiveResult && callChangeListener(newValue)) {
			setValue(newValue);
		}
	}

	/**
	 * setDefaultValue() 默认值
	 */
	@Override
	protected Object onGetDefaultValue(TypedArray a, int index) {
		// Defaults from XML arrive as strings and are parsed in onSetInitialValue.
		return a.getString(index);
	}

	/**
	 * onSetInitialValue() 默认值
	 */
	@Override
	protected void onSetInitialValue(boolean restoreValue, Object defaultValue) {
		int value = 0;
		if (defaultValue instanceof Integer) {
			value = (Integer) defaultValue;
		} else if (defaultValue instanceof String) {
			// A non-numeric default string makes Integer.valueOf throw NumberFormatException.
			value = Integer.valueOf((String) defaultValue);
		}
		// When restoring, the persisted int is read with the current field value as fallback;
		// otherwise the parsed default is stored.
		setValue(restoreValue ? getPersistedInt(this.value) : value);
	}

	/**
	 * onSaveInstanceState() 保存实例状态
	 */
	@Override
	protected Parcelable onSaveInstanceState() {
		final Parcelable superState = super.onSaveInstanceState();
		// A persistent preference already keeps its value in SharedPreferences, so no extra state
		// is added.
		if (isPersistent()) {
			return superState;
		}

		final SavedState myState = new SavedState(superState);
		myState.value = getValue();
		return myState;
	}

	/**
	 * onRestoreInstanceState() 恢复实例状态
	 */
	@Override
	protected void onRestoreInstanceState(Parcelable state) {
		// Only an exact SavedState is unpacked; anything else goes to the superclass untouched.
		if (state == null || !state.getClass().equals(SavedState.class)) {
			super.onRestoreInstanceState(state);
			return;
		}

		SavedState myState = (SavedState) state;
		super.onRestoreInstanceState(myState.getSuperState());
		setValue(myState.value);
	}

}
