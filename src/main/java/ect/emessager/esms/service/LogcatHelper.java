/*
 * Starts one LogcatReader thread for the process; once the static field is set, later calls do
 * nothing, even after that thread ends.
 */
package ect.emessager.esms.service;

import com.ect.common.LogSink;

public class LogcatHelper {

	private static LogcatReader logcatReader = null;

	public static final void start(LogSink logger) {
		if (logcatReader == null) {
			logcatReader = new LogcatReader(logger);
			logcatReader.start();
		}
	}
}
