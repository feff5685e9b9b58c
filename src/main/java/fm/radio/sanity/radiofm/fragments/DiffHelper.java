/*
 * Serves two separate uses, chosen by the constructor. The two-argument form sets kind 0, with
 * target as the old list and entries as the new list; both hold Pairs of a section and an int id,
 * compared by position. The one-argument form sets kind 1, with an owner object and an empty list
 * that appendEntry fills and toString prints.
 */
package fm.radio.sanity.radiofm.fragments;

import java.util.ArrayList;
import java.util.List;

import androidx.recyclerview.widget.DiffUtil;

import kotlin.Pair;

// Kind 0 compares lists of (section, id) pairs; kind 1 collects "key=value" entries for toString.
public final class DiffHelper extends DiffUtil.Callback {

    public final Object target;
    public final List entries;
    public final int kind;

    public DiffHelper(List newList, List oldList) {
        super();
        this.kind = 0;
        this.target = oldList;
        this.entries = newList;
    }

    public DiffHelper(Object owner) {
        super();
        this.kind = 1;
        this.target = owner;
        this.entries = new ArrayList();
    }

    public final void appendEntry(Object value, String key) {
        int keyLength = key.length();
        String text = String.valueOf(value);
        // The capacity fits key, '=' and value exactly: key "page" with value 3 gives "page=3" in
        // 6 characters.
        StringBuilder builder = new StringBuilder(keyLength + 1 + text.length());
        builder.append(key);
        builder.append("=");
        builder.append(text);
        entries.add(builder.toString());
    }

    @Override
    public int getOldListSize() {
        return ((List) this.target).size();
    }

    @Override
    public int getNewListSize() {
        return this.entries.size();
    }

    @Override
    public final boolean areItemsTheSame(int oldPosition, int newPosition) {
        // Items match when their int ids match, even if the section objects differ.
        int oldId = ((Number) ((Pair) ((List) this.target).get(oldPosition)).getSecond()).intValue();
        int newId = ((Number) ((Pair) this.entries.get(newPosition)).getSecond()).intValue();
        return oldId == newId;
    }

    @Override
    public final boolean areContentsTheSame(int oldPosition, int newPosition) {
        Object oldSection = ((Pair) ((List) this.target).get(oldPosition)).getFirst();
        Object newSection = ((Pair) this.entries.get(newPosition)).getFirst();
        // Compared by identity, not equals: old (A, 3) and new (B, 3) are the same item with
        // changed contents whenever B is a different object.
        return oldSection == newSection;
    }

    @Override
    public final String toString() {
        switch (this.kind) {
            case 0: {
                // Kind 0 falls back to Object's default text.
                return super.toString();
            }
        }
        StringBuilder builder = new StringBuilder(100);
        Class ownerClass = this.target.getClass();
        builder.append(ownerClass.getSimpleName());
        builder.append('{');
        List list = this.entries;
        int index = 0;
        int size = list.size();

        // Entries are joined with ", " and no trailing separator, giving for example
        // "Owner{page=3, tag=jazz}".
        while (index < size) {
            String entry = (String) entries.get(index);
            builder.append(entry);
            if (index < size - 1) {
                builder.append(", ");
            }

            ++index;
        }

        builder.append('}');
        return builder.toString();
    }
}
