package com.util;

/** Text colours of an enabled and a disabled entry. */
public class TextColors {
    public static final int ENABLED = -16777216;
    public static final int DISABLED = -7829368;
}
