/*
 * InputConnection wrapper tied to one EditText that routes delete requests through a static helper
 * before the wrapped connection. The constructor fixes the wrapped target, since the wrapper is
 * not mutable, and may write two extras into the EditorInfo handed to the editor. Both delete
 * methods pass the EditText's current editable and the requested lengths to p_2.v, differing only
 * in its final flag. The wrapped connection is asked to delete only when that call returns false.
 */
package ui.widget;

import android.os.Bundle;
import android.text.Editable;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.EditText;

import androidx.emoji2.text.j_2;
import androidx.emoji2.text.p_2;

import billing.BillingManager;
import emoji.MetadataHolder;
import metadata.MetadataList;
import table.MetadataTable;

import java.nio.ByteBuffer;

public final class EmojiInputConnection extends InputConnectionWrapper {
    public final EditText editText;
    public final p_2 emojiProcessor;

    public EmojiInputConnection(EditText editText, InputConnection inputConnection, EditorInfo editorInfo) {
        // Passing false makes the wrapper immutable, so the target cannot be swapped later with
        // setTarget.
        super(inputConnection, false);
        p_2 emojiProcessor = new p_2(3);
        this.editText = editText;
        this.emojiProcessor = emojiProcessor;
        // Extras are written only when j_2.k is set and b() on the instance returns 1; otherwise
        // the editor info is left unchanged.
        if (j_2.k != null) {
            j_2 emojiCompat = j_2.a();
            int emojiSupportLevel = emojiCompat.b();
            if (emojiSupportLevel == 1) {
                // A null EditorInfo means there is nowhere to publish the values, so construction
                // simply stops.
                if (editorInfo == null) {
                    return;
                }
                if (editorInfo.extras == null) {
                    editorInfo.extras = new Bundle();
                }
                MetadataHolder metadataHolder = emojiCompat.e;
                metadataHolder.getClass();
                MetadataTable metadataTable = (MetadataList) ((BillingManager) metadataHolder.metadataSource).metadata;
                // Field 4 of the metadata table holds the version; 0 when absent
                int versionOffset = metadataTable.offset(4);
                // The version is read with an absolute getInt at position plus offset, so the
                // buffer's own position is not moved.
                editorInfo.extras.putInt("android.support.text.emoji.emojiCompat_metadataVersion",
                        versionOffset != 0 ? ((ByteBuffer) metadataTable.buffer).getInt(versionOffset + metadataTable.position) : 0);
                ((j_2) metadataHolder.emojiCompat).getClass();
                // The replace-all flag is always published as false.
                editorInfo.extras.putBoolean("android.support.text.emoji.emojiCompat_replaceAll", false);
            }
        }
    }

    @Override
    public final boolean deleteSurroundingText(int beforeLength, int afterLength) {
        Editable editText0 = editText.getEditableText();
        p_2 emojiProcessor0 = emojiProcessor;
        emojiProcessor0.getClass();
        // Short-circuit order matters: a true result from p_2.v means the wrapped connection is
        // never asked to delete.
        if (p_2.v(this, editText0, beforeLength, afterLength, false) || super.deleteSurroundingText(beforeLength, afterLength)) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean deleteSurroundingTextInCodePoints(int beforeLength, int afterLength) {
        Editable editText0 = editText.getEditableText();
        p_2 emojiProcessor0 = emojiProcessor;
        emojiProcessor0.getClass();
        // Same as deleteSurroundingText, except the final flag is true and the fallback uses the
        // code-point variant.
        if (p_2.v(this, editText0, beforeLength, afterLength, true) || super.deleteSurroundingTextInCodePoints(beforeLength, afterLength)) {
            return true;
        }
        return false;
    }
}
