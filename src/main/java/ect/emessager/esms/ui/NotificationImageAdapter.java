/*
 * Supplies the rows of the notification-icon chooser. Each row shows one drawable from images next
 * to a radio button, and the button at activity.selectedIcon starts checked. Each button's view id
 * is replaced by its position, which lets NotificationItemClickListener find buttons by position.
 */
package ect.emessager.esms.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;

import ect.emessager.esms.R;

class NotificationImageAdapter extends BaseAdapter {
    final Secure_sms_notification_preference activity;
    private Context context;
    private int[] images;
    private LayoutInflater inflater;

    public NotificationImageAdapter(Secure_sms_notification_preference activity, Context context, int[] images) {
        super();
        this.activity = activity;
        this.context = context;
        this.images = images;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // One row per drawable resource id in the array.
        return images.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed drawable resource id, not a view.
        return images[position];
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call and convertView is not reused, so each new button
        // starts unchecked.
        View view = inflater.inflate(R.layout.preferencenotification_list_item_wu, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.preferencenotification_list_item_image);
        imageView.setImageResource(images[position]);
        RadioButton radioButton = (RadioButton) view.findViewById(R.id.prferencenotification_list_item_image_radiobutton_wu);
        // findViewById(position) in the click listener depends on this id; for example, the button
        // in row 3 gets id 3.
        radioButton.setId(position);
        if (activity.selectedIcon == position) {
            radioButton.setChecked(true);
        }
        return view;
    }
}
