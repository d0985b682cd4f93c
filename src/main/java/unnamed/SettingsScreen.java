package unnamed;

import com.veltenia.brochure.MIDlet;

/**
 * The settings form, registered under its alias.
 */
public final class SettingsScreen extends BaseForm {

    public SettingsScreen(MIDlet midlet) {
        super(midlet);
        setAliases(new String[] {"settings"}, new String[] {"set"});
    }
}
