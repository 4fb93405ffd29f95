/*
 * Interface that declares no methods, so implementing it adds no behavior.
 */
package ect.emessager.esms.conversation;

public interface Marker {
}
