package unnamed;

/**
 * A visited page: the selected row, the section title and the scroll position.
 */
public final class HistoryEntry {
    public int index;
    public String title;
    public int scrollOffset;

    public HistoryEntry(int index, String title) {
        this.index = index;
        this.title = title;
    }
}
