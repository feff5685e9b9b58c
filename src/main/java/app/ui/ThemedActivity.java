/*
 * Base activity that applies the current theme, turns on edge-to-edge drawing and re-creates
 * itself after a theme change. MainActivity draws to the edges without content padding, while
 * every other subclass gets its content padded by the insets.
 */
package app.ui;

import android.content.res.TypedArray;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ftinc.scoop.Scoop;
import fm.radio.sanity.radiofm.activities.MainActivity;

import java.util.Objects;

abstract public class ThemedActivity extends AppCompatActivity
{
    public String savedTheme;

    public boolean isLightStatusBarTheme()
    {
        final TypedArray typedArray = this.getTheme().obtainStyledAttributes(new int[] { android.R.attr.windowLightStatusBar });
        try
        {
            // A theme without windowLightStatusBar counts as false, and the array is recycled in
            // finally even if reading throws.
            return typedArray.getBoolean(0, false);
        }
        finally
        {
            typedArray.recycle();
        }
    }

    public boolean isSubActivity()
    {
        return !(this instanceof MainActivity);
    }

    @Override
    public void onCreate(final Bundle bundle)
    {
        super.onCreate(bundle);
        Scoop.getInstance().apply(this);

        // The name is recorded after apply, so onResume compares against the theme actually in
        // use.
        this.savedTheme = Scoop.getInstance().getCurrentFlavor().name;
        EdgeToEdge.enableEdgeToEdge(this, isLightStatusBarTheme());

        if (isSubActivity())
        {
            EdgeToEdge.applyInsetsToContent(this);
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // Recreate when the theme changed while this activity was in the background
        if (!Objects.equals(savedTheme, Scoop.getInstance().getCurrentFlavor().name))
        {
            this.recreate();
        }
    }
}
