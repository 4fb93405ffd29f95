/*
 * Thread that clears the device log buffer with logcat -c, waits for that command and writes its
 * exit status to the LogSink. It then runs logcat and copies each output line to the sink until
 * the stream ends. The finally block closes the streams and destroys the process, and I/O and
 * interrupt failures are only printed.
 */
package ect.emessager.esms.service;

import com.ect.common.LogSink;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

class LogcatReader extends Thread {
	private LogSink logger;

	public LogcatReader(LogSink log) {
		logger = log;
	}

	@Override
	public void run() {
		Process process = null;
		InputStream inputStream = null;
		DataInputStream dataInputStream = null;
		try {
			String[] runtime = { "logcat", "-c" };
			Runtime mRuntime = Runtime.getRuntime();
			logger.write("");
			Process dp = mRuntime.exec(runtime);// 清理日志....
			int signal = dp.waitFor();
			String signalString = "waitValue=" + signal
					+ "\n Has do Clear logcat cache.";
			logger.write(signalString);
			// Started only after the clear has finished, so the copied stream holds entries logged
			// from this point on.
			process = mRuntime.exec("logcat");
			inputStream = process.getInputStream();
			dataInputStream = new DataInputStream(inputStream);
			String text;
			while ((text = dataInputStream.readLine()) != null) {
				logger.write(text);
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (dataInputStream != null) {
					dataInputStream.close();
				}
				if (inputStream != null) {
					inputStream.close();
				}
				if (process != null) {
					process.destroy();
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		try {
			Thread.sleep(100);
		} catch (Exception e) {
			e.getStackTrace();
		}
	}
}
