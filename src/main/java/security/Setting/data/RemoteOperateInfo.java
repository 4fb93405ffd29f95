package security.Setting.data;

import java.io.Serializable;

/** One anti-theft function as PreventTheftSetting hands it to RemoteOperate ("intent_dod"). */
public class RemoteOperateInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	private int titleResId;
	private String message = "";
	private int alarmMessageId;
	private boolean offerExperience;
	/** 0 phone lock, 1 SIM change notice, 2 remote alarm, 3 auto forward, 4 remote back, 5 destroy, 6 location. */
	private int operate;

	public int getTitleResId() {
		return titleResId;
	}

	public void setTitleResId(int titleResId) {
		this.titleResId = titleResId;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setAlarmMessageId(int alarmMessageId) {
		this.alarmMessageId = alarmMessageId;
	}

	public boolean isOfferExperience() {
		return offerExperience;
	}

	public void setOfferExperience(boolean offerExperience) {
		this.offerExperience = offerExperience;
	}

	public int getOperate() {
		return operate;
	}

	public void setOperate(int operate) {
		this.operate = operate;
	}

	/** The text the function's screen shows. */
	public String getResult() {
		return message;
	}
}
