/*
 * Key listener that reacts only to a search key press. It shows the search box, plays a small
 * downward slide on the list and attaches a SearchTextWatcher. It returns true only for that
 * press, so back and every other key fall through to default handling.
 */
package com.ixvafen;

import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnKeyListener;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

class SearchKeyListener implements OnKeyListener {
	final ContactControl activity;
	private SearchTextWatcher searchWatcher;

	SearchKeyListener(ContactControl parent) {
		this.activity = parent;
	}

	public boolean onKey(View v, int keyCode, KeyEvent event) {
        boolean isCatched = false;
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)){
            // 返回键不在此处理
        }
        else if ((keyCode == KeyEvent.KEYCODE_SEARCH) && (event.getAction() == KeyEvent.ACTION_DOWN)){
            activity.searchEdit.setVisibility(View.VISIBLE);
			float density = activity.getResources().getDisplayMetrics().density;  
			AnimationSet animationSet = new AnimationSet(true);  
			// Y moves from 0 to 0.004 of the parent's height over 2000 ms. Fill-after keeps the
			// list at the end offset once the animation stops.
			TranslateAnimation translateAnimation = new TranslateAnimation(
					Animation.RELATIVE_TO_PARENT, 0.0F,  
					Animation.RELATIVE_TO_PARENT, 0.0F,  
                    Animation.RELATIVE_TO_PARENT, 0.0F,  
                    Animation.RELATIVE_TO_PARENT, 0.004f);
			translateAnimation.setDuration(2000);  
			animationSet.addAnimation(translateAnimation);  
			animationSet.setFillAfter(true);  
			
			activity.listView.startAnimation(animationSet);
						
			// The watcher is added only on the first press of the search key.
			if (searchWatcher == null) {
				searchWatcher = new SearchTextWatcher(this);
				activity.searchEdit.addTextChangedListener(searchWatcher);
			}
            // Consuming the search key stops it from also reaching the default search handling.
            isCatched = true;
        }
        return isCatched;
	}
}
