/*
 * Supplies ItemTouchHelper with per-row drag and swipe permissions and forwards the resulting
 * moves and swipes, by adapter position, to the ItemMoveHandler passed in. The flags depend only
 * on whether the row is a RadioViewHolder.
 */
package app.playback;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import fm.radio.sanity.radiofm.fragments.RadioViewHolder;

public final class FragmentFlagsHelper extends ItemTouchHelper.Callback {

    public final ItemMoveHandler owner;

    public FragmentFlagsHelper(ItemMoveHandler handler) {
        this.owner = handler;
    }

    // Movement flags for the given row; radio rows get the extra 48 bits
    @Override
    public final int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        boolean isRadioRow = viewHolder instanceof RadioViewHolder;
        byte baseFlags = isRadioRow ? (byte) 48 : 0;
        // ItemTouchHelper reads each byte of the returned int as the directions for one action
        // state. A radio row gives (48 << 8) | 51 | 196608 = 12288 + 51 + 196608 = 208947. Any
        // other row gives 0 | 3 | 196608 = 196611, with nothing in the second byte. 48 fits in a
        // byte, so the cast adds no sign bits.
        return (baseFlags << 8) | (baseFlags | 3) | 196608;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder from, RecyclerView.ViewHolder to) {
        owner.onItemMoved(from.getBindingAdapterPosition(), to.getBindingAdapterPosition());
        // Returning true tells ItemTouchHelper the move was accepted, whatever the handler did
        // with the positions.
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        owner.onItemSwiped(viewHolder.getBindingAdapterPosition());
    }
}
