/*
 * Radio button that can tint its button from the current theme's colors. The tint list is built
 * lazily and cached. setUseMaterialThemeColors either applies it or clears the tint.
 * onAttachedToWindow applies it again when the flag is on and no tint is set.
 */
package app.widget.tint;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import androidx.appcompat.R;
import androidx.appcompat.widget.AppCompatRadioButton;

import com.google.android.material.color.MaterialColors;


public final class MaterialRadioButton extends AppCompatRadioButton {
    public static final int DEF_STYLE_RES = com.google.android.material.R.style.Widget_MaterialComponents_CompoundButton_RadioButton;
    /**
     * Four states, in order: enabled checked, enabled unchecked, disabled checked, disabled
     * unchecked. A negated attribute means that state is absent, and the colors array follows the
     * same order.
     */
    public static final int[][] TINT_STATES = {new int[]{android.R.attr.state_enabled, android.R.attr.state_checked}, new int[]{android.R.attr.state_enabled, -android.R.attr.state_checked}, new int[]{-android.R.attr.state_enabled, android.R.attr.state_checked}, new int[]{-android.R.attr.state_enabled, -android.R.attr.state_checked}};

    public ColorStateList materialTintList;
    public boolean useMaterialThemeColors;

    public MaterialRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private ColorStateList getMaterialThemeColorsTintList() {
        // Computed on first use and reused on later calls.
        if (materialTintList == null) {
            int colorControlActivated = MaterialColors.getColor(this, R.attr.colorControlActivated);
            int colorOnSurface = MaterialColors.getColor(this, com.google.android.material.R.attr.colorOnSurface);
            int colorSurface = MaterialColors.getColor(this, com.google.android.material.R.attr.colorSurface);
            int[] colors = new int[TINT_STATES.length];
            // Each color is layered over colorSurface: checked uses the activated color at full
            // opacity, unchecked uses on-surface at 0.54, and both disabled states use on-surface
            // at 0.38.
            colors[0] = MaterialColors.layer(colorSurface, colorControlActivated, 1f);
            colors[1] = MaterialColors.layer(colorSurface, colorOnSurface, 0.54f);
            colors[2] = MaterialColors.layer(colorSurface, colorOnSurface, 0.38f);
            colors[3] = MaterialColors.layer(colorSurface, colorOnSurface, 0.38f);
            materialTintList = new ColorStateList(TINT_STATES, colors);
        }
        return materialTintList;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Runs only when the flag is on and no tint list is present, so a tint set elsewhere is
        // kept.
        if (useMaterialThemeColors && getButtonTintList() == null) {
            setUseMaterialThemeColors(true);
        }
    }

    public void setUseMaterialThemeColors(boolean useMaterialThemeColors) {
        this.useMaterialThemeColors = useMaterialThemeColors;
        if (useMaterialThemeColors) {
            setButtonTintList(getMaterialThemeColorsTintList());
        } else {
            // Turning the flag off removes any button tint, including one not set through this
            // method.
            setButtonTintList(null);
        }
    }
}
