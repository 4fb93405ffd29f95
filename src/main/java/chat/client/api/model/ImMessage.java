package chat.client.api.model;

/**
 * An IM message waiting to be sent: recipient address, body, IM message id and subject.
 */
public class ImMessage {
	private String address;
	private String body;
	private String idIm;
	private String subject;

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getBody() {
		return body;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public String getIdIm() {
		return idIm;
	}

	public void setIdIm(String idIm) {
		this.idIm = idIm;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}
}
