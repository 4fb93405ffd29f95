/*
 * Holds a name with inbound and outbound security flags. Each flag is true only when its matching
 * int equals 128, so 0 or any other value gives false.
 */
package ect.emessager.esms.ui;

final class SecurityStatus {
    private final String name;
    private final boolean inSecure;
    private final boolean outSecure;

    public SecurityStatus(String name, int inSecure, int outSecure) {
        this.name = name;
        this.inSecure = (inSecure == 128);
        this.outSecure = (outSecure == 128);
    }

    public String getName() {
        return this.name;
    }

    public boolean isOutSecure() {
        return this.outSecure;
    }
}
