package ect.emessager.esms.model;

/** One slide of an MMS: its part and, for a text part, the text. */
public class Slide {
	private final TextPart text;
	final int size;

	Slide(TextPart text, int size) {
		this.text = text;
		this.size = size;
	}

	public boolean hasText() {
		return text != null;
	}

	public TextPart getText() {
		return text;
	}
}
