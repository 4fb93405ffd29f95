package com.ect.common;

/** A LogSink that acts on each line it is given. */
public interface LogLineListener extends LogSink {
    void handleAction(String line);

    @Override
    default void write(String line) {
        handleAction(line);
    }
}
