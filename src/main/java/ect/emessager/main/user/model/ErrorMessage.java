package ect.emessager.main.user.model;

/**
 * One error code, such as not_network, file_not_exist, file_type_err, username_null, pwd_null,
 * file_params_err, down_file_err or recovery_unknown_err, or a cause the server gave.
 */
public class ErrorMessage {
	private String code;

	public ErrorMessage(String code) {
		this.code = code;
	}

	public String getCode() {
		return code;
	}
}
