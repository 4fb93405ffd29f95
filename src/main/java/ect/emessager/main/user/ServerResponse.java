package ect.emessager.main.user;

/**
 * A decoded server answer: state "success" or "fail", the fail causes as codes separated by
 * commas, and respInfo, the answer's data as JSON text.
 */
public class ServerResponse {
	private String state;
	private String failCause;
	private String respInfo;

	public String getState() {
		return state;
	}

	public String getFailCause() {
		return failCause;
	}

	public String getRespInfo() {
		return respInfo;
	}
}
