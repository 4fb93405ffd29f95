/*
 * Runs one StatisticsUploader post off the main thread. The post is chosen by the statisticType
 * int in the first Bundle, and the task always returns an empty string.
 */
package ect.emessager.esms.disposal;

import android.os.AsyncTask;
import android.os.Bundle;

class StatisticsTask extends AsyncTask{

	final StatisticsUploader owner;
	
	StatisticsTask(StatisticsUploader owner)
	{
		this.owner = owner;
	}

	@Override
	protected Object doInBackground(Object... params) {
		return dispatch((Bundle[]) params);
	}

	protected String dispatch(Bundle... task) {
		Bundle info=task[0];
		// An empty bundle posts nothing, and so does a type other than 1 to 4; a missing key reads
		// as 0.
		if(info.isEmpty())
		{
			return "";
		}
		
		switch(info.getInt("statisticType"))
		{
		case 1:
			owner.postClientTime(owner.statisticContext,info.getInt("sendLocation"));
			break;
		case 2:
			owner.postInstallInfo(owner.statisticContext);
			break;
		case 3:
			owner.postClientInfo(owner.statisticContext);
			break;
		case 4:
			owner.postRegisterUpdate(owner.statisticContext,info.getString("updateIMSI"),info.getString("phone"));
		}
		
		return "";
	}
}
