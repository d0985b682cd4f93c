package unnamed;

import javax.microedition.lcdui.Command;

/**
 * A <code>Command</code> of type ITEM that carries a numeric id and an
 * optional hint string.
 */
public final class TaggedCommand extends Command
{
    public int commandId;
    public String hint = null;
    
    /**
     * Every instance has type ITEM and priority 1. commandId tells them apart, and hint stays null
     * unless set.
     */
    public TaggedCommand(String label, int id)
    {
        super(label, Command.ITEM, 1);
        commandId = id;
    }
}
