package com.ixvafen;

/**
 * Projections of the SMS provider's rows. The *_NO_ERROR_CODE forms leave out error_code for
 * providers that have no such column.
 */
public class SmsColumns {
    public static final String[] PROJECTION_NO_ERROR_CODE = { "_id", "thread_id", "address", "body", "date", "type",
            "read", "status" };
    public static final String[] PROJECTION = { "_id", "thread_id", "address", "body", "date", "type", "read",
            "status", "error_code" };
    public static final String[] FULL_PROJECTION_NO_ERROR_CODE = { "_id", "thread_id", "address", "body", "date",
            "type", "read", "status", "subject", "seen", "locked", "service_center" };
    public static final String[] FULL_PROJECTION = { "_id", "thread_id", "address", "body", "date", "type", "read",
            "status", "subject", "seen", "locked", "service_center", "error_code" };
}
