/*
 * Holds a mutable integer rectangle, position plus width and height, all 0 until set, with a
 * getter and setter per field.
 */
package unnamed;

/**
 * Rect with handy functions
 */
public final class Rect {

    private int x = 0;

    private int y = 0;

    private int width = 0;

    private int height = 0;

    /**
     * Default constructor
     */
    public Rect() {
    }

    public final int getX() {
        return x;
    }

    public final void setX(int x) {
        this.x = x;
    }

    public final int getY() {
        return y;
    }

    public final void setY(int y) {
        this.y = y;
    }

    public final int getWidth() {
        return width;
    }

    public final void setWidth(int width) {
        this.width = width;
    }

    public final int getHeight() {
        return height;
    }

    public final void setHeight(int height) {
        this.height = height;
    }

    /**
     * Stores the values as given, without checking that width or height is positive.
     */
    public Rect(int x, int y, int width, int height) {
        super();
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }


}
