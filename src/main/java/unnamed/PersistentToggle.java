/*
 * Keeps a toggle's on state in MIDlet.registry under settingKey; the state is read in the
 * constructor and written as "true" or "false" on each toggle.
 */
package unnamed;

import com.veltenia.brochure.MIDlet;

import javax.microedition.lcdui.Graphics;

public final class PersistentToggle extends ToggleItemBase {
    private String settingKey;

    /**
     * A stored "true" turns the toggle on and any other stored value turns it off; only a missing
     * value falls back to defaultValue.
     */
    public PersistentToggle(boolean checked, String key, boolean defaultValue) {
        super(checked);

        settingKey = key;

        // load toggle
        if (MIDlet.registry.get(settingKey) != null && MIDlet.registry.get(settingKey).equals("true")) on = true;
        else on = MIDlet.registry.get(settingKey) == null && defaultValue;
    }

    public final void toggle() {
        on = !on;
        MIDlet.registry.put(settingKey, String.valueOf(on));
    }

    public final void drawItem(Container container, Graphics g, boolean sel, int x, int y, int w, int h, int textOffset) {
        super.drawItem(container, g, sel, x, y, w-5, h, textOffset);
    }
}
