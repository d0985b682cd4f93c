package unnamed;

/**
 * Marks a form's effect that tints the header.
 */
public class Overlay {
}
