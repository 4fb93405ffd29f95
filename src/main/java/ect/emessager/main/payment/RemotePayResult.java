package ect.emessager.main.payment;

/** Why a payment's VIP state is not settled: the VIP query failed, or the VIP server erred. */
public enum RemotePayResult {
	UPDATE_VIP_FAIL,
	RMOT_VIP_SERVER_ERR
}
