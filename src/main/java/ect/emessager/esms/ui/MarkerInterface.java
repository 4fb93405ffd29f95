/*
 * Empty interface with no members; implementing it adds only a type.
 */
package ect.emessager.esms.ui;

public interface MarkerInterface {
}
