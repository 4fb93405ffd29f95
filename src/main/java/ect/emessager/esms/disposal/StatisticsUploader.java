/*
 * Sends usage statistics to a server: client info, install info, a daily start-use record,
 * online-time records and an IMSI update after registration. Each schedule method checks the
 * network. Most of them set a pending flag on IMManager when the network is restricted; otherwise
 * they store the context in statisticContext and start a StatisticsTask, which calls the matching
 * post method on a background thread. Each post method encrypts an option key and a JSON info
 * string and tries the request up to three times. On an exact "success" reply it writes a flag or
 * value to AppPrefs.
 */
package ect.emessager.esms.disposal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import ect.emessager.esms.misc.ConfigDelegate;
import ect.emessager.esms.misc.DateUtils2;
import ect.emessager.esms.misc.NumberFormatter;
import ect.emessager.esms.network.NetworkChangeDelayer;
import ect.emessager.esms.network.NetworkUtil;
import ect.emessager.esms.httpclient.HttpPoster;
import ect.emessager.esms.ui.im.AppPrefs;
import ect.emessager.esms.ui.im.ChannelInfo;
import ect.emessager.esms.ui.im.IMConnectionService;
import ect.emessager.esms.ui.im.IMManager;
import ect.emessager.main.user.model.SoftwareInfo;
import ect.emessager.main.user.StringChecks;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StatisticsUploader {

	/**
	 * StatisticsTask reads this when it runs; each schedule call overwrites it, so a task started
	 * earlier uses whichever context was stored last.
	 */
	Context statisticContext;
	
	/**
	 * These four values match the cases in StatisticsTask.dispatch; startUseType is also passed to
	 * scheduleSend as a sendLocation.
	 */
	private final int clientTimeType = 1;
	private final int startUseType = 2;
	private final int clientInfoType = 3;
	private final int registerType = 4;
	
	private final String statisticTypeKey = "statisticType";
	private final String clientTimeKey = "statisticClientTime";
	private final String installInfoKey = "statisticInstallInfo";
	private final String clientInfoKey = "statisticClientInfo";
	/**
	 * Holds the same text as clientTimeKey, so register updates reach the server under the same
	 * option as online-time records.
	 */
	private final String clientTimeKeyCopy = "statisticClientTime";
		
	/**
	 * Client info and install info are scheduled only until a successful post sets their flags, so
	 * once both succeed this call handles only the daily start-use record.
	 */
	public void uploadStatistics(Context context)
	{
		if (!AppPrefs.isKsci5Flag(context))
		{
			scheduleClientInfo(context);
		}
		if(!AppPrefs.isKsciFlag(context))
		{
			scheduleInstallInfo(context);
		}
		//send客户开始上网包
		sendStartUseIfNeeded(context);		
	}

	//配置终端时间信息
	public void sendClientTime(Context context)
	{
		// Clearing the flag reopens scheduleSend for locations 0 and 1; the timestamp stored here
		// is what sendClientTimePackage later reads as the record's startTime.
		AppPrefs.setSskFlag(context, false);
		String endTime = DateUtils2.currentTimestamp();
		AppPrefs.setSckValue(context, endTime);
		Logger.debug("statistic", "saveStartClientTime:" + AppPrefs.getSckValue(context));

		//发送尚未发送的上网时间包
		String cet = AppPrefs.getCsetValue(context);
        JSONArray clientTimes = new JSONArray();
        // An empty JSONArray prints as "[]", so a resend with location 1 is scheduled only when a
        // time record is still waiting from an earlier failed post.
        if (!cet.equals(clientTimes.toString()))
        {
        	Logger.debug("statistic", "sendClientTime L1:" + AppPrefs.getCsetValue(context));
        	scheduleSend(context, clientTimeType);
        }
	}
	//每天发送一次用户开始上网包
	public void sendStartUseIfNeeded(Context context)
	{
		// This date is written only after a start-use post succeeds, so after a failed post the
		// next call sends again.
		String lastDate = AppPrefs.getScsuValue(context);
		if(lastDate.equals(""))
		{//第一次发送
			sendClientStartUse(context);
			Logger.debug("statistic", "first SendClientStartUseTime");
		}
		else
		{
			// A record is sent only when compareDates finds today, in DateUtils2.timeZoneId, after
			// the stored date; on the same day nothing is sent.
			String cSysDate = DateUtils2.todayInZone(DateUtils2.timeZoneId);
			//跨天
			if(DateUtils2.compareDates( cSysDate, lastDate, DateUtils2.datePattern) > 0)
			{//不是第一次发送，但是已经跨天
				sendClientStartUse(context);
				Logger.debug("statistic", "not first SendClientStartUseTime");
			}
		}
	}	
	public void sendClientTimePackage(Context context)
	{
		// NetworkChangeDelayer.onNetworkChanged runs first, whether or not a record is then built.
		new NetworkChangeDelayer().onNetworkChanged(context);
		Logger.debug("statistic", "sendClientTimePackage  000");
		// Once a time record has been delivered, the flag stays true until sendClientTime clears
		// it, so repeated calls in between build nothing.
		if(!AppPrefs.isSskFlag(context))
		{
			String startTime = AppPrefs.getSckValue(context);
			String endTime = AppPrefs.getSck2Value(context);
			
	        JSONObject clientTimePackage=new JSONObject();
			try {
				clientTimePackage.put("startTime",startTime.trim());
				clientTimePackage.put("endTime",endTime.trim());
				clientTimePackage.put("imsiImei",DeviceInfo.getImsi(context)+DeviceInfo.getImei(context));
				clientTimePackage.put("recType",0);
				clientTimePackage.put("eid", StringChecks.getEid(context));
                clientTimePackage.put("software", SoftwareInfo.getSoftware(context));
                
                JSONArray clientTimePackages = new JSONArray();
                clientTimePackages.put(clientTimePackage);

                // The new one-element array replaces whatever was waiting in the Cset value rather
                // than adding to it.
                AppPrefs.setCsetValue(context, clientTimePackages.toString());
                Logger.debug("statistic", "sendClientTimePackage:" + AppPrefs.getCsetValue(context));
				scheduleSend(context, 0);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}	
	private void sendClientStartUse(Context context)
	{
		Logger.debug("statistic", "sendClientStartUse  start...");

		String startTime = DateUtils2.currentTimestamp();
		// The start-use record has an empty endTime and recType 1, where the online-time record
		// has recType 0.
		String endTime = "";
		
        JSONObject clientTimePackage=new JSONObject();
		try {
			clientTimePackage.put("startTime",startTime.trim());
			clientTimePackage.put("endTime",endTime.trim());
			clientTimePackage.put("imsiImei",DeviceInfo.getImsi(context)+DeviceInfo.getImei(context));
			clientTimePackage.put("recType",1);
			clientTimePackage.put("eid", StringChecks.getEid(context));
            clientTimePackage.put("software", SoftwareInfo.getSoftware(context));
            
            JSONArray clientTimePackages = new JSONArray();
            clientTimePackages.put(clientTimePackage);

            AppPrefs.setCsutValue(context, clientTimePackages.toString());
            Logger.debug("statistic", "sendClientStartUse:" + AppPrefs.getCsutValue(context));
			// startUseType is 2, so postClientTime reads this record from the Csut value and,
			// after success, stores today's date as the last send.
			scheduleSend(context, startUseType);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}
	
	//sendLocation: 0 上网时间包, 1 重发上网时间包, 2 开始上网包
	public void scheduleSend(Context context, int sendLocation)
	{
		// Locations 0 and 1 stop here once the time record has been delivered; location 2 always
		// continues.
		if((sendLocation==0||sendLocation==1)&&AppPrefs.isSskFlag(context))
		{
			return ;
		}
		// Without a network nothing is scheduled or marked pending; the record stays in AppPrefs
		// for a later call.
		if(!NetworkUtil.isNetworkAvailable(context))
		{
			return;
		}		
		if(NetworkUtil.isRestrictedNetwork(context))
		{
			IMManager.getInstance().setPendingClientTime(true);
		}
		else
		{
			// Every location is sent as statisticType 1; sendLocation alone tells postClientTime
			// which stored record to read.
			statisticContext = context;
			
			Bundle task=new Bundle();
			task.putInt(statisticTypeKey,clientTimeType);
			task.putInt("sendLocation",sendLocation);
			new StatisticsTask(this).execute(new Bundle[]{task});
		}
	}

	
    //发送客户上网时间包
	final void postClientTime(Context context, int sendLocation)
	{
		String jsonString = "";
		// Any other location leaves the string empty; parsing it throws, the exception is printed,
		// and an empty array "[]" is posted.
		if(sendLocation==0||sendLocation==1)
		{
			jsonString = AppPrefs.getCsetValue(context);
		}
		else if(sendLocation==2)
		{
			jsonString = AppPrefs.getCsutValue(context);
		}
		JSONArray jarray=new JSONArray();
		
		try {
			jarray=new JSONArray(jsonString);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		Map<String, String> params=new HashMap();
		params.put("option", AppPrefs.encrypt(clientTimeKey));
		params.put("info", AppPrefs.encrypt(jarray.toString()));
		
		Logger.debug("statistic", "option:"+clientTimeKey); 
		Logger.debug("statistic", "option:"+AppPrefs.encrypt(clientTimeKey));
		Logger.debug("statistic", clientTimeKey+"info:"+jarray.toString()); 
		Logger.debug("statistic", clientTimeKey+"info:"+AppPrefs.encrypt(jarray.toString()));
		
		
		
		boolean isSend = false;
		try {
			// Attempt 1 goes at once, attempt 2 after 15 seconds and attempt 3 after a further 30.
			// A run of failures therefore holds this background thread for about 45 seconds plus
			// request time. An interrupt or other exception lands in the outer catch and ends the
			// remaining attempts.
			for (int nRetry=1; nRetry<4; nRetry++)
			{
				if (nRetry == 2)
				{
					Thread.sleep(15L * 1000);
				}
				else if (nRetry == 3)
				{
					Thread.sleep(30L * 1000);
				}

				byte[] resp = HttpPoster.post(AppPrefs.getStatisticUrl(context), params, "UTF-8");
				// A null response counts as a failed attempt; only a body equal to "success" stops
				// the loop.
				if(resp!=null)
		        {
		        	String result=new String(resp, "UTF-8");
		        	Logger.debug("statistic", "sendClientTime:" + result); 
		        	if(result.equals("success"))
		        	{
		            	isSend = true;
		        		break;
		        	}
		        }
			}
		
			if(isSend)
			{
				// Both time locations reset the waiting record to "[]", but only location 0 sets
				// the Ssk flag that blocks further time sends.
				if(sendLocation==0||sendLocation==1)
				{
					JSONArray clientTimePackages = new JSONArray();
			        AppPrefs.setCsetValue(context, clientTimePackages.toString());
				}
				if(sendLocation==0)
				{
					//only clientTimePackage send can set success true
					AppPrefs.setSskFlag(context, true);
				}
				else if(sendLocation==2)
				{
					String today = DateUtils2.todayInZone(DateUtils2.timeZoneId);
					AppPrefs.setScsuValue(context, today);
				}
			}
			else
			{
				Logger.debug("statistic", "sendClientTime fail");
			}
		} catch (Exception e) {

			e.printStackTrace();
		}
	}

	public void scheduleInstallInfo(Context context)
	{
		// A restricted network returns here without setting any pending flag, unlike the other
		// schedule methods.
		if(!NetworkUtil.isNetworkAvailable(context) || NetworkUtil.isRestrictedNetwork(context))
		{
			return;
		}
		// The task is started only when ConfigDelegate.isDebugEnabled returns true; otherwise the
		// install info is marked pending on IMManager.
		if(ConfigDelegate.isDebugEnabled(context))
		{
			statisticContext = context;
			Bundle task=new Bundle();
			task.putInt(statisticTypeKey,2);//安装信息
			new StatisticsTask(this).execute(new Bundle[]{task});
		}
		else
		{
			IMManager.getInstance().setPendingInstallInfo(true);
		}
	}
		
	final void postInstallInfo(Context context)
	{
		String deviceInfo=DeviceInfo.getImsi(context)+DeviceInfo.getImei(context);
		String install_id=DeviceInfo.getInstallId(context);//当前渠道的标示信息
		
		JSONObject obj=new JSONObject();
		try {
			// getChannelInfo is called once per field, and its result must have at least four
			// entries; a shorter array throws ArrayIndexOutOfBoundsException, which the
			// JSONException catch does not handle.
			obj.put("channelType", ChannelInfo.getChannelInfo(context)[0]);
			obj.put("channel", ChannelInfo.getChannelInfo(context)[1]);//具体渠道
			obj.put("manufacturer", ChannelInfo.getChannelInfo(context)[2]);//厂商
			obj.put("useType", ChannelInfo.getChannelInfo(context)[3]);
			obj.put("imsiImei", deviceInfo.trim());//手机的唯一识别码
			obj.put("installId", install_id.trim());//渠道编号
			obj.put("eid", StringChecks.getUserEid(context) );
			obj.put("software", SoftwareInfo.getSoftware(context));
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		
		
		Map<String, String> params=new HashMap();
		params.put("option", AppPrefs.encrypt(installInfoKey.trim()));
		params.put("info", AppPrefs.encrypt(obj.toString()));
		
		Logger.debug("statistic", "option:"+installInfoKey); 
		Logger.debug("statistic", "option:"+AppPrefs.encrypt(installInfoKey));
		Logger.debug("statistic", installInfoKey+"info:"+obj.toString()); 
		Logger.debug("statistic", installInfoKey+"info:"+AppPrefs.encrypt(obj.toString()));
		
		
		boolean isSend = false;
		try {
			for (int nRetry=1; nRetry<4; nRetry++)
			{
				if (nRetry == 2)
				{
					Thread.sleep(15L * 1000);
				}
				else if (nRetry == 3)
				{
					Thread.sleep(30L * 1000);
				}

		        byte[] resp = HttpPoster.post(AppPrefs.getStatisticUrl(context), params, "UTF-8");
		        if(resp!=null)
		        {
		        	String result=new String(resp, "UTF-8");
		        	Logger.debug("statistic", "sendClientInstallInfo:" + result); 
		        	if(result.equals("success"))
		        	{
		            	isSend = true;
		        		break;
		        	}
		        }
			}
			if(isSend)
			{
				// Once set, this flag stops uploadStatistics from scheduling install info again.
				AppPrefs.setKsciFlag(context, true);
			}
		} catch (Exception e) {

			e.printStackTrace();
		}
	}

	
	public void scheduleClientInfo(Context context)
	{
		if(!NetworkUtil.isNetworkAvailable(context))
		{
			return;
		}
		if(NetworkUtil.isRestrictedNetwork(context))
		{
			IMManager.getInstance().setPendingClientInfo(true);
		}
		else
		{	
			// When isDebugEnabled returns false, nothing is sent and no pending flag is set.
			if(ConfigDelegate.isDebugEnabled(context))
			{
				statisticContext = context;
				Bundle task=new Bundle();
				task.putInt(statisticTypeKey,clientInfoType);
				new StatisticsTask(this).execute(new Bundle[]{task});
			}			
		}
	}

	//发送客户信息
	final void postClientInfo(Context context)
	{
		DeviceInfo cd = new DeviceInfo();

		Map<String, String> params=new HashMap();
		params.put("option",AppPrefs.encrypt(clientInfoKey));
		// getClientInfo is built three times per post: once for the request and twice for the log
		// lines.
		params.put("info", AppPrefs.encrypt(cd.getClientInfo(context).toString()));
		
		Logger.debug("statistic", "option:"+clientInfoKey); 
		Logger.debug("statistic", "option:"+AppPrefs.encrypt(clientInfoKey));
		Logger.debug("statistic", clientInfoKey+"info:"+cd.getClientInfo(context).toString()); 
		Logger.debug("statistic", clientInfoKey+"info:"+AppPrefs.encrypt(cd.getClientInfo(context).toString()));
		
		
		
		boolean isSend = false;
		try {
			for (int nRetry=1; nRetry<4; nRetry++)
			{
				if (nRetry == 2)
				{
					Thread.sleep(15L * 1000);
				}
				else if (nRetry == 3)
				{
					Thread.sleep(30L * 1000);
				}

		        byte[] resp = HttpPoster.post(AppPrefs.getStatisticUrl(context), params, "UTF-8");
		        if(resp!=null)
		        {
		        	String result=new String(resp, "UTF-8");
		        	Logger.debug("statistic", "sendClientInfo:" + result); 
		        	if(result.equals("success"))
		        	{
		            	isSend = true;
		        		break;
		        	}
		        }
			}
			if(isSend)
			{
				// This flag plays the same role for client info in uploadStatistics.
				AppPrefs.setKsci5Flag(context, true);
			}
		} catch (Exception e) {

			e.printStackTrace();
		}
	}

	public void updateClientInfoImsi(Context context,String imsi,String phone)
	{
		// A null or empty IMSI or phone returns without starting the service.
		if((imsi==null)||(phone==null)||imsi.equals("")||phone.equals(""))
		{
			return;
		}
		
		Logger.debug("init", "updateClientInfoImsi...");
		Intent intent = new Intent(context, IMConnectionService.class);
		intent.putExtra("type", "updateStatisticImsi");
		intent.putExtra("imsi", imsi);
		intent.putExtra("phone", phone);
		context.startService(intent);
	}
	
	public void scheduleRegisterUpdate(Context context,String imsi,String phone)
	{		
		if(!NetworkUtil.isNetworkAvailable(context))
		{
			return;
		}

		if(NetworkUtil.isRestrictedNetwork(context))
		{
			IMManager.getInstance().setPendingRegisterUpdate(true);
		}
		else
		{
			statisticContext = context;
			Bundle task=new Bundle();
			task.putInt(statisticTypeKey,registerType);
			task.putString("updateIMSI", imsi);
			task.putString("phone", phone);
			new StatisticsTask(this).execute(new Bundle[]{task});
		}
	}
	
	//注册后更新imsi
	final void postRegisterUpdate(Context context,String imsi, String number)
	{
		// The number is formatted together with the IMSI and stored under "phone", while the raw
		// IMSI goes under "imsi".
		String phone = NumberFormatter.formatNumber(imsi, number);
		
		JSONObject clientTimePackage=new JSONObject();
		try {
			clientTimePackage.put("imsiImei",DeviceInfo.getImsi(context)+DeviceInfo.getImei(context));
			clientTimePackage.put("imsi",imsi);
			clientTimePackage.put("phone",phone);
			clientTimePackage.put("software", SoftwareInfo.getSoftware(context));
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		
		
		Map<String, String> params=new HashMap();
		params.put("option", AppPrefs.encrypt(clientTimeKeyCopy));
		params.put("info", AppPrefs.encrypt(clientTimePackage.toString()));
		
		Logger.debug("statistic", "option:"+clientTimeKeyCopy); 
		Logger.debug("statistic", "option:"+AppPrefs.encrypt(clientTimeKeyCopy));
		Logger.debug("statistic", clientTimeKeyCopy+"info:"+clientTimePackage.toString()); 
		Logger.debug("statistic", clientTimeKeyCopy+"info:"+AppPrefs.encrypt(clientTimePackage.toString()));
		
		
		boolean isSend = false;
		try {
			for (int nRetry=1; nRetry<4; nRetry++)
			{
				if (nRetry == 2)
				{
					Thread.sleep(15L * 1000);
				}
				else if (nRetry == 3)
				{
					Thread.sleep(30L * 1000);
				}

		        byte[] resp = HttpPoster.post(AppPrefs.getStatisticUrl(context), params, "UTF-8");
		        if(resp!=null)
		        {
		        	String result=new String(resp, "UTF-8");
		        	Logger.debug("statistic", "sendRegisterUpdateClientInfo:" + result); 
		        	if(result.equals("success"))
		        	{
		            	isSend = true;
		        		break;
		        	}
		        }
			}
			if(isSend)
			{
				// Success is kept in the Ksuc flag; a failed run leaves the flag unchanged.
				AppPrefs.setKsucFlag(context, true);
			}
		} catch (Exception e) {

			e.printStackTrace();
		}
	}	
}
