package tasks;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Writes the home screen's cached rows to home_rows.json in the cache directory, where
 * HomeFragment reads them back. A failed write is only printed: the rows are fetched again.
 */
public final class CacheWriter implements Runnable {
    public final File dir;
    public final int kind;
    public final Map rows;

    public CacheWriter(File dir, int kind, Map rows) {
        this.dir = dir;
        this.kind = kind;
        this.rows = rows;
    }

    @Override
    public void run() {
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(new File(dir, "home_rows.json")), StandardCharsets.UTF_8)) {
            new Gson().toJson(rows, writer);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
