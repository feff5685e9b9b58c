/*
 * Holds two mutable raw lists, items and others, each starting empty.
 */
package app.util.views;

import java.util.ArrayList;

public final class TrackLists {

    public final ArrayList items = new ArrayList();

    public final ArrayList others = new ArrayList();
}
