package app.widget.tint;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import androidx.appcompat.R$attr;
import androidx.appcompat.widget.AppCompatRadioButton;

import color.ThemeColors;

import com.google.android.material.R$style;

/**
 * Radio button that can swap its button tint for colors built from the theme's
 * colorControlActivated, colorOnSurface and colorSurface.
 */
public final class MaterialRadioButton extends AppCompatRadioButton {
    public static final int DEF_STYLE_RES = R$style.Widget_MaterialComponents_CompoundButton_RadioButton;
    /**
     * ColorStateList uses the first state set that matches. Each row here lines up with the same
     * index in the colors array built below, so the two must stay in the same order.
     */
    public static final int[][] TINT_STATES = {new int[]{16842910, 16842912}, new int[]{16842910, -16842912}, new int[]{-16842910, 16842912}, new int[]{-16842910, -16842912}};

    public ColorStateList materialTintList;
    public boolean useMaterialThemeColors;

    public MaterialRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private ColorStateList getMaterialThemeColorsTintList() {
        // The list is built once and cached, so later theme changes do not reach this instance.
        if (materialTintList == null) {
            int colorControlActivated = ThemeColors.resolveColor(this, R$attr.colorControlActivated);
            int colorOnSurface = ThemeColors.resolveColor(this, com.google.android.material.R$attr.colorOnSurface);
            int colorSurface = ThemeColors.resolveColor(this, com.google.android.material.R$attr.colorSurface);
            int[] colors = new int[TINT_STATES.length];
            colors[0] = ThemeColors.layer(1f, colorSurface, colorControlActivated);
            colors[1] = ThemeColors.layer(0.54f, colorSurface, colorOnSurface);
            // The last two entries share weight and color, so both of those rows look the same.
            colors[2] = ThemeColors.layer(0.38f, colorSurface, colorOnSurface);
            colors[3] = ThemeColors.layer(0.38f, colorSurface, colorOnSurface);
            materialTintList = new ColorStateList(TINT_STATES, colors);
        }
        return materialTintList;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The theme tint is reapplied only when the flag is on and no button tint is set, so a
        // tint set elsewhere stays in place.
        if (useMaterialThemeColors && getButtonTintList() == null) {
            setUseMaterialThemeColors(true);
        }
    }

    public void setUseMaterialThemeColors(boolean useMaterialThemeColors) {
        this.useMaterialThemeColors = useMaterialThemeColors;
        if (useMaterialThemeColors) {
            setButtonTintList(getMaterialThemeColorsTintList());
        } else {
            // Turning the flag off clears the tint list; it does not restore an earlier one.
            setButtonTintList(null);
        }
    }
}
