package unnamed;

/**
 * Callbacks for stepping to the next or previous item.
 */
public interface ScrollListener {
   void onNextItem();

   void onPreviousItem();
}
