/*
 * Reprocesses a TextView's whole text when onInitialized() is invoked, but only while the given
 * EmojiInputFilter is still installed on that view and the view is attached to a window. Both are
 * held through weak references, so this watcher does not keep either alive; once either is
 * collected, onInitialized() does nothing. When reprocessing returns a different text object, it is set on the
 * view and the selection recorded in that text is reapplied.
 */
package ui.widget;

import android.text.InputFilter;
import android.text.Selection;
import android.text.Spannable;
import android.widget.TextView;

import androidx.emoji2.text.EmojiCompat;

import java.lang.ref.WeakReference;

public final class EmojiFilterWatcher extends EmojiCompat.InitCallback {
    /**
     * Weak so the watcher does not keep the filter alive; a cleared reference turns onInitialized() into a
     * no-op.
     */
    public final WeakReference filterRef;
    public final WeakReference viewRef;

    public EmojiFilterWatcher(TextView textView, InputFilter emojiInputFilter) {
        this.viewRef = new WeakReference(textView);
        this.filterRef = new WeakReference(emojiInputFilter);
    }

    @Override
    public final void onInitialized() {
        TextView textView = (TextView) this.viewRef.get();
        InputFilter filter = (InputFilter) this.filterRef.get();

        if (filter == null || textView == null) {
        } else {
            InputFilter[] inputFilters = textView.getFilters();

            if (inputFilters != null) {
                for (int i = 0; i < inputFilters.length; i++) {
                    // Matched by identity, so the filter removed or replaced by an equal copy
                    // counts as no longer installed.
                    if (inputFilters[i] != filter) {
                    } else {
                        // A detached view is left untouched, even though the filter is still
                        // present.
                        if (!textView.isAttachedToWindow()) {
                            return;
                        }
                        CharSequence text = textView.getText();
                        EmojiCompat emojiCompat = EmojiCompat.get();
                        // The full range 0..length is reprocessed; a null text uses length 0.
                        CharSequence processedText = emojiCompat.process(text, 0, text == null ? 0 : text.length());
                        // An identical object back means nothing changed, so setText and its side
                        // effects are skipped.
                        if (text == processedText) {
                            return;
                        }

                        // Read before setText, because the selection spans live in the returned
                        // text and setText does not carry them over.
                        int selectionStart = Selection.getSelectionStart(processedText);
                        int selectionEnd = Selection.getSelectionEnd(processedText);

                        textView.setText(processedText);

                        if (!(processedText instanceof Spannable)) {

                        } else {
                            // Restore the selection lost by setText
                            Spannable spannable = (Spannable) processedText;
                            // Example: start 3, end 7 restores the range 3..7; only start 3 places
                            // a caret at 3; if both are negative, no selection is set.
                            if (selectionStart >= 0 && selectionEnd >= 0) {
                                Selection.setSelection(spannable, selectionStart, selectionEnd);
                            } else {
                                if (selectionStart >= 0) {
                                    Selection.setSelection(spannable, selectionStart);
                                } else {
                                    if (selectionEnd >= 0) {
                                        Selection.setSelection(spannable, selectionEnd);
                                    }
                                }
                            }
                        }
                        return;
                    }
                }
            }
        }
    }
}
