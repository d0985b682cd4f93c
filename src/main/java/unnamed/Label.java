package unnamed;

/**
 * A widget that shows text (PageScreen moves Labels and Cells alike)
 */
public abstract class Label extends Widget {
}
