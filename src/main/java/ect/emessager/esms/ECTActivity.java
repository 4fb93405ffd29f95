/*
 * Gates a fixed set of screens behind a password step each time one of them resumes, going by the
 * exact runtime class name. Shared static flags on EctFunctionList decide whether the check is
 * skipped. Before launching, the code updates those flags so later resumes pass straight through.
 * With no stored password it calls FcJump; otherwise it opens EntryPrivatePassword.
 */
package ect.emessager.esms;

import android.app.Activity;
import android.content.Intent;

import ect.emessager.esms.disposal.Logger;
import ect.emessager.esms.ui.EctFunctionList;
import ect.emessager.esms.ui.EntryPrivatePassword;
import ect.emessager.esms.ui.FcJump;
import security.Setting.util.SecurePrefs;

public class ECTActivity extends Activity {
	private int launchType = 4;
	
	protected void onResume()
	{
		super.onResume();
        String name = this.getClass().getName();
        if (name.equals("com.ixvafen.ContactControl") ||
        		name.equals("com.ixvafen.CallRecordsList") ||
        		name.equals("ect.emessager.esms.ui.ConversationList") ||
        		name.equals("ect.emessager.esms.ui.ComposeMessageActivity") ||
        		name.equals("security.Setting.SettingAll") ||
        		name.equals("ect.emessager.esms.ui.ESpace") ||
        		name.equals("ect.emessager.esms.ui.LoveRecommend") ||
        		name.equals("ect.emessager.esms.ui.EctFunctionList"))
        {
        	Logger.debug("laugch type", "SuperActivity_2 type = " + EctFunctionList.setupDone);
        	// The check is skipped only once setup is done and no exit is flagged.
        	if (!EctFunctionList.exiting && EctFunctionList.setupDone)
                return;
            Intent intent = new Intent();
            // Extra l_type is 1 for ContactControl, 2 for CallRecordsList and 5 for other listed
            // screens; otherwise it is -1.
            if (EctFunctionList.leftToHome || !EctFunctionList.setupDone){
            EctFunctionList.leftToHome = false;
            if (this.getClass().getName().equals("com.ixvafen.ContactControl"))
                intent.putExtra("l_type", 1);
            else if (this.getClass().getName().equals("com.ixvafen.CallRecordsList"))
                intent.putExtra("l_type", 2);
            else
            	intent.putExtra("l_type", 5);
            }else {
            	intent.putExtra("l_type", -1);
            }
            
            // Setting these flags here makes the next resume of any listed screen return early.
            EctFunctionList.exiting = false;
            EctFunctionList.setupDone = true;
            
            // 获取密码，如果密码为空，跳到设置密码页面；如果不为空，跳到输入密码页面
            String pwd = SecurePrefs.getStringPreference(this, "ESEC1003", "");
            
            // An empty stored value counts as no password set.
            if(pwd.equals("")){
            	FcJump.launchWithState(ECTActivity.this, 1);
            }else{
            	 intent.setClass(this, EntryPrivatePassword.class);
                 startActivity(intent);
            }          
        }
	}
}
