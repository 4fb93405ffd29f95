package ect.emessager.esms.ui;

/**
 * Describes whether a message has been received successfully or not.
 */
public enum DeliveryStatus {
    /**
     * Used when no status was recorded or a stored report value was unusable.
     */
    NONE,

    INFO,

    FAILED,

    PENDING,

    RECEIVED
}
