/*
 * Shows a full-window feedback form with a text field and a send button, and opens the keyboard on
 * the field as soon as the screen appears.
 */
package fm.radio.sanity.radiofm.activities;

import listeners.ViewClickListener;

import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import app.ui.EdgeToEdge;

import fm.radio.sanity.radiofm.R;

import androidx.appcompat.app.AppCompatActivity;

public class FeedbackActivity extends AppCompatActivity {
    public static final int defaultValue = 0;
    public EditText feedbackInput;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        EdgeToEdge.enableEdgeToEdge(this, true);
        setContentView(R.layout.feedback_activity);
        // Insets are applied only after setContentView, because there is no content view to pad
        // before the layout is inflated.
        EdgeToEdge.applyInsetsToContent(this);
        feedbackInput = findViewById(R.id.etFeedback);
        Button sendFeedbackButton = findViewById(R.id.btFeedback);
        sendFeedbackButton.setOnClickListener(new ViewClickListener(3, this));
        // Focus is requested before the soft-input mode is set, so the keyboard opens on the
        // feedback field instead of on nothing.
        feedbackInput.requestFocus();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }
}
