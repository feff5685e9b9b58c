/*
 * A card that inflates a layout, fills its price, time, currency and monthly price texts from XML
 * attributes, and lets callers replace three of them later through setters. Clicks do not go
 * through the standard View listener: setOnClickListener keeps the listener in a field, and the
 * touch and key dispatch overrides call it themselves on release before passing the event on.
 */
package fm.radio.sanity.radiofm.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import fm.radio.sanity.radiofm.R;

public final class PriceView extends CardView {

    private TextView currencyText;
    private TextView monthlyPriceText;
    /**
     * Only the dispatch overrides below invoke this; while it is null, releases do nothing.
     */
    private View.OnClickListener onClickListener;

    private TextView priceText;
    private TextView timeText;

    public PriceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout must be inflated into this card before the findViewById calls below, since
        // those look only among this view's children.
        FrameLayout.inflate(context, 2131558613, this);
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attrs, R.styleable.PriceView, 0, 0);
        View findViewById = findViewById(R.id.priceTextView);
        this.priceText = (TextView) findViewById;
        View findViewById2 = findViewById(R.id.timeTextView);
        this.timeText = (TextView) findViewById2;
        View findViewById3 = findViewById(R.id.currencyTextView);
        this.currencyText = (TextView) findViewById3;
        View findViewById4 = findViewById(R.id.monthlyPriceTextView);
        this.monthlyPriceText = (TextView) findViewById4;
        // Indices into R.styleable.PriceView: 2 feeds the price, 3 the time, 0 the currency, 1 the
        // monthly price; an unset attribute gives null, which setText shows as empty text.
        String string = obtainStyledAttributes.getString(2);
        String string2 = obtainStyledAttributes.getString(3);
        String string3 = obtainStyledAttributes.getString(0);
        String string4 = obtainStyledAttributes.getString(1);
        TextView textView = this.priceText;
        textView.setText(string);
        TextView textView2 = this.timeText;
        textView2.setText(string2);
        TextView textView3 = this.currencyText;
        textView3.setText(string3);
        TextView textView4 = this.monthlyPriceText;
        textView4.setText(string4);
        // Returns the TypedArray to its pool; it must not be read after this call.
        obtainStyledAttributes.recycle();
    }

    @Override // android.view.ViewGroup, android.view.View
    public boolean dispatchKeyEvent(KeyEvent event) {
        // ACTION_UP of DPAD_CENTER or ENTER acts as a click
        if (event.getAction() == 1 && (event.getKeyCode() == 23 || event.getKeyCode() == 66)) {
            if (this.onClickListener != null) {
                View.OnClickListener onClickListener = this.onClickListener;
                onClickListener.onClick(this);
            }
        }
        // The click runs first, and super's result is returned unchanged, so the click does not
        // consume the key.
        return super.dispatchKeyEvent(event);
    }

    @Override // android.view.ViewGroup, android.view.View
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Action 1 is a finger lift; the listener runs on every lift delivered to this card,
        // wherever the touch began.
        if (event.getAction() == 1 && this.onClickListener != null) {
            View.OnClickListener onClickListener = this.onClickListener;
            onClickListener.onClick(this);
        }
        return super.dispatchTouchEvent(event);
    }

    public final void setCurrency(String str) {
        TextView textView = this.currencyText;
        textView.setText(str);
        // Redraw and remeasure so new text of a different length gets the right space; the other
        // setters do the same.
        invalidate();
        requestLayout();
    }

    public final void setMonthlyPrice(String str) {
        TextView textView = this.monthlyPriceText;
        textView.setText(str);
        invalidate();
        requestLayout();
    }

    @Override // android.view.View
    public void setOnClickListener(View.OnClickListener onClickListener) {
        // super is not called, so this does not mark the view clickable, and performClick does not
        // reach this listener.
        this.onClickListener = onClickListener;
    }

    public final void setPrice(String str) {
        TextView textView = this.priceText;
        textView.setText(str);
        invalidate();
        requestLayout();
    }
}
