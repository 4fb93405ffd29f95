/*
 * A list row layout that finds its number text, check box, indicator icon and online text once
 * inflation from XML has finished.
 */
package com.ixvafen;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ect.emessager.esms.R;

public class PhoneNumberListItem extends RelativeLayout{

    private TextView numberText;
    private TextView onlineText;
    private ImageView indicatorIcon;
    public CheckBox choiceBox;
    
    public PhoneNumberListItem(Context context, AttributeSet set)
    {
        super(context, set);
    }
    
    /**
     * The children do not exist yet in the constructor, so they are found here after inflation and
     * the text sizes are set to 18 in scaled pixels.
     */
    protected void onFinishInflate () {
        super.onFinishInflate();
        
        
        numberText = (TextView) findViewById(R.id.number);
        numberText.setTextSize(18);
        
        choiceBox = (CheckBox) findViewById(R.id.contact_choice_1);
        choiceBox.setTextSize(18);
        
        indicatorIcon = (ImageView) findViewById(R.id.user_indicator);
        onlineText = (TextView) findViewById(R.id.online);
    }
}
