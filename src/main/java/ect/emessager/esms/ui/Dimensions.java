/*
 * Immutable width and height pair; note that the constructor takes the width first.
 */
package ect.emessager.esms.ui;

final class Dimensions {
    final int height;
    final int width;

    public Dimensions(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
