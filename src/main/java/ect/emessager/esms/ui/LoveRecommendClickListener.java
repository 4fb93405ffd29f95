package ect.emessager.esms.ui;

import android.content.Intent;
import android.view.View;

import ect.emessager.esms.network.NetworkUtil;
import ect.emessager.esms.ui.im.AppPrefs;

/**
 * From the conversation list it opens the recommendations; on the recommendations screen (the
 * offline layout) it loads the page once a network is there.
 */
class LoveRecommendClickListener implements View.OnClickListener {
    private ConversationList conversationList;
    private LoveRecommend loveRecommend;

    LoveRecommendClickListener(ConversationList conversationList) {
        this.conversationList = conversationList;
    }

    LoveRecommendClickListener(LoveRecommend loveRecommend) {
        this.loveRecommend = loveRecommend;
    }

    @Override
    public void onClick(View v) {
        if (conversationList != null) {
            conversationList.startActivity(new Intent(conversationList, LoveRecommend.class));
        } else if (NetworkUtil.isNetworkAvailable(loveRecommend)) {
            loveRecommend.noNetLayout.setVisibility(View.GONE);
            loveRecommend.webView.setVisibility(View.VISIBLE);
            loveRecommend.webView.loadUrl(AppPrefs.getAppActionUrl(loveRecommend));
        }
    }
}
