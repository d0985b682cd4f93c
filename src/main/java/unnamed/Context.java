package unnamed;

/**
 * A band of the screen handed to a form's paint: the header, the content or the footer.
 */
public final class Context {
    public int y;
    public int height;

    public final int getHeight() {
        return height;
    }
}
