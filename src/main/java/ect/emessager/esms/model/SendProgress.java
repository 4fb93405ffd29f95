package ect.emessager.esms.model;

import android.content.Context;

import com.google.android.mms.pdu.CharacterSets;
import com.google.android.mms.pdu.PduBody;
import com.google.android.mms.pdu.PduPart;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

/** The slides of an MMS body, one per part, and whether its send has begun. */
public class SendProgress extends ArrayList<Slide> {
	private static final long serialVersionUID = 1L;
	private boolean sending;

	public static SendProgress createFromPduBody(Context context, PduBody body) {
		SendProgress slides = new SendProgress();
		for (int i = 0; i < body.getPartsNum(); i++) {
			PduPart part = body.getPart(i);
			byte[] data = part.getData() == null ? new byte[0] : part.getData();
			String type = new String(part.getContentType());
			TextPart text = null;
			if (type.startsWith("text/") || type.startsWith("application/vnd.oma.drm")) {
				text = new TextPart(decode(data, part.getCharset()), type);
			}
			slides.add(new Slide(text, data.length));
		}
		return slides;
	}

	private static String decode(byte[] data, int charset) {
		try {
			return new String(data, charset == 0 ? "UTF-8" : CharacterSets.getMimeName(charset));
		} catch (UnsupportedEncodingException e) {
			return new String(data);
		}
	}

	@Override
	public Slide get(int index) {
		return index < size() ? super.get(index) : null;
	}

	public int getTotalSize() {
		int total = 0;
		for (Slide slide : this) {
			total += slide.size;
		}
		return total;
	}

	/** Marks the slideshow as being sent; it is not to be edited from here on. */
	public void begin() {
		sending = true;
	}

}
