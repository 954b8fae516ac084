import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.stream.*;
import java.util.zip.*;
import javax.tools.*;
import javax.xml.parsers.*;
import javax.xml.transform.*;
import javax.xml.transform.dom.*;
import javax.xml.transform.stream.*;
import org.w3c.dom.*;

/**
 * Build step between Maven's AAR unpacking and Kotlin compilation (run by exec-maven-plugin with
 * the JDK's single-file source launcher: `java build-support/AndroidPrep.java MODE BASEDIR`).
 *
 * MODE prep (phase initialize, after maven-dependency-plugin:build-classpath listed the AAR files
 *   of compile scope in target/aars/main.txt and of test-only scope in target/aars/test.txt):
 *   1. extracts classes.jar (and libs/*.jar) of every compile-scope AAR into target/classes and of
 *      every test-only AAR into target/test-classes, so both end up on Maven's class paths;
 *      AndroidManifest.xml, R.txt and res/ go to target/aars/NAME/;
 *   2. merges the manifest: src/main/AndroidManifest.xml plus the activity/service/receiver
 *      entries of all library manifests (providers are left out) -> target/android/AndroidManifest.xml;
 *   3. runs Debian's aapt over src/main/res and every library res/ with --extra-packages for every
 *      library package: R.java for the app and each library + target/android/resources.ap_;
 *   4. compiles those R.java files into target/classes;
 *   5. writes target/test-classes/com/android/tools/test_config.properties, which points
 *      Robolectric at the merged manifest and the resource APK.
 *   Every run also mirrors src/main/java, less build-support/excluded-sources.txt, to
 *   target/build-sources (compiled) and its .kt files to target/kapt-sources (kapt).
 * MODE dedupe-kapt (phase process-sources, after kapt): deletes kapt-generated Java files whose
 *   path also exists under src/main/java (hand-kept generated files win).
 */
public class AndroidPrep {
    static Path base, target;

    public static void main(String[] args) throws Exception {
        String mode = args[0];
        base = Paths.get(args[1]).toAbsolutePath();
        target = base.resolve("target");
        if (mode.equals("prep")) prep();
        else if (mode.equals("dedupe-kapt")) dedupeKapt();
        else throw new IllegalArgumentException(mode);
    }

    /** AAR files listed (path-separator separated) by maven-dependency-plugin:build-classpath. */
    static List<Path> aarFiles(String scope) throws IOException {
        Path list = target.resolve("aars").resolve(scope + ".txt");
        if (!Files.exists(list)) return List.of();
        String txt = Files.readString(list).trim();
        if (txt.isEmpty()) return List.of();
        return Arrays.stream(txt.split(File.pathSeparator)).map(String::trim).filter(x -> x.endsWith(".aar"))
                .map(Paths::get).sorted().collect(Collectors.toList());
    }

    /** Unpacks manifest, R.txt and res/ of an AAR to target/aars/x/NAME/; its jars' contents to classesDest. */
    static int unpackAar(Path aarFile, Path dir, Path classesDest) throws IOException {
        deleteTree(dir);
        Files.createDirectories(dir);
        int n = 0;
        try (ZipFile z = new ZipFile(aarFile.toFile())) {
            for (Enumeration<? extends ZipEntry> en = z.entries(); en.hasMoreElements(); ) {
                ZipEntry e = en.nextElement();
                String name = e.getName();
                if (e.isDirectory() || name.contains("..")) continue;
                if (name.equals("AndroidManifest.xml") || name.equals("R.txt") || name.startsWith("res/")) {
                    Path out = dir.resolve(name);
                    Files.createDirectories(out.getParent());
                    try (InputStream in = z.getInputStream(e)) {
                        byte[] bytes = in.readAllBytes();
                        if (name.startsWith("res/values") && name.endsWith(".xml")) bytes = forAapt1(new String(bytes, StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8);
                        Files.write(out, bytes);
                    }
                } else if (name.equals("classes.jar") || (name.startsWith("libs/") && name.endsWith(".jar"))) {
                    try (ZipInputStream zin = new ZipInputStream(new BufferedInputStream(z.getInputStream(e)))) {
                        for (ZipEntry je; (je = zin.getNextEntry()) != null; ) {
                            String jn = je.getName();
                            if (je.isDirectory() || jn.equalsIgnoreCase("META-INF/MANIFEST.MF") || jn.startsWith("/") || jn.contains("..")) continue;
                            Path out = classesDest.resolve(jn);
                            Files.createDirectories(out.getParent());
                            Files.copy(zin, out, StandardCopyOption.REPLACE_EXISTING);
                            if (jn.endsWith(".class")) n++;
                        }
                    }
                }
            }
        }
        return n;
    }

    static void prep() throws Exception {
        long t0 = System.currentTimeMillis();
        mirrorKotlinSources();
        List<Path> mainAars = aarFiles("main");
        Set<Path> mainSet = new HashSet<>(mainAars);
        List<Path> testAars = aarFiles("test").stream().filter(p -> !mainSet.contains(p)).collect(Collectors.toList());
        List<Path> allAars = new ArrayList<>(mainAars);
        allAars.addAll(testAars);

        Path classes = target.resolve("classes"), testClasses = target.resolve("test-classes");
        Path android = target.resolve("android");
        Files.createDirectories(android);
        // stamp: the AAR set plus this tool's and the app's inputs; skip the work when unchanged
        String stamp = allAars.stream().map(Path::toString).collect(Collectors.joining("\n")) + "\n"
                + lastModified(base.resolve("src/main/res")) + " " + lastModified(base.resolve("src/main/AndroidManifest.xml"))
                + " " + lastModified(base.resolve("build-support")) + " " + lastModified(base.resolve("src/main/assets"));
        Path stampFile = android.resolve("prep.stamp");
        if (Files.exists(stampFile) && Files.readString(stampFile).equals(stamp)
                && Files.exists(classes.resolve(".aar-classes")) && Files.exists(testClasses.resolve("com/android/tools/test_config.properties"))) {
            System.out.println("[android-prep] up to date");
            return;
        }

        // 1. AAR classes onto the class paths (test-only AARs to test-classes), res/manifests aside
        int n = 0;
        List<Path> all = new ArrayList<>();
        for (Path aar : allAars) {
            String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
            Path dir = target.resolve("aars").resolve(name);
            n += unpackAar(aar, dir, mainSet.contains(aar) ? classes : testClasses);
            all.add(dir);
        }
        Files.createDirectories(classes);
        Files.writeString(classes.resolve(".aar-classes"), "");
        System.out.printf("[android-prep] %d AARs (%d test-only), %d class files extracted%n", allAars.size(), testAars.size(), n);

        // 2. merged manifest
        Path appManifest = base.resolve("src/main/AndroidManifest.xml");
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        dbf.setNamespaceAware(true);
        Document app = dbf.newDocumentBuilder().parse(appManifest.toFile());
        String appPackage = app.getDocumentElement().getAttribute("package");
        Element appApplication = (Element) app.getElementsByTagName("application").item(0);
        Set<String> declared = new HashSet<>();
        for (String tag : List.of("activity", "service", "receiver", "activity-alias"))
            for (Element e : elements(appApplication, tag)) declared.add(e.getAttributeNS(ANDROID_NS, "name"));
        List<String> libPackages = new ArrayList<>();
        List<Path> resDirs = new ArrayList<>();
        for (Path aar : all) {
            Path mf = aar.resolve("AndroidManifest.xml");
            if (!Files.exists(mf)) continue;
            Document lib = dbf.newDocumentBuilder().parse(mf.toFile());
            String pkg = lib.getDocumentElement().getAttribute("package");
            Path rtxt = aar.resolve("R.txt");
            boolean hasRes = false;
            if (Files.isDirectory(aar.resolve("res"))) {
                try (Stream<Path> s = Files.list(aar.resolve("res"))) {
                    hasRes = s.findAny().isPresent();
                }
            }
            if (hasRes) resDirs.add(aar.resolve("res"));
            if (!pkg.isEmpty() && !pkg.equals(appPackage) && !libPackages.contains(pkg)
                    && (hasRes || (Files.exists(rtxt) && Files.size(rtxt) > 0))) libPackages.add(pkg);
            NodeList apps = lib.getElementsByTagName("application");
            if (apps.getLength() == 0) continue;
            for (String tag : List.of("activity", "activity-alias", "service", "receiver")) {
                for (Element e : elements((Element) apps.item(0), tag)) {
                    String name = e.getAttributeNS(ANDROID_NS, "name");
                    if (name.startsWith(".")) name = pkg + name;
                    if (!declared.add(name)) continue;
                    Element copy = (Element) app.importNode(e, true);
                    copy.setAttributeNS(ANDROID_NS, "android:name", name);
                    appApplication.appendChild(copy);
                }
            }
        }
        Path merged = android.resolve("AndroidManifest.xml");
        Transformer tf = TransformerFactory.newInstance().newTransformer();
        StringWriter sw = new StringWriter();
        tf.transform(new DOMSource(app), new StreamResult(sw));
        Files.writeString(merged, sw.toString().replace("${applicationId}", appPackage));

        // 3. aapt: R.java for the app and every library package, plus the resource APK
        Path gen = android.resolve("r-src");
        deleteTree(gen);
        Files.createDirectories(gen);
        Path apk = android.resolve("resources.ap_");
        List<String> cmd = new ArrayList<>(List.of(System.getProperty("aapt", "aapt"), "package", "-f", "-m",
                "--auto-add-overlay", "--no-version-vectors",
                "-M", merged.toString(),
                "-I", System.getProperty("frameworkRes", "/usr/share/android-framework-res/framework-res.apk"),
                "-J", gen.toString(), "-F", apk.toString()));
        if (!libPackages.isEmpty()) { cmd.add("--extra-packages"); cmd.add(String.join(":", libPackages)); }
        Path appRes = base.resolve("src/main/res");
        if (Files.isDirectory(appRes)) { cmd.add("-S"); cmd.add(appRes.toString()); }
        for (Path r : resDirs) { cmd.add("-S"); cmd.add(r.toString()); }
        Path assets = base.resolve("src/main/assets");
        if (Files.isDirectory(assets)) { cmd.add("-A"); cmd.add(assets.toString()); }
        Files.writeString(android.resolve("aapt-cmd.txt"), String.join(" ", cmd));
        // Debian's framework-res.apk is API 29: library attributes of newer platforms (android:lStar,
        // ...) are unknown to it. Strip each reported one from the library res and retry.
        Set<String> stripped = new TreeSet<>();
        for (int attempt = 0; ; attempt++) {
            Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
            String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            if (p.waitFor() == 0) break;
            java.util.regex.Matcher m = java.util.regex.Pattern
                    .compile("(?:unable to find attribute android:|No resource found that matches the given name: attr 'android:)([A-Za-z_]+)").matcher(out);
            Set<String> missing = new TreeSet<>();
            while (m.find()) missing.add(m.group(1));
            missing.removeAll(stripped);
            if (missing.isEmpty() || attempt > 20) {
                System.err.println(out);
                throw new RuntimeException("aapt failed; command in " + android.resolve("aapt-cmd.txt"));
            }
            stripped.addAll(missing);
            for (Path r : resDirs) stripAndroidAttrs(r, missing);
        }
        if (!stripped.isEmpty()) System.out.println("[android-prep] stripped platform attrs unknown to framework-res.apk: " + stripped);
        int filled = fillFromRTxt(gen, all);
        if (filled > 0) System.out.println("[android-prep] added " + filled + " R fields present in library R.txt but not in aapt output");

        // 4. compile R.java into target/classes
        List<File> rFiles;
        try (Stream<Path> s = Files.walk(gen)) {
            rFiles = s.filter(f -> f.toString().endsWith(".java")).map(Path::toFile).collect(Collectors.toList());
        }
        JavaCompiler javac = ToolProvider.getSystemJavaCompiler();
        try (StandardJavaFileManager fm = javac.getStandardFileManager(null, null, StandardCharsets.UTF_8)) {
            Files.createDirectories(classes);
            boolean ok = javac.getTask(null, fm, null, List.of("-d", classes.toString(), "--release", "17", "-nowarn", "-encoding", "UTF-8"),
                    null, fm.getJavaFileObjectsFromFiles(rFiles)).call();
            if (!ok) throw new RuntimeException("javac failed on generated R.java");
        }
        System.out.printf("[android-prep] aapt: %d res dirs, %d R classes (app %s + %d library packages)%n",
                resDirs.size(), rFiles.size(), appPackage, libPackages.size());

        // 5. Robolectric's test_config.properties
        Path cfg = testClasses.resolve("com/android/tools/test_config.properties");
        Files.createDirectories(cfg.getParent());
        Files.writeString(cfg, "android_merged_manifest=" + merged + "\n"
                + "android_resource_apk=" + apk + "\n"
                + "android_custom_package=" + appPackage + "\n");
        Files.writeString(stampFile, stamp);
        System.out.printf("[android-prep] done in %d ms%n", System.currentTimeMillis() - t0);
    }

    static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    static List<Element> elements(Element parent, String tag) {
        List<Element> l = new ArrayList<>();
        for (Node c = parent.getFirstChild(); c != null; c = c.getNextSibling())
            if (c instanceof Element && ((Element) c).getTagName().equals(tag)) l.add((Element) c);
        return l;
    }

    static void stripAndroidAttrs(Path resDir, Set<String> attrs) throws IOException {
        List<Path> files;
        try (Stream<Path> s = Files.walk(resDir)) {
            files = s.filter(f -> f.toString().endsWith(".xml")).collect(Collectors.toList());
        }
        for (Path f : files) {
            String x = Files.readString(f), y = x;
            for (String a : attrs) {
                y = y.replaceAll("<attr\\s+name=\"android:" + a + "\"\\s*/>", "")
                     .replaceAll("(?s)<item\\s+name=\"android:" + a + "\"[^>]*>.*?</item>", "")
                     .replaceAll("\\s+android:" + a + "=\"[^\"]*\"", "");
            }
            if (!y.equals(x)) Files.writeString(f, y);
        }
    }

    /**
     * Adds to the generated R.java every 'int' field that a library's R.txt lists but aapt did not
     * generate (styleable indexes of stripped attrs). An index 'X_android_a' takes the value of
     * 'X_a' when that exists (same attribute, app namespace), else the R.txt value.
     */
    static int fillFromRTxt(Path gen, List<Path> aarDirs) throws Exception {
        int added = 0;
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        for (Path aar : aarDirs) {
            Path rtxt = aar.resolve("R.txt"), mf = aar.resolve("AndroidManifest.xml");
            if (!Files.exists(rtxt) || !Files.exists(mf)) continue;
            String pkg = dbf.newDocumentBuilder().parse(mf.toFile()).getDocumentElement().getAttribute("package");
            Path rjava = gen.resolve(pkg.replace('.', '/')).resolve("R.java");
            if (!Files.exists(rjava)) continue;
            String src = Files.readString(rjava);
            Map<String, List<String>> add = new LinkedHashMap<>();
            for (String line : Files.readAllLines(rtxt)) {
                String[] t = line.trim().split("\\s+", 4);
                if (t.length < 4 || !t[0].equals("int")) continue;
                String type = t[1], name = t[2], value = t[3];
                if (java.util.regex.Pattern.compile("public static (final )?int " + java.util.regex.Pattern.quote(name) + "\\s*=").matcher(
                        classBody(src, type)).find()) continue;
                String v = value;
                if (type.equals("styleable") && name.contains("_android_")) {
                    java.util.regex.Matcher m = java.util.regex.Pattern.compile("public static (?:final )?int "
                            + java.util.regex.Pattern.quote(name.replace("_android_", "_")) + "\\s*=\\s*([^;]+);").matcher(classBody(src, type));
                    if (m.find()) v = m.group(1).trim();
                }
                add.computeIfAbsent(type, k -> new ArrayList<>()).add("        public static int " + name + " = " + v + ";");
            }
            for (Map.Entry<String, List<String>> e : add.entrySet()) {
                String head = "public static final class " + e.getKey() + " {";
                int i = src.indexOf(head);
                if (i < 0) continue;
                src = src.substring(0, i + head.length()) + "\n" + String.join("\n", e.getValue()) + src.substring(i + head.length());
                added += e.getValue().size();
            }
            Files.writeString(rjava, src);
        }
        return added;
    }

    static String classBody(String src, String type) {
        int i = src.indexOf("public static final class " + type + " {");
        if (i < 0) return "";
        int j = src.indexOf("public static final class ", i + 10);
        return j < 0 ? src.substring(i) : src.substring(i, j);
    }

    /** Debian's aapt is aapt1: rewrite the aapt2-only forms that AndroidX values files use. */
    static String forAapt1(String xml) {
        return xml.replaceAll("<id\\s+name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
    }

    static long lastModified(Path p) throws IOException {
        if (!Files.exists(p)) return 0;
        try (Stream<Path> s = Files.walk(p)) {
            List<Path> l = s.collect(Collectors.toList());
            return l.stream().mapToLong(f -> f.toFile().lastModified()).max().orElse(0) * 31 + l.size();
        }
    }

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (Stream<Path> s = Files.walk(p)) {
            for (Path f : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(f);
        }
    }

    /**
     * The compiled sources are a mirror of src/main/java less the files that
     * build-support/excluded-sources.txt lists (target/build-sources), and kapt gets the Kotlin
     * files of that mirror (target/kapt-sources): the hand-kept *_Impl.java files would otherwise
     * clash with Room's output inside kapt's own javac run.
     */
    static void mirrorKotlinSources() throws IOException {
        Path src = base.resolve("src/main/java"), dst = target.resolve("kapt-sources"), all = target.resolve("build-sources");
        Set<String> excluded = new HashSet<>();
        Path list = base.resolve("build-support/excluded-sources.txt");
        if (Files.exists(list)) for (String l : Files.readAllLines(list)) {
            l = l.trim();
            if (!l.isEmpty() && !l.startsWith("#")) excluded.add(l);
        }
        deleteTree(dst);
        deleteTree(all);
        Files.createDirectories(dst);
        Files.createDirectories(all);
        if (!Files.isDirectory(src)) return;
        try (Stream<Path> s = Files.walk(src)) {
            for (Path f : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
                String rel = src.relativize(f).toString().replace(File.separatorChar, '/');
                if (excluded.contains(rel) || excluded.stream().anyMatch(e -> e.endsWith("/") && rel.startsWith(e))) continue;
                Path out = all.resolve(rel);
                Files.createDirectories(out.getParent());
                Files.copy(f, out);
                if (!rel.endsWith(".kt")) continue;
                out = dst.resolve(rel);
                Files.createDirectories(out.getParent());
                Files.copy(f, out);
            }
        }
    }

    static void dedupeKapt() throws IOException {
        Path kapt = target.resolve("generated-sources/kapt/compile");
        Path src = base.resolve("src/main/java");
        if (!Files.isDirectory(kapt)) return;
        List<Path> dropped = new ArrayList<>();
        try (Stream<Path> s = Files.walk(kapt)) {
            for (Path f : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
                Path rel = kapt.relativize(f);
                if (Files.exists(src.resolve(rel))) { Files.delete(f); dropped.add(rel); }
            }
        }
        System.out.printf("[android-prep] dropped %d kapt outputs that src/main/java already has: %s%n", dropped.size(), dropped);
    }
}
