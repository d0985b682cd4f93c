/*
 * Checks how ItemRow places its items across a row, and how it splits an over-wide row, through a
 * fake font. The font measures each character as 6 pixels and logs every drawString call as
 * "text@x,y" instead of drawing. Each call to Font.style() makes a new Font, so each check reads
 * only its own log.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.util.Vector;
import javax.microedition.lcdui.Graphics;
import org.junit.Test;

public class ItemRowTest {
    /** A font of 6-pixel characters that is its own factory and logs what it draws. */
    static class Font extends TextFont implements FontFactory {
        StringBuffer log = new StringBuffer();
        Font() { super(12, 0, 0); }
        /**
         * Returns itself, so all text drawn with this style ends up in the same log.
         */
        public TextFont createFont(int id, int colour, int style) { return this; }
        public int stringWidth(String s) { return 6 * s.length(); }
        public void drawString(Graphics g, String s, int x, int y, int a) { log.append(s + "@" + x + "," + y + " "); }
        static CellStyle style() { CellStyle c = new CellStyle(); c.fontFactory = new Font(); return c; }
        /**
         * Reads the log of the Font behind the item's style. Entries are separated by spaces, with
         * the trailing one trimmed.
         */
        static String log(InputItem i) { return ((Font) i.style.fontFactory).log.toString().trim(); }
    }

    @Test
    public void alignsByFirstAnchorAndSplitsToWidth() {
        RowHost host = new RowHost();
        host.width = 60;
        InputItem item = new InputItem();
        item.style = Font.style();
        int[] anchors = {Graphics.LEFT, Graphics.HCENTER, Graphics.RIGHT};
        for (int i = 0; i < 3; i++) {
            item.anchor = anchors[i];
            ItemRow row = new ItemRow(host);
            row.addItem(new RowItem(item, "ab"));
            row.addItem(new RowItem(item, "cd"));
            row.paint(null, 100, 5, false);
        }
        // Row width is 60 and each word is 12 pixels. Left gives ab@100 and cd@112. Centre shifts
        // by (60-24)/2 = 18, giving 118 and 130. Right shifts by 36, giving 136 and 148. In the
        // right-aligned row, cd is logged before ab.
        assertEquals("ab@100,5 cd@112,5 ab@118,5 cd@130,5 cd@148,5 ab@136,5", Font.log(item));

        item.anchor = Graphics.LEFT;
        // A fresh style, so the split check starts with an empty log.
        item.style = Font.style();
        ItemRow wide = new ItemRow(host);
        wide.addItem(new RowItem(item, "abcd"));
        wide.addItem(new RowItem(item, "efghijk"));
        Vector rows = new Vector();
        // "abcd" (24) plus "efghijk" (42) is 66, over the 60 limit. The first row keeps "efghij",
        // which ends exactly at 60, and "k" moves to a second row.
        wide.splitInto(rows, 60);
        for (int i = 0; i < rows.size(); i++) {
            ((ItemRow) rows.elementAt(i)).paint(null, 0, i, false);
        }
        assertEquals("abcd@0,0 efghij@24,0 k@0,1", Font.log(item));
    }
}
