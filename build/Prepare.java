/*
 * Runs once per build, taking the project directory and the build output directory as its two
 * arguments. Each AAR is handled in name order. One whose name has a support-library prefix is
 * first rewritten by Jetifier into aars-jetified. Then its class jars are unpacked into classes,
 * its res/ tree is copied to aar-res/<name>, and its manifest package is noted. After all AARs are
 * read, one aapt run builds the R sources for the app and every noted package, and the resource
 * apk. The Robolectric config pointing at that apk is written only when aapt succeeds.
 */
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;

import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

/**
 * Build step (run by Maven before compile): unpacks the AARs that target/aars holds, jetifies those built on
 * the support library, puts their classes into target/classes, links every resource with Debian's aapt
 * (R for the app and each library package, and the resource apk) and writes Robolectric's test_config.
 */
public class Prepare {
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";
    /**
     * Name prefixes, not full names, select the AARs to jetify; for example library-1.2.aar
     * matches the first one.
     */
    static final List<String> SUPPORT_LIBRARY = List.of("library-", "recyclerviewfastscroller-", "core-0.9");

    public static void main(String[] args) throws Exception {
        Path base = Paths.get(args[0]).toAbsolutePath(), target = Paths.get(args[1]).toAbsolutePath();
        Path aars = target.resolve("aars"), jetified = target.resolve("aars-jetified"), resRoot = target.resolve("aar-res");
        Path classes = target.resolve("classes");
        Files.createDirectories(classes);
        Files.createDirectories(jetified);
        List<String> packages = new ArrayList<>();
        List<String> command = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", base.resolve("src/main/AndroidManifest.xml").toString(), "-S", base.resolve("src/main/res").toString()));
        // target/aars must exist, because listFiles returns null for a missing directory and the
        // sort would then throw. Sorting keeps the order of -S directories, extra packages and
        // class overwrites the same from one build to the next.
        File[] files = aars.toFile().listFiles((dir, name) -> name.endsWith(".aar"));
        Arrays.sort(files);
        for (File aar : files) {
            File in = aar;
            if (SUPPORT_LIBRARY.stream().anyMatch(aar.getName()::startsWith)) {
                in = jetified.resolve(aar.getName()).toFile();
                // A jetified copy left by an earlier run is reused, so delete it to force a new
                // transform.
                if (!in.exists()) {
                    Processor.Companion.createProcessor3(ConfigParser.INSTANCE.loadDefaultConfig(), false, false, false, false, false, null)
                            .transform(Set.of(new FileMapping(aar, in)), false);
                }
            }
            String name = aar.getName().replaceFirst("\\.aar$", "");
            Path res = resRoot.resolve(name);
            // Cleared first so that resource files dropped from a newer AAR don't stay behind.
            deleteTree(res);
            try (ZipFile zip = new ZipFile(in)) {
                for (ZipEntry entry : Collections.list(zip.entries())) {
                    String path = entry.getName();
                    if (entry.isDirectory()) continue;
                    // Both classes.jar and every jar under libs/ are unpacked. Classes from later
                    // AARs overwrite same-named ones from earlier AARs, since Files.write replaces
                    // existing files.
                    if (path.equals("classes.jar") || (path.startsWith("libs/") && path.endsWith(".jar"))) {
                        unjar(zip.getInputStream(entry), classes);
                    } else if (path.startsWith("res/")) {
                        // The entry path keeps its res/ prefix, as in
                        // aar-res/foo-1.0/res/values/values.xml, and that inner res directory is
                        // the one added as -S below.
                        Path out = res.resolve(path);
                        Files.createDirectories(out.getParent());
                        byte[] bytes = zip.getInputStream(entry).readAllBytes();
                        if (path.startsWith("res/values") && path.endsWith(".xml")) {
                            // aapt rejects the short <id name="x"/> form that some AARs use
                            bytes = new String(bytes, "UTF-8").replaceAll("<id name=", "<item type=\"id\" name=").getBytes("UTF-8");
                        }
                        Files.write(out, bytes);
                    } else if (path.equals("AndroidManifest.xml")) {
                        // Only the first package attribute in the manifest text is taken; a
                        // manifest without one adds no package.
                        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(new String(zip.getInputStream(entry).readAllBytes(), "UTF-8"));
                        if (m.find()) packages.add(m.group(1));
                    }
                }
            }
            // Only AARs that had res/ entries get an -S directory. The app's own directory comes
            // first, and aapt takes the first match from left to right, so app resources win over
            // same-named AAR ones.
            if (Files.isDirectory(res.resolve("res"))) command.addAll(List.of("-S", res.resolve("res").toString()));
        }
        Path r = target.resolve("generated-sources/r"), apk = target.resolve("resources.ap_");
        deleteTree(r);
        Files.createDirectories(r);
        command.addAll(List.of("-I", FRAMEWORK, "--extra-packages", String.join(":", packages),
                "-J", r.toString(), "-F", apk.toString()));
        Process aapt = new ProcessBuilder(command).inheritIO().start();
        // aapt prints to this process's console through inheritIO. A non-zero exit stops the build
        // before the test config is written.
        if (aapt.waitFor() != 0) throw new IllegalStateException("aapt failed: " + String.join(" ", command));
        Path config = target.resolve("test-config/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.writeString(config, "android_merged_manifest=" + base.resolve("src/main/AndroidManifest.xml") + "\n"
                + "android_resource_apk=" + apk + "\n"
                + "android_custom_package=si.ralrorel.triglavskoda\n");
    }

    static void unjar(InputStream stream, Path into) throws IOException {
        ZipInputStream jar = new ZipInputStream(stream);
        for (ZipEntry entry; (entry = jar.getNextEntry()) != null; ) {
            if (entry.isDirectory() || !entry.getName().endsWith(".class")) continue;
            Path out = into.resolve(entry.getName());
            Files.createDirectories(out.getParent());
            // readAllBytes on a ZipInputStream stops at the end of the current entry, so each file
            // gets only its own bytes; non-class entries of the jars are skipped.
            Files.write(out, jar.readAllBytes());
        }
    }

    static void deleteTree(Path path) throws IOException {
        if (!Files.exists(path)) return;
        try (var walk = Files.walk(path)) {
            // Reverse path order visits children before their parent directory, so each directory
            // is already empty when its turn comes; failed deletes are ignored.
            walk.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
        }
    }
}
