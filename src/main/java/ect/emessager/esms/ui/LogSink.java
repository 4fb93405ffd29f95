/*
 * Receives a numeric code plus optional text; the callers here use codes 1 to 3.
 */
package ect.emessager.esms.ui;

public interface LogSink {
	void log(int i, String s);
}
