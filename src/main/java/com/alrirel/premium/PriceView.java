/*
 * A card that shows a price, billing period, currency, monthly price and an optional free-trial
 * label. The values are read from XML attributes at inflation and can be changed later through
 * setters. The listener given to setOnClickListener is called from key and touch dispatch, not
 * through the usual click path, so taps and D-pad or Enter key releases both reach it.
 */
package com.alrirel.premium;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

public final class PriceView extends CardView{

    private TextView priceText;
    private TextView timeText;
    private TextView currencyText;
    private TextView monthlyPriceText;
    private TextView trialText;

    /**
     * Kept here and never passed to super; only the two dispatch overrides call it.
     */
    private View.OnClickListener clickListener;

    public PriceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        String price;
        String time;
        String currency;
        String monthlyPrice;

        // Must run first, because the findViewById lookups below search the children this layout
        // adds.
        View.inflate(context, R.layout.view_price, this);

        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.PriceView, 0, 0);

        priceText = (TextView) findViewById(R.id.priceTextView);
        timeText = (TextView) findViewById(R.id.timeTextView);
        currencyText = (TextView) findViewById(R.id.currencyTextView);
        monthlyPriceText = (TextView) findViewById(R.id.monthlyPriceTextView);
        trialText = (TextView) findViewById(R.id.trialTextView);

        // Recycling in finally returns the TypedArray even if a read throws; an attribute missing
        // from XML yields null, which setText shows as empty text.
        try {
            price = a.getString(R.styleable.PriceView_price);
            time = a.getString(R.styleable.PriceView_time);
            currency = a.getString(R.styleable.PriceView_currency);
            monthlyPrice = a.getString(R.styleable.PriceView_monthlyPrice);
        } finally {
            a.recycle();
        }

        priceText.setText(price);
        timeText.setText(time);
        currencyText.setText(currency);
        monthlyPriceText.setText(monthlyPrice);
    }

    @Override
    public void setOnClickListener(final View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public boolean dispatchKeyEvent(final KeyEvent event) {
        if (event == null) {
            throw null;
        }
        // Only key up counts, so one press of D-pad center or Enter fires once.
        if (event.getAction() == KeyEvent.ACTION_UP) {
            final int keyCode = event.getKeyCode();
            if ((keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) && this.clickListener != null) {
                this.clickListener.onClick(this);
            }
        }
        // The event still goes to super, so children and default key handling run after the
        // listener.
        return super.dispatchKeyEvent(event);
    }

    public boolean dispatchTouchEvent(final MotionEvent event) {
        if (event == null) {
            throw null;
        }
        // Any ACTION_UP fires the listener, and the touch is still dispatched to the children
        // afterwards.
        if (event.getAction() == MotionEvent.ACTION_UP && this.clickListener != null) {
            this.clickListener.onClick(this);
        }
        return super.dispatchTouchEvent(event);
    }

    public final void setFreeTrial(boolean b) {
        if (b) {
            trialText.setVisibility(VISIBLE);
        } else {
            trialText.setVisibility(GONE);
        }
        // Visibility and text changes can alter the card's size, so it is both redrawn and
        // remeasured; GONE also frees the label's space.
        invalidate();
        requestLayout();
    }

    public final void setMonthlyPrice(String currency) {
        // The argument becomes the monthly-price label's text.
        monthlyPriceText.setText(currency);
        invalidate();
        requestLayout();
    }

    public final void setCurrency(String currency) {
        currencyText.setText(currency);
        invalidate();
        requestLayout();
    }

    public final void setPrice(String price) {
        priceText.setText(price);
        invalidate();
        requestLayout();
    }


}
