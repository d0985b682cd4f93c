package unnamed;

/**
 * Receives the answer of a dialog; 1 means confirm.
 */
public interface ConfirmListener {
    void onChoice(int choice);
}
