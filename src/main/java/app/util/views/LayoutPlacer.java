/*
 * Single-method callback taking a raw list, a MediaSessionHelper and left/top offsets.
 */
package app.util.views;

import java.util.List;

public interface LayoutPlacer {

    public void place(List list, MediaSessionHelper view, float left, float top);
}
