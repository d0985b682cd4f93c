package unnamed;

/**
 * A two-dimensional table of strings.
 */
public final class StringTable
{
    /**
     * Null until assigned. The inner arrays need not share a length.
     */
    public String cells[][];
}
