/*
 * Builds WeChat share requests from text. shareText sends the text as is, while shareEncryptedText
 * AES-encrypts it, wraps it in a "&;"-separated card with mhd, cnt and d fields, and sends the
 * card through shareAppMessage as app data. extractParam reads one field back out of such a card.
 * isWeChatInstalled checks whether the com.tencent.mm package is present. Blank or whitespace-only
 * input in each share method shows the share_text_is_empty toast and sends nothing.
 */
package ect.emessager.esms.misc;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.widget.Toast;

import com.tencent.mm.sdk.openapi.WXAppExtendObject;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXTextObject;
import com.tencent.mm.sdk.openapi.j;
import com.tencent.mm.sdk.openapi.n;

import com.ect.common.AesCipher;
import ect.emessager.esms.R;
import ect.emessager.esms.disposal.Logger;

/**
 * 微信分享帮助类
 */
public class ShareHelper {


    /**
     * Returns false for blank text or a failed encryption. Otherwise it returns true once the card
     * is passed on, and shareAppMessage accepts the card because it starts with "mhd=" and so is
     * never blank.
     */
    public boolean shareEncryptedText(Context ctx, String text, boolean isTimeLine, String key) {
        boolean flag = true;
        if (text.trim().equals("")) {
            flag= false;
            Toast.makeText(ctx, R.string.share_text_is_empty, Toast.LENGTH_LONG).show();
        }else {

            //加密
            AesCipher aes = new AesCipher("AES","SHA1PRNG",128);
            // A null key falls back to a built-in default key.
            if (key == null){
                key = "YOUR_SHARE_KEY";
            }

            try {
                text = aes.encrypt(key, text);
            } catch (Exception e) {
                Logger.d("wx","加密出现异常");
                e.printStackTrace();
                return false;
            }

            // cnt holds the ciphertext and d the send time in milliseconds, so extractParam(card,
            // "cnt") returns the ciphertext.
            String publicCard = "mhd=A2&;cnt="+text+"&;d=" + System.currentTimeMillis();
            shareAppMessage(ctx,publicCard,isTimeLine);
        }
        return flag;
    }

    public static boolean isWeChatInstalled(Context context) {
        PackageInfo localPackageInfo = null;
        try {
            // getPackageInfo throws NameNotFoundException when the package is absent. The catch
            // leaves localPackageInfo null, so the method returns false.
            localPackageInfo = context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
        } catch (PackageManager.NameNotFoundException localNameNotFoundException) {
        }
        if (localPackageInfo != null)
            return true;
        return false;
    }

    /*分享文本*/
    public boolean shareText(Context ctx,String text,boolean isTimeline){
        boolean flag = false;
        // Whitespace-only text counts as empty: it shows the toast and returns false without
        // building a request.
        if (text.trim().equals("")) {
            Toast.makeText(ctx, R.string.share_text_is_empty, Toast.LENGTH_LONG).show();
        }else {
             WXTextObject textObject = new WXTextObject();
             textObject.text =  text;

             WXMediaMessage msg = new WXMediaMessage();
             msg.mediaObject = textObject;
             msg.description = ctx.getResources().getString(R.string.share_txt_description);

            // 发送消息给微信
            final j req = new j();
            req.a = "text" + System.currentTimeMillis(); // transaction字段用于唯一标识一个请求
            req.b = msg;
            req.c = isTimeline ?1 :0; // 发送给好友还是朋友圈

            final n api = n.a(ctx, "YOUR_WECHAT_APP_ID", false);
            api.a(req);
            flag = true;
        }
        return flag;
    }


    /**
     * 发送微信请求，分享 AppData 给微信。
     * @param extInfo 附加信息
     * @param isTimeline 是否在朋友圈中分享，false则是分享给好友的方式。
     */
    public boolean shareAppMessage(Context ctx,String extInfo,boolean isTimeline) {
        // Returns true once the request is sent, and false, after a toast, when extInfo is blank.
        boolean flag = false;
        if (extInfo.trim().equals("")) {
            Toast.makeText(ctx, R.string.share_text_is_empty, Toast.LENGTH_LONG).show();
        }else {
            WXAppExtendObject appData = new WXAppExtendObject();;
            appData.extInfo = extInfo;

            WXMediaMessage msg = new WXMediaMessage();;
            msg.title = ctx.getResources().getString(R.string.share_app_title);
            msg.description = ctx.getResources().getString(R.string.share_app_description);
            msg.mediaObject = appData;

            final j req = new j();
            req.a = "" + System.currentTimeMillis(); // transaction字段用于唯一标识一个请求
            req.b = msg;
            req.c = isTimeline ?1 :0; // 发送给好友还是朋友圈
            // 调用api接口发送数据到微信
            n.a(ctx, "YOUR_WECHAT_APP_ID", false).a(req);
            flag = true;
        }
        return flag;
    }

    /**
     * Returns "" for null input or when param appears nowhere in extInfo. Otherwise it returns the
     * value of the last "&;"-separated piece that contains param.
     */
    public static String extractParam(String extInfo,String param) {
        String value = "";

        if (extInfo == null){
            return value;
        }

        if (!extInfo.contains(param)){
            return value;
        }

        // 根据"&;"标记拆分字符串
        String[] strArray = extInfo.split("&;");
        if (strArray == null){
            return value;
        }

        for(int i = 0; i < strArray.length; i++)
        {

            if (strArray[i].contains(param)){
               // Drops the first four characters, which fits a three-letter name plus "=". For
               // "mhd=A2&;cnt=XYZ&;d=1" with param "cnt", only "cnt=XYZ" matches, and the result
               // is "XYZ".
               value = strArray[i].substring(4,strArray[i].length());
            }

        }

        return value;
    }

}
