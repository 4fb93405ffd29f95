package ect.emessager.serve.sign;

/** The sign server's answer: code 1 confirms this copy; any other code comes with a message to show. */
public class SignResponse {
	public int code;
	public String message;
}
