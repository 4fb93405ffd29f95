/*
 * Activity for picking the repeat pattern and the time of a scheduled message. onCreate finds the
 * views, wires the stepper buttons and the OK, Cancel and spinner listeners, and fills the grid
 * with day names. It then calls loadRepeatSettings, which restores the date, time, repeat type and
 * chosen values from the launching intent. Package-visible fields such as selectedRepeats,
 * repeatType and the pickers are left open to the listener classes created here. onClick runs
 * three counters, the interval, month and day, each clamped to a range and each showing an alert
 * when its field is empty.
 */
package ect.emessager.esms.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import com.ect.common.AlertDialogBuilder;
import com.ect.common.MyGridView;

import ect.emessager.esms.ECTActivity;
import ect.emessager.esms.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TreeSet;

public class schedule_message_select_repeat extends ECTActivity implements
		android.view.View.OnClickListener {
	private Context context = this;
	private Spinner repeatSpinner;
	MyGridView repeatGrid;
	String[] weekNames, monthNames;
	private String[] dayNames, yearNames;
	String[] repeatValues;
	/**
	 * Chosen repeat values in ascending order with no duplicates; loadRepeatSettings fills it from
	 * the comma-separated repeat_days extra.
	 */
	TreeSet<Integer> selectedRepeats;
	private String repeatDaysText;
	/**
	 * Spinner index. onCreate sets it to 0, then loadRepeatSettings replaces it with the
	 * repeat_type extra, or -1 when that extra is absent.
	 */
	int repeatType = -1;
	int selectedIndex = -1;
	protected ArrayList<String> repeatItems = new ArrayList<String>(30);
	protected GridView gridView = null;
	private ImageButton minusButton, plusButton;
	LinearLayout selectDateLayout, selectTimeLayout, selectMonthDayLayout;

	DatePicker datePicker;
	TimePicker timePicker;

	TextView repeatText;

	Date date;

	EditText monthPicker, dayPicker;
	private Button monthPlusButton, monthMinusButton;
	private Button dayPlusButton, dayMinusButton;

	LinearLayout daysIntervalLayout;
	EditText intervalEditText;

	/**
	 * Scheduled time in epoch milliseconds from the intent; 0 or less leaves the pickers at their
	 * defaults.
	 */
	long scheduleTime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView, so it comes straight after
		// super.onCreate.
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setTheme(R.style.pref_title_bar);
		setContentView(R.layout.schedule_message_select_repeat);
		repeatType = 0;
		selectedRepeats = new TreeSet<Integer>();
		weekNames = this.getResources().getStringArray(
				R.array.schedule_message_repeat_week);
		monthNames = this.getResources().getStringArray(
				R.array.schedule_message_repeat_month);
		dayNames = this.getResources().getStringArray(
				R.array.schedule_message_repeat_day);
		yearNames = this.getResources().getStringArray(
				R.array.schedule_message_repeat_year);
		repeatSpinner = (Spinner) findViewById(R.id.schedule_message_repeat_spinner);
		repeatGrid = (MyGridView) findViewById(R.id.schedule_message_repeat_grid);
		minusButton = (ImageButton) findViewById(R.id.minus);
		plusButton = (ImageButton) findViewById(R.id.plus);

		selectTimeLayout = (LinearLayout) findViewById(R.id.select_time);
		selectDateLayout = (LinearLayout) findViewById(R.id.select_date);

		selectMonthDayLayout = (LinearLayout) findViewById(R.id.select_month_day);

		datePicker = (DatePicker) findViewById(R.id.schedule_message_date_picker);
		timePicker = (TimePicker) findViewById(R.id.schedule_message_time_picker);

		monthPicker = (EditText) findViewById(R.id.month_picker);
		dayPicker = (EditText) findViewById(R.id.day_picker);

		repeatText = (TextView) findViewById(R.id.select_repeat_text);

		minusButton.setOnClickListener(this);
		plusButton.setOnClickListener(this);

		monthPlusButton = (Button) findViewById(R.id.month_picker_plus);
		monthMinusButton = (Button) findViewById(R.id.month_picker_minus);
		monthPlusButton.setOnClickListener(this);
		monthMinusButton.setOnClickListener(this);

		dayPlusButton = (Button) findViewById(R.id.day_picker_plus);
		dayMinusButton = (Button) findViewById(R.id.day_picker_minus);
		dayPlusButton.setOnClickListener(this);
		dayMinusButton.setOnClickListener(this);

		intervalEditText = (EditText) findViewById(R.id.schedule_message_select_repeat_editText);
		Button okButton = (Button) findViewById(R.id.schedule_message_select_repeat_OK);
		daysIntervalLayout = (LinearLayout) findViewById(R.id.schedule_message_repeat_daysInterver);
		Button cancelButton = (Button) findViewById(R.id.schedule_message_select_repeat_Cancel);

		okButton.setOnClickListener(new RepeatOkClickListener(this));

		cancelButton.setOnClickListener(new RepeatCancelClickListener(this));

		RepeatGridAdapter adapter = new RepeatGridAdapter(
				this, this, dayNames);
		repeatGrid.setAdapter(adapter);

		repeatSpinner.setOnItemSelectedListener(new RepeatTypeSelectedListener(this));

		// Runs last so that every view and the spinner listener exist before the saved selection
		// is applied.
		loadRepeatSettings();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The title text is set again on every resume, through TitleBar.getInstance for this
		// context.
		TitleBar.getInstance(context).showTitleText("设置定时时间和周期", true);
	}

	private void loadRepeatSettings() {
		repeatType = getIntent().getIntExtra("repeat_type", -1);
		repeatDaysText = getIntent().getStringExtra("repeat_days");
		scheduleTime = getIntent().getLongExtra("scheduleTime", 0);
		if (scheduleTime > 0) {
			Calendar calendar = Calendar.getInstance();
			calendar.setTimeInMillis(scheduleTime);

			// Calendar.MONTH is zero-based, which is what DatePicker.init takes, so no +1 is
			// applied.
			datePicker.init(calendar.get(Calendar.YEAR),
					calendar.get(Calendar.MONTH),
					calendar.get(Calendar.DAY_OF_MONTH), null);
			// HOUR_OF_DAY gives the 0..23 hour that setCurrentHour takes.
			timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
			timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
		}
		// A missing repeat_days extra leaves repeatValues null and selectedRepeats empty.
		if (repeatDaysText != null) {
			repeatValues = repeatDaysText.split(",");
			// For type 2, an entry "-1" is stored as 6, both in repeatValues and in the set, so
			// "0,-1,3" becomes {0, 3, 6}. Other types parse each entry as it is, and a non-numeric
			// entry throws NumberFormatException.
			if (repeatType == 2) {
				for (int i = 0; i < repeatValues.length; i++) {
					if (repeatValues[i].equals("-1")) {
						repeatValues[i] = "6";
						selectedRepeats.add(6);
						continue;
					} else {
						selectedRepeats.add(Integer.parseInt(repeatValues[i]));
					}
				}
			} else {
				for (int i = 0; i < repeatValues.length; i++) {
					selectedRepeats.add(Integer.parseInt(repeatValues[i]));
				}
			}
		}
		// A missing repeat_type stays -1 and keeps the spinner's own initial selection.
		if (repeatType > -1) {
			repeatSpinner.setSelection(repeatType);
		}
	}

	/**
	 * Buttons are matched by identity. Plus stops at the upper bound and minus at 1: the interval
	 * at 100, the month at 12 and the day at 31. For example, an interval of 100 stays 100 on
	 * plus, and 5 becomes 4 on minus.
	 */
	@Override
	public void onClick(View v) {
		String intervalStr;
		int interval;
		if (v == plusButton) {
			// An empty field shows an alert and returns; text that isn't a whole number makes
			// parseInt throw NumberFormatException.
			if (intervalEditText.getText().toString().length() > 0) {
				interval = Integer.parseInt(intervalEditText.getText()
						.toString());
				if (interval < 100) {
					intervalStr = "" + (interval + 1);
					intervalEditText.setText(intervalStr);
				}
			} else {
				AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(
						this);
				alertDialogBuilder.setTitle("间隔天数不能为空");
				alertDialogBuilder.setMessage("间隔天数不能为空, 请重新输入!");
				alertDialogBuilder.setNegativeButton(R.string.ok, null);
				alertDialogBuilder.create().show();
				return;
			}
		} else if (v == minusButton) {
			if (intervalEditText.getText().toString().length() > 0) {
				interval = Integer.parseInt(intervalEditText.getText()
						.toString());
				if (interval > 1) {
					intervalStr = "" + (interval - 1);
					intervalEditText.setText(intervalStr);
				}
			} else {
				AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(
						this);
				alertDialogBuilder.setTitle("间隔天数不能为空");
				alertDialogBuilder.setMessage("间隔天数不能为空, 请重新输入!");
				alertDialogBuilder.setNegativeButton(R.string.ok, null);
				alertDialogBuilder.create().show();
				return;
			}
		}

		String monthStr, dayStr;
		int month, day;
		// The month and day checks are separate if statements, but a view matches at most one of
		// them.
		if (v == monthPlusButton) {
			if (monthPicker.getText().toString().length() > 0){
				month = Integer.parseInt(monthPicker.getText().toString());
				if (month < 12) {
					monthStr = "" + (month + 1);
					monthPicker.setText(monthStr);
				}
			}else{
				AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(
						this);
				alertDialogBuilder.setTitle("月不能为空");
				alertDialogBuilder.setMessage("月不能为空，请重新输入！");
				alertDialogBuilder.setNegativeButton(R.string.ok, null);
				alertDialogBuilder.create().show();
				return;
			}
		}
		if (v == monthMinusButton) {
			if (monthPicker.getText().toString().length() > 0){
				month = Integer.parseInt(monthPicker.getText().toString());
				if (month > 1) {
					monthStr = "" + (month - 1);
					monthPicker.setText(monthStr);
				}
			}else{
				AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(
						this);
				alertDialogBuilder.setTitle("月不能为空");
				alertDialogBuilder.setMessage("月不能为空，请重新输入！");
				alertDialogBuilder.setNegativeButton(R.string.ok, null);
				alertDialogBuilder.create().show();
				return;
			}
		}

		if (v == dayPlusButton) {
			if (dayPicker.getText().toString().length() > 0){
				day = Integer.parseInt(dayPicker.getText().toString());
				// The day bound is a fixed 31 and does not depend on the value in monthPicker.
				if (day < 31) {
					dayStr = "" + (day + 1);
					dayPicker.setText(dayStr);
				}
			}else{
				AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(
						this);
				alertDialogBuilder.setTitle("日不能为空");
				alertDialogBuilder.setMessage("日不能为空, 请重新输入!");
				alertDialogBuilder.setNegativeButton(R.string.ok, null);
				alertDialogBuilder.create().show();
				return;
			}
		}

		if (v == dayMinusButton) {
			if (dayPicker.getText().toString().length() > 0){
				day = Integer.parseInt(dayPicker.getText().toString());
				if (day > 1) {
					dayStr = "" + (day - 1);
					dayPicker.setText(dayStr);
				}
			}else{
				AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(
						this);
				alertDialogBuilder.setTitle("日不能为空");
				alertDialogBuilder.setMessage("日不能为空, 请重新输入!");
				alertDialogBuilder.setNegativeButton(R.string.ok, null);
				alertDialogBuilder.create().show();
			}
		}
	}
}
