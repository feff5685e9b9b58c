package app.playback;

/**
 * The station list adapter's drag and swipe hooks, called by FragmentFlagsHelper.
 */
public interface ItemMoveHandler {
    void onItemMoved(int startingPosition, int endingPosition);

    void onItemSwiped(int position);
}
