package ect.emessager.main.store.bean;

/** One E-money earn record: the amount, what it was earned for and when (yyyyMMddHHmmss). */
public class EmoneyRecord {
	public String amount;
	public String item;
	public String time;
}
