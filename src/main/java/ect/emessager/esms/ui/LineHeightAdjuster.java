/*
 * Line-height span that subtracts 10 from each line's ascent. Since ascent is negative, this adds
 * 10 pixels of space above every line it covers.
 */
package ect.emessager.esms.ui;

import android.graphics.Paint;
import android.text.style.LineHeightSpan;

class LineHeightAdjuster implements LineHeightSpan {
	final MessageListItem item;

	LineHeightAdjuster(MessageListItem messagelistitem) {
		super();
		item = messagelistitem;
	}

	@Override
	public void chooseHeight(CharSequence charsequence, int i, int j, int k, int l,
	        Paint.FontMetricsInt fontmetricsint) {
		fontmetricsint.ascent -= 10;
	}
}
