package unnamed;

/**
 * A visited page: the selected row, the section id and the scroll position.
 */
public final class HistoryEntry {
    public int index;
    public String sectionId;
    public int scrollOffset;

    public HistoryEntry(int index, String sectionId) {
        this.index = index;
        this.sectionId = sectionId;
    }
}
