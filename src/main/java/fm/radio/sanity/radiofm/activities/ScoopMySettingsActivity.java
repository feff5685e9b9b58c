/*
 * Lets the user choose an app theme from a list and restarts itself so the choice takes effect. On
 * creation it registers with the e_2.m() singleton and takes the title from the intent or the
 * saved state. It installs a toolbar only when none exists, then fills the adapter with the
 * singleton's themes and marks the current one. e() stores a picked theme in the same singleton,
 * then recreates the screen.
 */
package fm.radio.sanity.radiofm.activities;

import listeners.ViewClickListener;

import T3.e_2;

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

public class ScoopMySettingsActivity extends ThemedActivity implements j1.c_2 {
    public static final int defaultValue = 0;
    public CountryAndThemeAdapter adapter;

    public Toolbar toolbar;

    public String title;

    public RecyclerView recyclerView;

    @Override
    public final void e(i1.a_2 theme) {
        e_2.m().j(theme);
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
        e_2.m().f(this);
        setContentView(R.layout.activity_scoop_settings);

        if (getIntent() != null) {
            title = getIntent().getStringExtra("com.ftinc.scoop.intent.EXTRA_TITLE");
        }

        // A saved title overrides the intent's title. onSaveInstanceState writes it under the same
        // key, so it survives recreation.
        if (savedInstanceState != null) {
            title = savedInstanceState.getString("com.ftinc.scoop.intent.EXTRA_TITLE");
        }

        // The toolbar is set up only when u() returns null. Later code calls u() unguarded, so it
        // relies on this block supplying one.
        if (u() == null) {
            toolbar = findViewById(R.id.appbar);
            C(toolbar);
            toolbar.setVisibility(View.VISIBLE);
            toolbar.setNavigationOnClickListener(new ViewClickListener(4, this));
        }

        // A null or empty title falls back to the string resource.
        if (TextUtils.isEmpty(title)) {
            u().I(R.string.activity_settings);
        } else {
            u().J(title);
        }

        u().A(true);

        recyclerView = findViewById(R.id.recycler);
        adapter = new CountryAndThemeAdapter(this);
        adapter.listener = this;
        List<i1.a_2> themes = Collections.unmodifiableList((ArrayList<i1.a_2>) e_2.m().d);
        // The cast assumes the adapter's items list is an ArrayList. Clearing it first means
        // reopening the screen never duplicates themes.
        ArrayList<i1.a_2> items = (ArrayList<i1.a_2>) adapter.items;
        items.clear();
        items.addAll(themes);
        adapter.notifyDataSetChanged();
        adapter.setSelectedTheme(e_2.m().l(false));
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager());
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
