// The Android part of the Maven build, run by Java's single-file launcher (no compile step):
// unpacks the AAR libraries, compiles the app's and the libraries' resources with Debian's aapt,
// writes the libraries' R classes and the properties file that Robolectric reads.
// Arguments are key=value pairs; see the exec-maven-plugin execution in pom.xml.

import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.security.MessageDigest;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Runs once per build from main, which drives four steps: unpacking the AARs, compiling the
 * resources with aapt, writing the libraries' R classes and writing Robolectric's configuration.
 * The static fields are shared by all of them. log is opened only after the up-to-date check, and
 * sanitize, dropUnknown and writeLibR write to it, so they must run after that point; syncPins,
 * frameworkPublic and verifyHandR never touch it.
 */
public class AndroidPrep {
    /**
     * Holds the key=value arguments. The whole map goes into the stamp, so a change to any
     * argument forces a full run.
     */
    static final Map<String, String> arg = new HashMap<>();
    /**
     * The working folder: it holds the stamp, resources.ap_, R.txt, the unpacked AARs, the
     * sanitized res, the caches and the logs.
     */
    static Path work;
    /**
     * Stays null on the up-to-date path, which returns before any method that logs is called.
     */
    static PrintWriter log;

    public static void main(String[] args) throws Exception {
        // The key ends at the first '=' and the rest is the value, so a value may itself contain
        // '='. Every argument must have an '=': without one, substring(0, -1) throws.
        for (String s : args) {
            int i = s.indexOf('=');
            arg.put(s.substring(0, i), s.substring(i + 1));
        }
        work = Paths.get(arg.get("work"));
        Files.createDirectories(work);
        List<Path> mainAars = readList(arg.get("mainAars"));
        // Test-only AARs are those on the test list that are not on the main list. For example,
        // main [a, b] and test [a, b, c] leave [c], which is unpacked into the test class folder.
        List<Path> testOnly = new ArrayList<>(readList(arg.get("testAars")));
        testOnly.removeAll(mainAars);
        Path res = Paths.get(arg.get("res")), assets = Paths.get(arg.get("assets"));
        Path manifest = Paths.get(arg.get("manifest")), java = Paths.get(arg.get("java"));
        Path classes = Paths.get(arg.get("classes")), testClasses = Paths.get(arg.get("testClasses"));
        Path rOut = Paths.get(arg.get("rOut"));
        // Maps each package to its R.java. These packages get no generated R, and their ids are
        // checked against the compiled table.
        Map<String, Path> handR = handWrittenR(java);
        List<Path> allAars = new ArrayList<>(mainAars);
        allAars.addAll(testOnly);
        // syncPins runs before the stamp so that public.xml and ids.xml, which sit under res, are
        // part of it. They are rewritten only when their text changes, so an unchanged run keeps
        // their size and modification time, and the stamp with them.
        syncPins(handR, res, allAars);

        // The stamp covers the arguments, the AAR paths, the hand-kept packages and the size and
        // modification time of the res, assets and manifest files.
        String stamp = stamp(mainAars, testOnly, res, assets, manifest, handR.keySet());
        Path stampFile = work.resolve("stamp");
        // A matching stamp is trusted only if both outputs still exist, because the class folders
        // can be cleaned without touching the working folder.
        if (Files.exists(stampFile) && Files.readString(stampFile).equals(stamp)
                && Files.exists(work.resolve("resources.ap_")) && Files.exists(classes.resolve(".aar-classes"))) {
            System.out.println("[android] up to date");
            // Even when nothing is rebuilt, the hand-kept R values are checked against the
            // existing R.txt, because edits to those R.java files are not in the stamp.
            verifyHandR(handR, readSymbols(work.resolve("R.txt")));
            return;
        }
        // The stamp is removed first, so a run that fails partway leaves none and the next run
        // starts over.
        Files.deleteIfExists(stampFile);
        // Autoflush is on, so the log stays readable even when a later step throws.
        log = new PrintWriter(Files.newBufferedWriter(work.resolve("prep.log")), true);

        // 1. Unpack: each AAR's classes into the class folders, its res and assets kept for aapt.
        List<Lib> libs = new ArrayList<>();
        // Each set records the entry names written into its class folder. Being a set, it holds a
        // name once even when several jars supply it.
        Set<String> mainWritten = new LinkedHashSet<>(), testWritten = new LinkedHashSet<>();
        // Only files listed by the previous run are removed, so the project's own compiled classes
        // stay.
        clean(classes);
        clean(testClasses);
        // Main AARs go into the main class folder and test-only AARs into the test folder. When
        // two jars supply the same entry, the later one overwrites it.
        for (Path aar : mainAars) libs.add(unpack(aar, classes, mainWritten));
        for (Path aar : testOnly) libs.add(unpack(aar, testClasses, testWritten));
        Files.createDirectories(classes);
        Files.createDirectories(testClasses);
        // The lists are written after unpacking, so the next run's clean can find these files.
        // Their presence is also part of the up-to-date check.
        Files.write(classes.resolve(".aar-classes"), mainWritten);
        Files.write(testClasses.resolve(".aar-classes"), testWritten);

        // 2. Rewrite what aapt 1 can't read in the libraries' res, then compile everything.
        Map<String, Set<String>> fw = frameworkPublic(Paths.get(arg.get("framework")));
        // Macros from every library are gathered before any file is sanitized, so one library can
        // use another's macro. When a name is defined twice, the definition read later wins.
        Map<String, String> macros = new HashMap<>();
        for (Lib l : libs) collectMacros(l.dir.resolve("res"), macros);
        Path sanitized = work.resolve("res");
        // Cleared so that the sanitized res of a library no longer in the list does not reach
        // aapt.
        deleteTree(sanitized);
        // -m with -J makes aapt write R sources under aapt-r. --output-text-symbols writes R.txt
        // into the working folder, and -F writes the compiled table that Robolectric is pointed
        // at.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "--no-version-vectors", "-M", manifest.toString(), "-I", arg.get("framework"),
                "-J", work.resolve("aapt-r").toString(), "--output-text-symbols", work.toString(),
                "-F", work.resolve("resources.ap_").toString()));
        // The app's own res is added to the command before any library folder.
        if (Files.isDirectory(res)) cmd.addAll(List.of("-S", res.toString()));
        for (Lib l : libs) {
            Path from = l.dir.resolve("res");
            if (!Files.isDirectory(from)) continue;
            // classesOnly: libraries whose resources stay out of the table (only their classes and R are used)
            if (arg.containsKey("classesOnly") && l.name.matches(arg.get("classesOnly"))) continue;
            // Each library gets its own folder under work/res/<name>/res, so files from different
            // libraries with the same relative path don't collide.
            Path to = sanitized.resolve(l.name).resolve("res");
            sanitize(from, to, fw, macros);
            cmd.addAll(List.of("-S", to.toString()));
        }
        if (Files.isDirectory(assets)) cmd.addAll(List.of("-A", assets.toString()));
        // Library assets are added even for classesOnly libraries, because that option filters
        // only res.
        for (Lib l : libs)
            if (Files.isDirectory(l.dir.resolve("assets"))) cmd.addAll(List.of("-A", l.dir.resolve("assets").toString()));
        // aapt writes into this folder, so it is created beforehand.
        Files.createDirectories(work.resolve("aapt-r"));
        run(cmd);

        // 3. The libraries' R classes, with the final ids of the merged table.
        Symbols table = readSymbols(work.resolve("R.txt"));
        // Cleared so that R classes for packages that are gone do not remain.
        deleteTree(rOut);
        // A TreeMap gives a stable package order. Libraries that share a package are merged into
        // one R.
        Map<String, List<Lib>> byPackage = new TreeMap<>();
        for (Lib l : libs)
            if (l.pkg != null && Files.exists(l.dir.resolve("R.txt")) && !handR.containsKey(l.pkg))
                byPackage.computeIfAbsent(l.pkg, k -> new ArrayList<>()).add(l);
        // Each library R takes its values from the merged table, so its ids match the compiled
        // resources.
        for (Map.Entry<String, List<Lib>> e : byPackage.entrySet()) writeLibR(e.getKey(), e.getValue(), table, rOut);

        // 4. Robolectric's configuration.
        Path cfg = testClasses.resolve("com/android/tools/test_config.properties");
        // The configuration goes into the test class folder, where Robolectric finds it on the
        // test classpath.
        Files.createDirectories(cfg.getParent());
        // Absolute paths keep the file valid whatever the tests' working directory is.
        Files.writeString(cfg, "android_merged_manifest=" + manifest.toAbsolutePath() + "\n"
                + "android_resource_apk=" + work.resolve("resources.ap_").toAbsolutePath() + "\n"
                + "android_custom_package=" + manifestPackage(Files.readString(manifest)) + "\n");
        // The stamp is written last and only after verifyHandR passes, so a failed check leaves no
        // stamp and the next build runs again.
        log.close();
        verifyHandR(handR, table);
        Files.writeString(stampFile, stamp);
        System.out.println("[android] " + libs.size() + " libraries, resources compiled");
    }

    // ---- unpacking ----

    static class Lib {
        /**
         * name is the AAR file name without .aar, and pkg is the manifest package or null.
         */
        String name, pkg;
        /**
         * The folder where the whole AAR is unpacked, kept for aapt, R.txt and assets.
         */
        Path dir;
    }

    static Lib unpack(Path aar, Path classesDir, Set<String> written) throws IOException {
        Lib l = new Lib();
        // The suffix is removed only at the end: "core-1.9.0.aar" becomes "core-1.9.0".
        l.name = aar.getFileName().toString().replaceAll("\\.aar$", "");
        l.dir = work.resolve("aar").resolve(l.name);
        // The previous unpack is deleted first, so files dropped from a newer AAR do not remain.
        deleteTree(l.dir);
        // With written set to null, unzip keeps every entry, signature files included, and records
        // nothing.
        unzip(Files.newInputStream(aar), l.dir, null, null);
        Path m = l.dir.resolve("AndroidManifest.xml");
        if (Files.exists(m)) l.pkg = manifestPackage(Files.readString(m));
        List<Path> jars = new ArrayList<>();
        if (Files.exists(l.dir.resolve("classes.jar"))) jars.add(l.dir.resolve("classes.jar"));
        Path libsDir = l.dir.resolve("libs");
        if (Files.isDirectory(libsDir))
            try (Stream<Path> s = Files.list(libsDir)) { s.filter(p -> p.toString().endsWith(".jar")).sorted().forEach(jars::add); }
        for (Path jar : jars) unzip(Files.newInputStream(jar), classesDir, written, classesDir);
        return l;
    }

    /**
     * Copies each file entry under to. When written is given, it records each entry name relative
     * to to and leaves out signature files and module-info.class.
     */
    static void unzip(InputStream in, Path to, Set<String> written, Path base) throws IOException {
        try (ZipInputStream z = new ZipInputStream(new BufferedInputStream(in))) {
            for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
                String n = e.getName();
                // Directory entries and names containing ".." are skipped. Folders are created as
                // the files inside them need them.
                if (e.isDirectory() || n.contains("..")) continue;
                // The pattern matches only files directly in META-INF, such as META-INF/CERT.RSA.
                // A module-info.class at any depth is skipped.
                if (written != null && (n.matches("META-INF/[^/]+\\.(SF|RSA|DSA|EC)") || n.endsWith("module-info.class"))) continue;
                Path p = to.resolve(n);
                Files.createDirectories(p.getParent());
                // Copying from the ZipInputStream reads only the current entry.
                Files.copy(z, p, StandardCopyOption.REPLACE_EXISTING);
                if (written != null) written.add(n);
            }
        }
    }

    /** Deletes the files that an earlier run unpacked into a class folder, and nothing else. */
    static void clean(Path classesDir) throws IOException {
        // The list holds entry names relative to the class folder. The folders those files were in
        // are left.
        Path list = classesDir.resolve(".aar-classes");
        if (!Files.exists(list)) return;
        for (String n : Files.readAllLines(list)) if (!n.isEmpty()) Files.deleteIfExists(classesDir.resolve(n));
        // The list is deleted last, so if a deletion fails it stays and the next run tries again.
        Files.delete(list);
    }

    // ---- resources ----

    static final Pattern MACRO = Pattern.compile("<macro\\s+name=\"([^\"]+)\"\\s*>(.*?)</macro>", Pattern.DOTALL);
    /**
     * Matches a version qualifier at the end of a folder name: "values-v31" gives 31.
     */
    static final Pattern VERSION = Pattern.compile("-v(\\d+)$");
    /**
     * The leading whitespace is part of the match, so a dropped attribute leaves no double space.
     */
    static final Pattern ANDROID_XML_ATTR = Pattern.compile("\\s+android:(\\w+)=\"[^\"]*\"");
    /**
     * Matches a style item named after an android: attribute, whether it is self-closing or has a
     * body. The lazy body stops at the first </item>.
     */
    static final Pattern ANDROID_ITEM = Pattern.compile("\\s*<item\\s+name=\"android:(\\w+)\"[^>]*?(/>|>.*?</item>)", Pattern.DOTALL);
    static final Pattern ANDROID_STYLEABLE_ATTR = Pattern.compile("\\s*<attr\\s+[^>]*?name=\"android:(\\w+)\"[^>]*?(/>|>.*?</attr>)", Pattern.DOTALL);
    static final Pattern ANDROID_REF = Pattern.compile("[@?]android:(?:(\\w+)/)?(\\w+)");
    /**
     * Matches only items whose content is plain text with no nested tags.
     */
    static final Pattern VALUE_ITEM = Pattern.compile("\\s*<item\\b[^>]*>([^<]*)</item>");
    static final Pattern ID_TAG = Pattern.compile("<id\\s+name=\"([^\"]+)\"\\s*(/>|>\\s*</id>)");
    static final Pattern PERCENT_DIMEN = Pattern.compile("<dimen\\s+name=\"([^\"]+)\"\\s*>([^<]*%)</dimen>");

    /**
     * Reads only files directly in folders whose names start with "values". Each macro name maps
     * to its trimmed body.
     */
    static void collectMacros(Path res, Map<String, String> macros) throws IOException {
        if (!Files.isDirectory(res)) return;
        try (Stream<Path> s = Files.walk(res)) {
            for (Path p : s.filter(p -> p.getParent().getFileName().toString().startsWith("values") && p.toString().endsWith(".xml")).toList()) {
                Matcher m = MACRO.matcher(Files.readString(p));
                while (m.find()) macros.put(m.group(1), m.group(2).trim());
            }
        }
    }

    /**
     * Copies one library's res to to. Folders with a version above 29 are dropped, non-XML files
     * are copied unchanged, and XML files are rewritten into forms aapt 1 accepts.
     */
    static void sanitize(Path from, Path to, Map<String, Set<String>> fw, Map<String, String> macros) throws IOException {
        List<Path> files;
        try (Stream<Path> s = Files.walk(from)) { files = s.filter(Files::isRegularFile).sorted().toList(); }
        for (Path p : files) {
            String folder = p.getParent().getFileName().toString();
            Matcher v = VERSION.matcher(folder);
            // For example, drawable-v31 is dropped while values-v29 is kept.
            if (v.find() && Integer.parseInt(v.group(1)) > 29) { log.println("dropped folder " + from.relativize(p)); continue; }
            Path out = to.resolve(from.relativize(p).toString());
            Files.createDirectories(out.getParent());
            if (!p.toString().endsWith(".xml")) { Files.copy(p, out, StandardCopyOption.REPLACE_EXISTING); continue; }
            String x = Files.readString(p), orig = x;
            // Macro definitions are removed first, then references are replaced. Repeating up to
            // five rounds resolves chains: @macro/a gives "@macro/b", and the next round gives b's
            // value. Unknown names are left as they are, and the cap ends a chain that refers back
            // to itself.
            x = MACRO.matcher(x).replaceAll("");
            for (int round = 0; round < 5 && x.contains("@macro/"); round++) {
                Matcher m = Pattern.compile("@macro/([\\w.]+)").matcher(x);
                StringBuilder sb = new StringBuilder();
                while (m.find()) m.appendReplacement(sb, Matcher.quoteReplacement(macros.getOrDefault(m.group(1), m.group())));
                m.appendTail(sb);
                x = sb.toString();
            }
            // <id name="x"/> becomes <item name="x" type="id"/>, which declares the same id.
            x = ID_TAG.matcher(x).replaceAll("<item name=\"$1\" type=\"id\"/>");
            // <dimen name="w">50%</dimen> becomes <item name="w" type="dimen"
            // format="fraction">50%</item>.
            x = PERCENT_DIMEN.matcher(x).replaceAll("<item name=\"$1\" type=\"dimen\" format=\"fraction\">$2</item>");
            // Only a reference at the start of a quoted value is rewritten, so that the referenced
            // id is created if no file declares it.
            x = x.replace("\"@id/", "\"@+id/");
            // Style items, styleable attrs and XML attributes that name an android: attribute are
            // dropped when that attribute is not in the framework's public list.
            x = dropUnknown(x, ANDROID_ITEM, fw.get("attr"), p);
            x = dropUnknown(x, ANDROID_STYLEABLE_ATTR, fw.get("attr"), p);
            x = dropUnknown(x, ANDROID_XML_ATTR, fw.get("attr"), p);
            // The format is removed from declarations of android: attributes. The two patterns
            // cover format placed after the name and format placed before it.
            x = Pattern.compile("(<attr\\s+[^>]*name=\"android:\\w+\"[^>]*?)\\s+format=\"[^\"]*\"").matcher(x).replaceAll("$1");
            x = Pattern.compile("(<attr\\s+)format=\"[^\"]*\"\\s+(name=\"android:\\w+\")").matcher(x).replaceAll("$1$2");
            // values and attributes that name framework resources newer than the framework given to aapt
            Matcher m = VALUE_ITEM.matcher(x);
            StringBuilder sb = new StringBuilder();
            while (m.find()) m.appendReplacement(sb, Matcher.quoteReplacement(unknownRef(m.group(1), fw) ? "" : m.group()));
            m.appendTail(sb);
            x = sb.toString();
            // Any attribute whose whole value is such a reference is removed, name and all.
            m = Pattern.compile("\\s+[\\w:]+=\"([^\"]*)\"").matcher(x);
            sb = new StringBuilder();
            while (m.find()) m.appendReplacement(sb, Matcher.quoteReplacement(unknownRef(m.group(1), fw) ? "" : m.group()));
            m.appendTail(sb);
            x = sb.toString();
            // Only files that actually changed are logged.
            if (!x.equals(orig)) log.println("rewrote " + from.relativize(p));
            Files.writeString(out, x);
        }
    }

    /**
     * Removes each match whose group 1 is not in known and logs each removal. known must not be
     * null: the framework dump is expected to list attr names.
     */
    static String dropUnknown(String x, Pattern p, Set<String> known, Path file) {
        Matcher m = p.matcher(x);
        StringBuilder sb = new StringBuilder();
        while (m.find()) {
            boolean drop = !known.contains(m.group(1));
            if (drop) log.println("  dropped android:" + m.group(1) + " in " + file.getFileName());
            m.appendReplacement(sb, Matcher.quoteReplacement(drop ? "" : m.group()));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    static boolean unknownRef(String value, Map<String, Set<String>> fw) {
        Matcher m = ANDROID_REF.matcher(value.trim());
        if (!m.matches()) return false;
        String type = m.group(1) == null ? "attr" : m.group(1);
        Set<String> names = fw.get(type);
        return names != null && !names.contains(m.group(2));
    }

    /** Public names of the framework's resources, by type, read once with aapt dump and cached. */
    static Map<String, Set<String>> frameworkPublic(Path apk) throws IOException, InterruptedException {
        // The cache's first line is the framework's path, size and modification time. A change to
        // any of these triggers a new dump.
        Path cache = work.resolve("framework-public.txt");
        String source = apk.toAbsolutePath() + " " + Files.size(apk) + " " + Files.getLastModifiedTime(apk);
        List<String> lines = Files.exists(cache) ? Files.readAllLines(cache) : List.of();
        if (lines.isEmpty() || !lines.get(0).equals(source)) {
            Process pr = new ProcessBuilder("aapt", "dump", "resources", apk.toString()).redirectErrorStream(true).start();
            List<String> out = new ArrayList<>();
            // Only spec lines with exactly the flags value in the pattern are kept, each stored as
            // "type name".
            Pattern spec = Pattern.compile("spec resource 0x[0-9a-f]+ android:(\\w+)/(\\w+): flags=0x40000000");
            try (BufferedReader r = new BufferedReader(new InputStreamReader(pr.getInputStream()))) {
                for (String line; (line = r.readLine()) != null; ) {
                    Matcher m = spec.matcher(line);
                    if (m.find()) out.add(m.group(1) + " " + m.group(2));
                }
            }
            // A failed or empty dump throws before the cache is written, so the cache, once
            // written, always has data after its header.
            if (pr.waitFor() != 0 || out.isEmpty()) throw new IOException("aapt dump resources " + apk + " failed");
            out.add(0, source);
            Files.write(cache, out);
            lines = out;
        }
        Map<String, Set<String>> fw = new HashMap<>();
        // The header line is skipped, and each remaining line becomes one name in its type's set.
        for (String line : lines.subList(1, lines.size())) {
            String[] t = line.split(" ");
            fw.computeIfAbsent(t[0], k -> new HashSet<>()).add(t[1]);
        }
        return fw;
    }

    // ---- R classes ----

    static class Symbols {
        /**
         * Maps "type/name" to its value.
         */
        final Map<String, String> ints = new LinkedHashMap<>();      // "type/name" -> "0x7f..."
        /**
         * Maps a styleable name to its brace-enclosed array text.
         */
        final Map<String, String> arrays = new LinkedHashMap<>();    // styleable name -> "{ 0x.., 0x.. }"
    }

    /**
     * R.txt lines read "int attr colorAccent 0x7f040001" or "int[] styleable Foo { 0x.., 0x.. }".
     * Splitting into at most four parts keeps the array text as one piece. A missing file gives
     * empty maps, and shorter lines are skipped.
     */
    static Symbols readSymbols(Path rTxt) throws IOException {
        Symbols s = new Symbols();
        if (!Files.exists(rTxt)) return s;
        for (String line : Files.readAllLines(rTxt)) {
            String[] t = line.trim().split("\\s+", 4);
            if (t.length < 4) continue;
            if (t[0].equals("int[]")) s.arrays.put(t[2], t[3]);
            else s.ints.put(t[1] + "/" + t[2], t[3]);
        }
        return s;
    }

    /**
     * Writes one R for a package, covering the union of its libraries' own symbols. Each value
     * comes from the merged table. A missing id is logged and written as 0, and a missing array
     * becomes "{ }".
     */
    static void writeLibR(String pkg, List<Lib> libs, Symbols table, Path rOut) throws IOException {
        Map<String, Map<String, String>> types = new TreeMap<>();
        for (Lib l : libs) {
            Symbols own = readSymbols(l.dir.resolve("R.txt"));
            for (String key : own.ints.keySet()) {
                String type = key.substring(0, key.indexOf('/')), name = key.substring(key.indexOf('/') + 1);
                String v = table.ints.get(key);
                // For example, "styleable/Foo_android_bar" that is not in the table is looked up
                // again as "styleable/Foo_bar".
                if (v == null && type.equals("styleable")) v = table.ints.get(key.replace("_android_", "_"));
                if (v == null) { log.println("R " + pkg + " " + key + " not in the table: 0"); v = "0"; }
                // TreeMaps sort types and names, so the output is stable. A name shared by two
                // libraries appears once.
                types.computeIfAbsent(type, k -> new TreeMap<>()).put(name, "int " + name + " = " + v);
            }
            for (String name : own.arrays.keySet()) {
                String v = table.arrays.getOrDefault(name, "{ }");
                types.computeIfAbsent("styleable", k -> new TreeMap<>()).put(name, "int[] " + name + " = " + v);
            }
        }
        // The fields are written as public static without final.
        StringBuilder sb = new StringBuilder("package " + pkg + ";\n\npublic final class R {\n");
        for (Map.Entry<String, Map<String, String>> t : types.entrySet()) {
            sb.append("  public static final class ").append(t.getKey()).append(" {\n");
            for (String f : t.getValue().values()) sb.append("    public static ").append(f).append(";\n");
            sb.append("  }\n");
        }
        Path out = rOut.resolve(pkg.replace('.', '/')).resolve("R.java");
        Files.createDirectories(out.getParent());
        Files.writeString(out, sb.append("}\n").toString());
    }

    /** Packages whose R class the project keeps by hand (its ids pinned in res/values/public.xml). */
    static Map<String, Path> handWrittenR(Path java) throws IOException {
        // Looks at every R.java under the source tree and reads the first package declaration in
        // it. Two files with the same package leave only one entry.
        Map<String, Path> found = new TreeMap<>();
        if (!Files.isDirectory(java)) return found;
        try (Stream<Path> s = Files.walk(java)) {
            for (Path p : s.filter(p -> p.getFileName().toString().equals("R.java")).toList()) {
                Matcher m = Pattern.compile("package\\s+([\\w.]+);").matcher(Files.readString(p));
                if (m.find()) found.put(m.group(1), p);
            }
        }
        return found;
    }

    // ---- pinning the hand-kept R ids ----

    /** The type slots AAPT2 gave the original build; anim moved to a free slot, as aapt 1 needs attr first. */
    static final Map<String, Integer> SLOTS = Map.ofEntries(Map.entry("anim", 0x0e), Map.entry("animator", 0x02),
            Map.entry("array", 0x03), Map.entry("attr", 0x04), Map.entry("bool", 0x05), Map.entry("color", 0x06),
            Map.entry("dimen", 0x07), Map.entry("drawable", 0x08), Map.entry("font", 0x09), Map.entry("id", 0x0a),
            Map.entry("integer", 0x0b), Map.entry("interpolator", 0x0c), Map.entry("layout", 0x0d), Map.entry("menu", 0x0f),
            Map.entry("mipmap", 0x10), Map.entry("plurals", 0x11), Map.entry("raw", 0x12), Map.entry("string", 0x13),
            Map.entry("style", 0x14), Map.entry("transition", 0x15), Map.entry("xml", 0x16));
    /**
     * Matches the opening tag of a value definition and captures its kind and its name attribute.
     */
    static final Pattern VALUE_DEF = Pattern.compile("<(string|color|dimen|bool|integer|array|string-array|integer-array|plurals|style|attr|drawable|fraction|item)\\s[^>]*?name=\"([^\"]+)\"[^>]*>");

    /**
     * Keeps res/values/public.xml and res/values/ids.xml in step with the hand-kept R classes: every id they name
     * whose resource exists is pinned to its value, and each other type the table holds gets one pin from a library,
     * so that aapt keeps the original type slots.
     */
    static void syncPins(Map<String, Path> handR, Path res, List<Path> aars) throws IOException {
        // Keys use R names, with '.' replaced by '_' (style/Theme_App for "Theme.App"), while
        // values keep the resource name.
        Map<String, String> defined = new HashMap<>();  // "type/R_name" -> resource name, in the app's res
        Map<String, String> libDefined = new HashMap<>(); // the same for the libraries' res
        for (Path aar : aars)
            try (ZipFile z = new ZipFile(aar.toFile())) {
                for (ZipEntry e : Collections.list(z.entries())) {
                    String[] parts = e.getName().split("/");
                    if (parts.length == 3 && parts[0].equals("res") && !e.isDirectory())
                        define(libDefined, parts[1], parts[2], () -> new String(z.getInputStream(e).readAllBytes(), StandardCharsets.UTF_8));
                }
            }
        // The two files written by this method are left out, so their own pins do not count as
        // definitions.
        Path publicXml = res.resolve("values/public.xml"), idsXml = res.resolve("values/ids.xml");
        if (Files.isDirectory(res))
            try (Stream<Path> s = Files.walk(res)) {
                for (Path p : s.filter(Files::isRegularFile).toList())
                    if (!p.equals(publicXml) && !p.equals(idsXml))
                        define(defined, p.getParent().getFileName().toString(), p.getFileName().toString(), () -> Files.readString(p));
            }
        Map<String, String> libFirst = new TreeMap<>();
        // For each type, this keeps the library resource whose key sorts first. For example,
        // color/a_x is chosen over color/b_y.
        for (String key : new TreeSet<>(libDefined.keySet())) libFirst.putIfAbsent(key.substring(0, key.indexOf('/')), libDefined.get(key));
        // On a clash the app's definition wins, and the libraries only fill in the rest.
        libDefined.forEach(defined::putIfAbsent);
        // the hand-kept values: type -> R name -> id
        Map<String, Map<String, Long>> want = new TreeMap<>();
        Pattern cls = Pattern.compile("class\\s+(\\w+)\\s*\\{");
        // The modifiers before a field are optional, so a bare "name = value;" is also read.
        Pattern field = Pattern.compile("(?:public\\s+static\\s+(?:final\\s+)?int\\s+)?(\\w+)\\s*=\\s*(0x[0-9a-fA-F]+|\\d+)\\s*;");
        Pattern array = Pattern.compile("int\\[\\]\\s+(\\w+)\\s*=\\s*(?:new\\s+int\\[\\]\\s*)?\\{([^}]*)\\}");
        for (Path p : handR.values()) {
            String src = Files.readString(p);
            Map<String, Long> idx = new HashMap<>();
            Map<String, long[]> arrays = new HashMap<>();
            Matcher c = cls.matcher(src);
            List<int[]> spans = new ArrayList<>();
            List<String> names = new ArrayList<>();
            // A class body runs from its opening brace to the next class header or the end of the
            // file, without counting braces. The outer R's stretch is skipped.
            while (c.find()) { spans.add(new int[]{c.end()}); names.add(c.group(1)); }
            for (int i = 0; i < spans.size(); i++) {
                String type = names.get(i), body = src.substring(spans.get(i)[0], i + 1 < spans.size() ? spans.get(i + 1)[0] : src.length());
                if (type.equals("R")) continue;
                Matcher a = array.matcher(body);
                while (a.find())
                    arrays.put(a.group(1), Arrays.stream(a.group(2).split(",")).map(String::trim).filter(x -> !x.isEmpty()).mapToLong(Long::decode).toArray());
                // Array declarations are cut out before scanning for int fields.
                Matcher f = field.matcher(array.matcher(body).replaceAll(""));
                while (f.find()) {
                    long v = Long.decode(f.group(2));
                    // In styleable, int fields are indexes into arrays, not ids, so they are set
                    // aside.
                    if (type.equals("styleable")) idx.put(f.group(1), v);
                    else want.computeIfAbsent(type, k -> new TreeMap<>()).put(f.group(1), v);
                }
            }
            // a styleable's attrs are pinned through its array: X_name = i pins attr name at X[i]
            for (Map.Entry<String, Long> e : idx.entrySet())
                for (Map.Entry<String, long[]> a : arrays.entrySet())
                    if (e.getKey().startsWith(a.getKey() + "_") && e.getValue() < a.getValue().length)
                        want.computeIfAbsent("attr", k -> new TreeMap<>())
                                .putIfAbsent(e.getKey().substring(a.getKey().length() + 1), a.getValue()[e.getValue().intValue()]);
        }
        StringBuilder pub = new StringBuilder(), ids = new StringBuilder();
        List<String> missing = new ArrayList<>();
        Map<Long, String> taken = new HashMap<>();
        Set<String> pinnedTypes = new HashSet<>();
        for (Map.Entry<String, Map<String, Long>> t : want.entrySet())
            for (Map.Entry<String, Long> f : t.getValue().entrySet()) {
                String key = t.getKey() + "/" + f.getKey();
                // Each hand-kept id is declared in ids.xml, so it always counts as defined and
                // gets pinned.
                if (t.getKey().equals("id")) {
                    ids.append("    <item type=\"id\" name=\"").append(f.getKey()).append("\"/>\n");
                    defined.putIfAbsent(key, f.getKey());
                }
                // Names with no resource are not pinned. They are listed in unpinned.txt.
                if (!defined.containsKey(key)) { missing.add(key); continue; }
                String name = defined.get(key);
                String before = taken.put(f.getValue(), key);
                // Two names on one id fail the build instead of producing a table aapt would
                // reject or mix up.
                if (before != null) throw new IllegalStateException("two names pinned to 0x" + Long.toHexString(f.getValue()) + ": " + before + ", " + key);
                pinnedTypes.add(t.getKey());
                // The id is written as eight hex digits: 0x7f040001.
                pub.append(String.format("    <public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>%n", t.getKey(), name, f.getValue()));
            }
        // Each type with no pin from the hand-kept R, and with a slot in SLOTS, gets its first
        // library resource pinned at entry 0 of that slot. For color (0x06) that is 0x7f060000.
        for (String t : libFirst.keySet())
            if (!pinnedTypes.contains(t) && SLOTS.containsKey(t)) {
                String name = libFirst.get(t);
                if (name == null) continue;
                pub.append(String.format("    <public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>%n", t, name, 0x7f000000L | (long) SLOTS.get(t) << 16));
            }
        String head = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<!-- Written by tools/AndroidPrep.java from the hand-kept R classes, whose ids it keeps. -->\n<resources>\n";
        // When the text is unchanged, the files are not touched, so the stamp stays the same.
        writeIfChanged(publicXml, head + pub + "</resources>\n");
        writeIfChanged(idsXml, head + ids + "</resources>\n");
        // Written on every run, and left empty when everything is pinned.
        Files.write(work.resolve("unpinned.txt"), missing);
        if (!missing.isEmpty())
            System.out.println("[android] " + missing.size() + " names of the hand-kept R classes have no resource (" + work.resolve("unpinned.txt") + ")");
    }

    /**
     * Supplies a file's text on demand, so files that don't need it are never read.
     */
    interface Text { String get() throws IOException; }

    /**
     * Qualifiers are cut from the folder name ("drawable-hdpi" gives drawable) and everything from
     * the first dot is cut from the file name ("ic.9.png" gives ic). Folders above version 29 are
     * skipped, as in sanitize.
     */
    static void define(Map<String, String> defined, String folder, String file, Text text) throws IOException {
        Matcher v = VERSION.matcher(folder);
        if (v.find() && Integer.parseInt(v.group(1)) > 29) return;
        String type = folder.replaceAll("-.*", ""), name = file.replaceAll("\\..*", "");
        if (!type.equals("values")) {
            defined.put(type + "/" + name, name);
            return;
        }
        if (!file.endsWith(".xml")) return;
        Matcher m = VALUE_DEF.matcher(text.get());
        while (m.find()) {
            // "string-array" and "integer-array" become array, while a plain "array" stays
            // unchanged.
            String t = m.group(1).replaceAll(".*-array", "array");
            if (t.equals("item")) {
                Matcher it = Pattern.compile("type=\"(\\w+)\"").matcher(m.group());
                if (!it.find()) continue;
                t = it.group(1);
            }
            // Declarations of android: attributes are not recorded, since they define nothing in
            // the app's package.
            if (!t.equals("attr") || !m.group(2).startsWith("android:")) defined.put(t + "/" + m.group(2).replace('.', '_'), m.group(2));
        }
    }

    static void writeIfChanged(Path p, String text) throws IOException {
        // An unchanged file keeps its modification time.
        if (Files.exists(p) && Files.readString(p).equals(text)) return;
        Files.createDirectories(p.getParent());
        Files.writeString(p, text);
    }

    /** Fails the build when a hand-kept R names an id that the compiled table gives another value. */
    static void verifyHandR(Map<String, Path> handR, Symbols table) throws IOException {
        List<String> wrong = new ArrayList<>();
        // The class pattern matches only bodies without braces, so it reads the nested type
        // classes. The outer R and styleable, which holds indexes, are skipped.
        Pattern cls = Pattern.compile("class\\s+(\\w+)\\s*\\{([^{}]*)\\}");
        Pattern field = Pattern.compile("public\\s+static\\s+(?:final\\s+)?int\\s+(\\w+)\\s*=\\s*(0x[0-9a-fA-F]+|\\d+)\\s*;");
        for (Path p : handR.values()) {
            Matcher c = cls.matcher(Files.readString(p));
            while (c.find()) {
                if (c.group(1).equals("R") || c.group(1).equals("styleable")) continue;
                Matcher f = field.matcher(c.group(2));
                while (f.find()) {
                    String key = c.group(1) + "/" + f.group(1), v = table.ints.get(key);
                    long want = Long.decode(f.group(2));
                    // Names missing from the table are not compared. syncPins reports them as
                    // unpinned instead.
                    if (v != null && Long.decode(v) != want)
                        wrong.add(p.getFileName() + " " + key + " = 0x" + Long.toHexString(want) + ", table: " + v);
                }
            }
        }
        if (!wrong.isEmpty()) {
            wrong.forEach(w -> System.err.println("[android] " + w));
            throw new IllegalStateException(wrong.size() + " ids of the hand-kept R classes differ from the compiled table: pin them in res/values/public.xml");
        }
    }

    // ---- helpers ----

    static String manifestPackage(String manifest) {
        // Returns the first package attribute in the text, or null when there is none.
        Matcher m = Pattern.compile("package\\s*=\\s*\"([^\"]+)\"").matcher(manifest);
        return m.find() ? m.group(1) : null;
    }

    static List<Path> readList(String file) throws IOException {
        // The file lists paths separated by the platform's path separator. An empty file gives an
        // empty list.
        String s = Files.readString(Paths.get(file)).trim();
        if (s.isEmpty()) return new ArrayList<>();
        return Arrays.stream(s.split(File.pathSeparator)).map(Paths::get).collect(Collectors.toList());
    }

    static String stamp(List<Path> main, List<Path> test, Path res, Path assets, Path manifest, Set<String> handR) throws Exception {
        // The digest covers the sorted arguments, the AAR path lists, the hand-kept packages, and
        // the path, size and modification time of every file. The AARs themselves are recorded by
        // path only.
        MessageDigest md = MessageDigest.getInstance("SHA-256");
        StringBuilder sb = new StringBuilder(new TreeMap<>(arg).toString()).append(main).append(test).append(handR);
        // The path is relative to the working directory, and a missing root is skipped.
        Path self = Paths.get("tools/AndroidPrep.java");
        for (Path root : List.of(res, assets, manifest, self)) {
            if (!Files.exists(root)) continue;
            try (Stream<Path> s = Files.walk(root)) {
                for (Path p : s.filter(Files::isRegularFile).sorted().toList())
                    sb.append(p).append(Files.size(p)).append(Files.getLastModifiedTime(p)).append('\n');
            }
        }
        return HexFormat.of().formatHex(md.digest(sb.toString().getBytes(StandardCharsets.UTF_8)));
    }

    static void run(List<String> cmd) throws IOException, InterruptedException {
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        // Output is read to the end before waitFor, with errors merged into it, so the process
        // cannot stall on a full pipe.
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        int rc = p.waitFor();
        // The command and its output are logged on every run, not only when it fails.
        Files.writeString(work.resolve("aapt.log"), String.join(" ", cmd) + "\n" + out);
        if (rc != 0) {
            System.err.println(out);
            throw new IllegalStateException("aapt failed (" + rc + "), see " + work.resolve("aapt.log"));
        }
    }

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (Stream<Path> s = Files.walk(p)) {
            // Sorting in reverse puts each child before its parent, so every folder is empty by
            // the time it is deleted.
            for (Path q : s.sorted(Comparator.reverseOrder()).toList()) Files.delete(q);
        }
    }
}
