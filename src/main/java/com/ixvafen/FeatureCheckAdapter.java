/*
 * Two-row checkbox list in a dialog: row 0 reflects typeSelected and any other row reflects
 * dailSelected, each 0 or 1. Rendering depends on feature 3003 from FeatureManager; when it is
 * missing or disabled, row texts get a different colour, boxes are disabled and row 0 is forced to
 * 0. FeatureCheckClickListener writes these fields and the owner's pendingMode and pendingFlag,
 * while FeatureDisabledClickListener answers taps on rows while the feature is off.
 */
package com.ixvafen;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import ect.emessager.esms.R;
import ect.emessager.esms.disposal.Logger;
import ect.emessager.main.user.feature.FeatureInfo;
import ect.emessager.main.user.feature.FeatureManager;

import java.util.List;

class FeatureCheckAdapter extends ArrayAdapter<String> {
	final ContactListItem owner;
	private LayoutInflater inflater;
	private List<String> items;

	/**
	 * Package-visible so FeatureCheckClickListener can write the new checkbox states back.
	 */
	int typeSelected = 0;
	int dailSelected = 0;
	Context context;

	public FeatureCheckAdapter(ContactListItem contactListItem,
			Context paramContext, int paramInt, List<String> paramList,
			int typeSelected, int dailSelected) {
		super(paramContext, paramInt, paramList);

		owner = contactListItem;
		context = paramContext;
		this.items = paramList;
		this.typeSelected = typeSelected;
		this.dailSelected = dailSelected;
		Logger.info("sun", "mCallType2----------" + this.dailSelected);
		this.inflater = LayoutInflater.from(paramContext);
	}

	/**
	 * Drop-down and normal views are built identically by buildView.
	 */
	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		return buildView(position, convertView, parent);
	}

	private View buildView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.choice_avatar_dialog, null);
		}
		TextView localTextView = (TextView) convertView
				.findViewById(R.id.text_type);
		View localRadioButton = convertView
				.findViewById(R.id.rdb_choice_avatar);
		// The row layout's radio button is hidden and its checkbox shown instead.
		localRadioButton.setVisibility(View.GONE);
		CheckBox localCheckBox = (CheckBox) convertView
				.findViewById(R.id.rdb_choice_avatar_check);
		localCheckBox.setVisibility(View.VISIBLE);
		localTextView.setText(items.get(position));

		// The row click only reacts while the feature is off; the checkbox gets its own listener
		// below.
		convertView.setOnClickListener(new FeatureDisabledClickListener(this));
		FeatureInfo localFeatureInfo = FeatureManager.getFeature(context, 3003);
		if ((localFeatureInfo == null) || (localFeatureInfo.isEnable == 0)) {
			localTextView.setTextColor(-7829368);
			localCheckBox.setEnabled(false);
		} else {
			localTextView.setTextColor(-16777216);
			localCheckBox.setEnabled(true);
		}
		// With the feature off, drawing row 0 also resets typeSelected and writes 0 into the
		// owner's pendingMode, so merely showing the list changes pending state.
		if (position == 0) {
			if ((localFeatureInfo == null) || (localFeatureInfo.isEnable == 0)) {
				this.typeSelected = 0;
				this.owner.pendingMode = typeSelected;
				localCheckBox.setChecked(false);
			} else if (this.typeSelected == 0)
				localCheckBox.setChecked(false);
			else
				localCheckBox.setChecked(true);
		} else {
			if (this.dailSelected == 0) {
				localCheckBox.setChecked(false);
			} else {
				localCheckBox.setChecked(true);
			}
		}
		localCheckBox.setOnClickListener(new FeatureCheckClickListener(this,
				position, localCheckBox));
		return convertView;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return buildView(position, convertView, parent);
	}
}
