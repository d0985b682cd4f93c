/*
 * Checks ListRow's two caption layouts: the field beside the caption, or the field below it. It
 * uses ItemRowTest's fake 6-pixel font and a real lcdui Graphics. graphics() sets up a minimal
 * MicroEmulator device when none is installed, so Image.createImage can run outside a booted app.
 * The test sets the screen width and margins that the field width is computed from. It then
 * compares the logged draw positions, fieldX and the text size for the two cases.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import org.junit.Test;
import org.microemu.device.DeviceFactory;
import org.microemu.device.impl.DeviceImpl;
import org.microemu.device.j2se.*;

public class ListRowTest {
    /** A Graphics on an image, with MicroEmulator's default device when none runs yet. */
    static Graphics graphics() throws Exception {
        // Installs a device only if none is set, so a device already installed by a booted app is
        // kept.
        if (DeviceFactory.getDevice() == null) {
            // Gives only a display and a font manager; the context's other accessors return null
            // or false.
            DeviceFactory.setDevice(DeviceImpl.create(new org.microemu.EmulatorContext() {
                org.microemu.device.DeviceDisplay d = new J2SEDeviceDisplay(this);
                org.microemu.device.FontManager f = new J2SEFontManager();
                public org.microemu.DisplayComponent getDisplayComponent() { return null; }
                public org.microemu.device.InputMethod getDeviceInputMethod() { return null; }
                public org.microemu.device.DeviceDisplay getDeviceDisplay() { return d; }
                public org.microemu.device.FontManager getDeviceFontManager() { return f; }
                public java.io.InputStream getResourceAsStream(String n) { return null; }
                public boolean platformRequest(String u) { return false; }
            }, ListRowTest.class.getClassLoader(), DeviceImpl.DEFAULT_LOCATION, J2SEDevice.class));
        }
        // A 200x100 off-screen image; what gets drawn is read from the font log, not from its
        // pixels.
        return Image.createImage(200, 100).getGraphics();
    }

    @Test
    public void captionBesideOrAboveField() throws Exception {
        // Screen width minus the left and right margins leaves 162 pixels for the row.
        GameMidlet.setScreenWidth(176);
        GameMidlet.setLeftMargin(10);
        GameMidlet.setRightMargin(4);
        Graphics g = graphics();
        String[] seen = new String[2];
        for (int i = 0; i < 2; i++) {
            ListRow row = new ListRow();
            row.container = new RowHost();
            row.container.width = 176;
            row.style = ItemRowTest.Font.style();
            row.caption = "Name";
            row.text = "Bob";
            row.captionLayout = 4;
            // First pass lays the field out beside the caption, second pass below it.
            row.defaultExpanded = i == 1;
            row.defaultCaptionGap = 3;
            row.refreshLayout();
            // Set after refreshLayout, as the y that paintLabel draws both strings at in the
            // beside case.
            row.baseY = 20;
            row.paintLabel(g, 0, 0, 0);
            // In both layouts "Bob" is logged 5 pixels right of fieldX. The below-caption height
            // of 28 is the beside height of 13 plus one 12-pixel line and the 3-pixel gap.
            seen[i] = ItemRowTest.Font.log(row) + " field " + row.fieldX + " " + row.getTextWidth() + "x" + row.getRowHeight();
        }
        // Beside: 176 - 10 - 4 - 5 - 24 = 133 wide, field after the caption and 5 pixels.
        assertEquals("Name@10,20 Bob@44,20 field 39 133x13", seen[0]);
        // Above: the field one line (12) and the gap (3) lower, over the full 162.
        assertEquals("Name@10,20 Bob@15,35 field 10 162x28", seen[1]);
    }
}
