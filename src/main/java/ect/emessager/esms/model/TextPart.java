package ect.emessager.esms.model;

/** The text part of a slide. DRM-wrapped parts keep their content type as DRM info. */
public class TextPart {
	private final String text;
	private final String contentType;

	TextPart(String text, String contentType) {
		this.text = text;
		this.contentType = contentType;
	}

	public String getText() {
		return text;
	}

	public boolean isDrmProtected() {
		return contentType.startsWith("application/vnd.oma.drm");
	}

	public String getDrmInfo() {
		return isDrmProtected() ? contentType : null;
	}
}
