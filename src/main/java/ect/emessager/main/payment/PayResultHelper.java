/*
 * Turns a finished payment into a user-facing result and shows it. startTimerGetVip hands a
 * pending VIP check to ServerService. buildPayResult queries and refreshes VIP data, then compares
 * VIP type and date before and after the purchase to choose a success text or a delayed-processing
 * text. showPayNotice and showNoticeDialog display that text in a dialog whose button finishes the
 * activity.
 */
package ect.emessager.main.payment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import ect.emessager.main.ServerService;
import ect.emessager.main.VipInfo;
import ect.emessager.main.VipNotice;
import ect.emessager.main.VipNoticeType;
import ect.emessager.main.shareui.AlertBuilder;
import ect.emessager.main.store.StoreHelper;
import ect.emessager.main.store.ui.CancelListener;
import ect.emessager.main.user.account.UserIdentity;
import ect.emessager.main.user.account.VipQuery;
import ect.emessager.serve.StringResourceIds;
import ect.emessager.serve.utils.DateUtil;
import ect.emessager.esms.disposal.Logger;
import ect.emessager.serve.utils.MyLocal;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public class PayResultHelper {

	/**
	 * Set only by the NOTICE_PAY_SUCCESS case and shared by all instances, so it keeps the last
	 * shown dialog referenced.
	 */
	private static ProgressDialog progressDialog;

	/** 启动一个定时器去更新Vip状态. */
	public void startTimerGetVip(Activity pActivity,int pProductType,int payMethod){
		Intent intent =new Intent();
		Bundle bundle=new Bundle();
		bundle.putString("type","TimerGetVip");
		bundle.putInt("productTypeId",pProductType);
		bundle.putInt("payType",payMethod);

		// The values are nested in a bundle under the "fromPay" extra, so the service has to read
		// that bundle before the type, product and pay-type keys.
		intent.putExtra("fromPay",bundle);
		intent.setClass(pActivity, ServerService.class);
		pActivity.startService(intent);
	}

	/**
	 * 构建用于显示的支付结果信息.
	 * @return */
	public HashMap<String, String> buildPayResult(Context pContext,int pProductTypeBuy,int payWay,boolean pResult){
		HashMap<String, String> payResultMap = new HashMap<String, String>();
		StringBuilder msgResult = new StringBuilder();
		String msgTitle =pContext.getString(StringResourceIds.notice) ;
		int isDisposePayResult = 0;
		// 根据支付结果，构建支付结果的显示。
		try {
			if (pResult) {
				// Old type and date are captured before the VIP query and store refresh, so the
				// reads after them can be compared against these values.
				int vipTypeOld = UserIdentity.getVipType(pContext) ;
				String vipDateOld = UserIdentity.getVipDate(pContext);
				Logger.log("pay", "vipTypeOld:" + vipTypeOld + " vipDateOld:" + vipDateOld);
				//用户支付成功后更新或者下载VIP数据。
				VipInfo  vipInfo = new VipQuery().queryVipInfo(pContext);
				new StoreHelper().refresh(pContext);
				switch (payWay) {
				case 101:
				case 112:
					if (null !=vipInfo) {
						// Only a queried VIP type of 1 goes on to the date check; any other type,
						// like a null result, yields the update-failed text.
						if (vipInfo.getVipType()==1) {
							int vipTypeNew = UserIdentity.getVipType(pContext);
							String vipGradeNew= UserIdentity.getVipGrade(pContext);
							String vipDateNew = UserIdentity.getVipDate(pContext);
							Logger.log("pay", "VipTypeNameNew:" + vipTypeOld + " vipDateNew:" + vipDateOld);
							UserIdentity identity = new UserIdentity();
							int myServiceStatus = identity.getServiceStatus(pContext);
							// A service status other than 1 is handled like a server error and
							// gets the delayed-processing text.
							if (myServiceStatus==1) {
								//判断购买是否成功：新的VIP日期须晚于购买前的日期。
								SimpleDateFormat df = new SimpleDateFormat( "yyyyMMddHHmmss" ); 
								// Both dates are parsed as yyyyMMddHHmmss. A result of 0 or more
								// means the new date is not later; an unchanged date gives 0 and
								// counts as not yet applied. A date that fails to parse throws
								// ParseException, caught below while msg is still empty.
								long resultTime = df.parse(vipDateOld).compareTo(df.parse(vipDateNew));
								if (resultTime>=0) {
									msgResult = new StringBuilder(getPayFailText(pContext, payWay, RemotePayResult.RMOT_VIP_SERVER_ERR));
								}else {
									Logger.log("pay", "buyProductType:"+pProductTypeBuy+" vipTypeNew:"+vipTypeNew);
									// The new type must equal the product bought; if it differs,
									// the server-error text is used even though the date moved.
									if (vipTypeNew==pProductTypeBuy) {
										msgTitle = pContext.getString(StringResourceIds.buy_success);
										isDisposePayResult = 1;
										// An unchanged type means the same VIP was extended and
										// gives SERVICE_PERIOD_CONTINUE text; otherwise the checks
										// below pick BUY_SERVICE_PERIOD or SERVICE_PERIOD_SWAP
										// text.
										if (vipTypeNew ==vipTypeOld) {
											msgResult  = new StringBuilder(new VipNotice().
													getNoticeText(pContext, VipNoticeType.SERVICE_PERIOD_CONTINUE, vipGradeNew));
										}else if(vipTypeOld ==1101
												&&vipTypeOld ==3101
												&&vipTypeOld ==2101
												&&vipTypeOld ==0){
											msgResult = new StringBuilder(new VipNotice().
													getNoticeText(pContext, VipNoticeType.BUY_SERVICE_PERIOD, vipGradeNew));
										}else {
											msgResult = new StringBuilder(new VipNotice().
													getNoticeText(pContext, VipNoticeType.SERVICE_PERIOD_SWAP, vipGradeNew));
										}					

									}else {
										msgResult = new StringBuilder(getPayFailText(pContext, payWay, RemotePayResult.RMOT_VIP_SERVER_ERR));
									}
								}
							}else {
								msgResult = new StringBuilder(getPayFailText(pContext, payWay, RemotePayResult.RMOT_VIP_SERVER_ERR));
							}
						}else {
							msgResult = new StringBuilder(getPayFailText(pContext, payWay, RemotePayResult.UPDATE_VIP_FAIL));
						}
					}else {
						msgResult = new StringBuilder(getPayFailText(pContext, payWay, RemotePayResult.UPDATE_VIP_FAIL));
					}
					break;
				default:
					break;
				}
			}else{
				// A failed payment is marked as handled with the generic failure text, and no VIP
				// query is made.
				isDisposePayResult = 1;
				msgResult = new StringBuilder(pContext.getString(StringResourceIds.pay_fail));
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}catch (Exception e) {
			e.printStackTrace();
		}

		payResultMap.put("isDisposePayResult", isDisposePayResult+"");
		payResultMap.put("title", msgTitle);
		payResultMap.put("msg", msgResult.toString());
		return payResultMap;
	}
	/**
	 * 支付成功但VIP尚未更新时的提示信息。
	 */
	private String getPayFailText(Context pContext,int payType,RemotePayResult remotePayResultRspCode){
		StringBuilder msgResult = new StringBuilder();
		Date pDate;
		switch (remotePayResultRspCode) {
		case UPDATE_VIP_FAIL:
			msgResult = new StringBuilder(pContext.getString(StringResourceIds.pay_success)).append(", ");
			msgResult .append(  pContext.getString( StringResourceIds.update_buy_vip_fail));
			// 没有 break：继续使用下面带处理时限的提示
		case RMOT_VIP_SERVER_ERR:

			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			pDate = DateUtil.parse(df.format(new Date()));
			// The deadline is 15 hours after the current time. Date rolls an hour past 23 into the
			// next day, so 20:30 becomes 11:30 the next day.
			pDate.setHours(pDate.getHours()+15);
			// The English text is fixed here; other locales assemble it from string resources
			// around DateUtil.format of the deadline.
			if (MyLocal.getLocale().equals("en_US")) {
				msgResult = new StringBuilder("Payment succeeded! If your transaction has not yet succeeded before "
						+ DateUtil.format(pDate)+", please contact us for further processing.");
			}else {
				msgResult = new StringBuilder(pContext.getString(StringResourceIds.pay_success)).append(", ");
				msgResult .append(pContext.getString(StringResourceIds.after));
				msgResult .append(DateUtil.format(pDate));	
				msgResult .append(pContext.getString(StringResourceIds.notice_buy_vip_fail_dispose));
			}			
			break;
		default:
			break;
		}
		return msgResult.toString();
	}

	/**
	 * show Notice for pay result
	 */
	public static void showPayNotice(Activity activity,String title,String msg,int vipDrawable){
		// Never redirects to the user center: the dialog button only finishes the activity.
		showNoticeDialog(activity,NoticeKind.NOTICE_PAY_RESULT,false,title,msg,vipDrawable);
	}


	public static void showNoticeDialog(Activity activity,NoticeKind noticeKind,boolean isToUserCenter,String title,String msg,int vipDrawable) {
		switch (noticeKind) {
		case NOTICE_PAY_RESULT:
			// A null or empty message shows no dialog and leaves the activity open, which is what
			// happens when buildPayResult produced no text.
			if (msg == null || msg.equals("")) {
				return;
			}
			AlertBuilder builder = new AlertBuilder(activity);
			builder.setIcon(vipDrawable);
			builder.setTitle(title);
			builder.setMessage(msg);
			builder.setPositiveButton(StringResourceIds.Ensure, new PayDialogClickListener(isToUserCenter, activity));
			builder.show();
			break;
		case NOTICE_PAY_SUCCESS:
			// The progress dialog is indeterminate and cancelable, and the result overwrites the
			// static progressDialog reference.
			progressDialog = ProgressDialog.show(activity, activity.getString(StringResourceIds.pay_success), activity
					.getString(StringResourceIds.transaction_processing), true, true);
			progressDialog.show();
			break;
		default:
			break;
		}
	}

	/**
	 * 如下为显示进度条
	 * 
	 * 参数
	 * 
	 * @param title
	 * @param message
	 * @param indeterminate
	 * @param cancelable
	 * @return ProgressDialog pd
	 * 
	 */
	public static ProgressDialog showProgressDialog(Context context, CharSequence title, CharSequence message,
			boolean indeterminate, boolean cancelable) {

		ProgressDialog pd = new ProgressDialog(context);
		pd.setTitle(title);
		pd.setMessage(message);
		pd.setIndeterminate(indeterminate);
		pd.setCancelable(cancelable);
		// The cast requires context to be an Activity, which is then handed to the CancelListener
		// registered here.
		pd.setOnCancelListener(new CancelListener((Activity) context));
		pd.show();
		return pd;
	}

}
