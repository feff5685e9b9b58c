/*
 * Click listener that passes the MenuItem given at construction to the MenuView's MenuListener.
 * The listener is read at click time rather than stored, so one set after this object was built
 * still gets the click.
 */
package listeners;

import android.view.View;

import com.arlib.floatingsearchview.util.view.MenuView;

import menu.MenuListener;
import menu.MenuItem;

public final class MenuItemClickListener implements View.OnClickListener {
    public final MenuView menuView;
    public final MenuItem menuItem;
    public final int listenerType;

    public MenuItemClickListener(MenuView view, MenuItem item, int type) {
        this.listenerType = type;
        this.menuView = view;
        this.menuItem = item;
    }

    @Override
    public final void onClick(View v) {
        // Whatever listenerType holds, the click reaches the same listener call; with no listener
        // set, it is ignored.
        switch (listenerType) {
            case 0: {
                MenuView tempView = menuView;
                MenuListener listener = tempView.F;
                if (listener != null) {
                    listener.onItemClick(tempView.C, menuItem);
                }
                break;
            }
            default: {
                MenuView tempView = menuView;
                MenuListener listener = tempView.F;
                if (listener != null) {
                    listener.onItemClick(tempView.C, menuItem);
                }
                break;
            }
        }
    }
}
