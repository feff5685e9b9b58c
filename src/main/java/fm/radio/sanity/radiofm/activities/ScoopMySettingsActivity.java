/*
 * Lets the user choose an app theme from a list and restarts itself so the choice takes effect. On
 * creation it applies the Scoop theme registry's current theme and takes the title from the intent or the
 * saved state. It installs a toolbar only when none exists, then fills the adapter with the
 * registry's themes and marks the current one. onItemClick() stores a picked theme in the registry,
 * then recreates the screen.
 */
package fm.radio.sanity.radiofm.activities;

import listeners.ViewClickListener;

import com.ftinc.scoop.Flavor;
import com.ftinc.scoop.Scoop;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.ThemedActivity;

import com.ftinc.scoop.R;

import fm.radio.sanity.radiofm.fragments.CountryAndThemeAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ScoopMySettingsActivity extends ThemedActivity implements CountryAndThemeAdapter.OnItemClickListener {
    public static final int defaultValue = 0;
    public CountryAndThemeAdapter adapter;

    public Toolbar toolbar;

    public String title;

    public RecyclerView recyclerView;

    @Override
    public final void onItemClick(Flavor theme) {
        Scoop.getInstance().choose(theme);
        adapter.setSelectedTheme(theme);
        Intent refreshIntent = new Intent(this, ScoopMySettingsActivity.class);
        setResult(RESULT_OK);
        finish();
        startActivity(refreshIntent);
        overridePendingTransition(0, 0);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity registers with the singleton before its layout is inflated.
        Scoop.getInstance().apply(this);
        setContentView(R.layout.activity_scoop_settings);

        if (getIntent() != null) {
            title = getIntent().getStringExtra("com.ftinc.scoop.intent.EXTRA_TITLE");
        }

        // A saved title overrides the intent's title. onSaveInstanceState writes it under the same
        // key, so it survives recreation.
        if (savedInstanceState != null) {
            title = savedInstanceState.getString("com.ftinc.scoop.intent.EXTRA_TITLE");
        }

        // The toolbar is set up only when there is no action bar yet. Later code uses it unguarded, so it
        // relies on this block supplying one.
        if (getSupportActionBar() == null) {
            toolbar = findViewById(R.id.appbar);
            setSupportActionBar(toolbar);
            toolbar.setVisibility(View.VISIBLE);
            toolbar.setNavigationOnClickListener(new ViewClickListener(4, this));
        }

        // A null or empty title falls back to the string resource.
        if (TextUtils.isEmpty(title)) {
            getSupportActionBar().setTitle(R.string.activity_settings);
        } else {
            getSupportActionBar().setTitle(title);
        }

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        recyclerView = findViewById(R.id.recycler);
        adapter = new CountryAndThemeAdapter(this);
        adapter.listener = this;
        List<Flavor> themes = Collections.unmodifiableList((ArrayList<Flavor>) Scoop.getInstance().getFlavors());
        // The cast assumes the adapter's items list is an ArrayList. Clearing it first means
        // reopening the screen never duplicates themes.
        ArrayList<Flavor> items = (ArrayList<Flavor>) adapter.items;
        items.clear();
        items.addAll(themes);
        adapter.notifyDataSetChanged();
        adapter.setSelectedTheme(Scoop.getInstance().getCurrentFlavor());
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("com.ftinc.scoop.intent.EXTRA_TITLE", title);
    }
}
