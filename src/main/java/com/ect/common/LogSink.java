package com.ect.common;

/** Takes the lines that a log reader hands on. */
public interface LogSink {
    void write(String line);
}
