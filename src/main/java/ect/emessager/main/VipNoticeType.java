package ect.emessager.main;

/**
 * Selects which notice VipNotice.getNoticeText builds.
 */
public enum VipNoticeType {
	/**
	 * There is no network.
	 * */
	NOT_NETWORK_NOTICE,

	/**Get VipInfo fail.*/
	UPDATE_VIP_FAIL,

	/**It is now free trial period with all features of [...] */
	TRIAL_PERIOD,

	/**Purchase successfully, activate the service
	 * and enjoy it!*/
	BUY_VIP_SUCCESS,

	/** Free trial period for [...] VIP [...] Grade has expired.
	 * you can use VIP function by exchanging your score,
	 * or You should purchase service via in-app purchases.*/
	TRIAL_PERIOD_END,

	/**There are only [...] days left for free trial, you should purchase corresponding VIP service in time.*/
	TRIAL_PERIOD_WILL_END,

	/**Service for [...] VIP [...] Grade is obsolete, 
	 * you should purchase and extend service via in-app purchases.*/
	SERVICE_PERIOD_END,

	/**
	 * These three share one English text. Outside en_US they differ in greeting and swap wording,
	 * and all three append the VIP end date.
	 */
	SERVICE_PERIOD_CONTINUE,

	SERVICE_PERIOD_SWAP,

	BUY_SERVICE_PERIOD,

}
