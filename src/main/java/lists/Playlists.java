package lists;

import java.util.ArrayList;
import java.util.List;

/**
 * The stations handed to the player when one of a list is tapped.
 */
public final class Playlists {
    public static ArrayList startingAt(int position, List stations) {
        return new ArrayList(stations);
    }
}
