/*
 * Holds four optional values, an index, a label, a detail and an extra, each null until set. The
 * four-argument constructor boxes the int index and stores everything through the setters, so both
 * constructors end in the same state.
 */
package ect.emessager.esms.disposal;

public class SimpleRecord {
	private Integer index = null;
	private String label = null;
	private String detail = null;
	private String extra = null;
	
	public SimpleRecord(){}
	public SimpleRecord(int index, String label, String detail, String extra) {
		this.setIndex(index);
		this.setLabel(label);
		this.setDetail(detail);
		this.setExtra(extra);
	}
	
	public void setIndex(Integer i) {
		this.index = i;
	}
	public Integer getIndex() {
		return index;
	}

	public void setLabel(String label) {
		this.label = label;
	}
	public String getLabel() {
		return label;
	}

	public void setDetail(String d) {
		this.detail = d;
	}
	public String getDetail() {
		return detail;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}
	public String getExtra() {
		return extra;
	}
}
