import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

/**
 * Build helper run by Maven (exec-maven-plugin) as a single-file Java program (java build/AarPrep.java ...).
 * No Android SDK, no Gradle. For every AAR given with --aars (in Maven's resolution order):
 *   1. unzips it into <unpack-dir>/<file-name-without-.aar>/ (skipped if already up to date),
 *   2. rewrites the two aapt2-only constructs in its res/*.xml that Debian's aapt (v1) rejects,
 *   3. extracts classes.jar and libs/*.jar into <classes-dir> (so javac, kotlinc and surefire see them),
 *   4. remembers its manifest package (for --extra-packages) and its res/ dir (for -S).
 * If --manifest is given, it then runs aapt once: the app's res first, then every AAR res as overlay,
 * generating R.java for the app package plus all extra packages, and the packaged resources (-F).
 */
public class AarPrep {
  static final Pattern ID_TAG = Pattern.compile("<id\\s+name=\"([^\"]+)\"\\s*/>");
  static final Pattern ANDROID_ATTR_FORMAT =
      Pattern.compile("<attr\\s+format=\"[^\"]*\"\\s+name=\"(android:[^\"]+)\"");
  static final Pattern ANDROID_ATTR_FORMAT2 =
      Pattern.compile("<attr\\s+name=\"(android:[^\"]+)\"\\s+format=\"[^\"]*\"");
  static final Pattern PACKAGE = Pattern.compile("\\bpackage\\s*=\\s*\"([^\"]+)\"");

  public static void main(String[] a) throws Exception {
    Map<String, String> o = new HashMap<>();
    for (int i = 0; i < a.length; i += 2) o.put(a[i], i + 1 < a.length ? a[i + 1] : "");
    Path unpackDir = Paths.get(req(o, "--unpack-dir"));
    Path classesDir = Paths.get(req(o, "--classes-dir"));
    List<Path> resDirs = new ArrayList<>();
    LinkedHashSet<String> packages = new LinkedHashSet<>();
    String aarList = o.getOrDefault("--aars", "").trim();
    // --skip: AARs already handled elsewhere (the test step skips the main AARs)
    Set<String> skip = new HashSet<>(Arrays.asList(o.getOrDefault("--skip", "").split(File.pathSeparator)));
    int count = 0;
    for (String s : aarList.isEmpty() ? new String[0] : aarList.split(File.pathSeparator)) {
      Path aar = Paths.get(s);
      if (!aar.toString().endsWith(".aar") || skip.contains(s)) continue;
      count++;
      String name = aar.getFileName().toString().replaceFirst("\\.aar$", "");
      Path dir = unpackDir.resolve(name);
      Path stamp = dir.resolve(".unpacked");
      if (!Files.exists(stamp)
          || Files.getLastModifiedTime(stamp).compareTo(Files.getLastModifiedTime(aar)) < 0) {
        deleteTree(dir);
        unzip(aar, dir, n -> true);
        patchRes(dir.resolve("res"));
        Files.createDirectories(dir);
        Files.write(stamp, new byte[0]);
      }
      // classes.jar + libs/*.jar -> classes dir (done every build: target/classes may have been cleaned)
      Path cj = dir.resolve("classes.jar");
      if (Files.exists(cj)) unzip(cj, classesDir, AarPrep::isClassPathEntry);
      Path libs = dir.resolve("libs");
      if (Files.isDirectory(libs)) {
        try (DirectoryStream<Path> ds = Files.newDirectoryStream(libs, "*.jar")) {
          for (Path j : ds) unzip(j, classesDir, AarPrep::isClassPathEntry);
        }
      }
      if (Files.isDirectory(dir.resolve("res"))) resDirs.add(dir.resolve("res"));
      Path mf = dir.resolve("AndroidManifest.xml");
      if (Files.exists(mf)) {
        Matcher m = PACKAGE.matcher(new String(Files.readAllBytes(mf), "UTF-8"));
        if (m.find()) packages.add(m.group(1));
      }
    }
    System.out.println("[aar] " + count + " AARs -> " + classesDir + " (" + resDirs.size() + " with res/)");
    if (!o.containsKey("--manifest")) return;

    // ---- aapt ----
    Path gen = Paths.get(req(o, "--gen"));
    Path apk = Paths.get(req(o, "--apk"));
    Files.createDirectories(gen);
    Files.createDirectories(apk.getParent());
    for (String p : o.getOrDefault("--extra-packages", "").split(":")) if (!p.isBlank()) packages.add(p.trim());
    List<String> cmd = new ArrayList<>(List.of(
        o.getOrDefault("--aapt", "aapt"), "package", "-f", "-m", "--auto-add-overlay",
        "-M", req(o, "--manifest"), "-I", req(o, "--framework"), "-J", gen.toString(), "-F", apk.toString()));
    if (o.containsKey("--symbols")) {  // R.txt with the final ids, handy to check public.xml
      Files.createDirectories(Paths.get(o.get("--symbols")));
      cmd.addAll(List.of("--output-text-symbols", o.get("--symbols")));
    }
    for (String r : o.getOrDefault("--app-res", "").split(File.pathSeparator)) {
      if (!r.isBlank() && Files.isDirectory(Paths.get(r))) cmd.addAll(List.of("-S", r));
    }
    for (Path r : resDirs) cmd.addAll(List.of("-S", r.toString()));
    String assets = o.get("--assets");
    if (assets != null && Files.isDirectory(Paths.get(assets))) cmd.addAll(List.of("-A", assets));
    // aapt writes R for the manifest package; every other package gets an identical copy
    String manifestPkg = null;
    Matcher m = PACKAGE.matcher(new String(Files.readAllBytes(Paths.get(o.get("--manifest"))), "UTF-8"));
    if (m.find()) manifestPkg = m.group(1);
    packages.remove(manifestPkg);
    if (!packages.isEmpty()) cmd.addAll(List.of("--extra-packages", String.join(":", packages)));
    Path cmdFile = apk.resolveSibling("aapt-command.txt");
    Files.write(cmdFile, (String.join(" ", cmd) + "\n").getBytes("UTF-8"));
    System.out.println("[aapt] " + resDirs.size() + " AAR res dirs, R for " + (packages.size() + 1)
        + " packages -> " + gen + ", " + apk + " (command: " + cmdFile + ")");
    Process p;
    try {
      p = new ProcessBuilder(cmd).inheritIO().start();
    } catch (IOException e) {
      System.err.println("[aapt] cannot run '" + cmd.get(0) + "': apt-get install -y aapt android-framework-res");
      System.exit(2); return;
    }
    int rc = p.waitFor();
    if (rc != 0) {
      System.err.println("[aapt] failed with exit code " + rc + ": " + String.join(" ", cmd));
      System.exit(rc);
    }
  }

  static boolean isClassPathEntry(String n) {
    // keep classes and Java resources; skip jar signatures/manifest, they do not belong in target/classes
    return !n.equals("META-INF/MANIFEST.MF") && !n.matches("META-INF/[^/]+\\.(SF|RSA|DSA|EC)");
  }

  static void patchRes(Path res) throws IOException {
    if (!Files.isDirectory(res)) return;
    // res/*-v30 and up name attrs that the API 29 framework lacks (core-splashscreen's values-v31)
    try (DirectoryStream<Path> ds = Files.newDirectoryStream(res)) {
      for (Path d : ds) {
        Matcher v = Pattern.compile("-v(\\d+)$").matcher(d.getFileName().toString());
        if (v.find() && Integer.parseInt(v.group(1)) > 29) {
          deleteTree(d);
          System.out.println("[aar] dropped for the API 29 framework: " + d);
        }
      }
    }
    try (var files = Files.walk(res)) {
      for (Path f : (Iterable<Path>) files.filter(x -> x.toString().endsWith(".xml"))::iterator) {
        String s = new String(Files.readAllBytes(f), "UTF-8");
        String t = ID_TAG.matcher(s).replaceAll("<item type=\"id\" name=\"$1\"/>");
        t = ANDROID_ATTR_FORMAT.matcher(t).replaceAll("<attr name=\"$1\"");
        t = ANDROID_ATTR_FORMAT2.matcher(t).replaceAll("<attr name=\"$1\"");
        // aapt1 wants a forward reference to a layout's own id declared with @+id (material's layouts)
        if (f.getParent().getFileName().toString().startsWith("layout")) t = t.replace("=\"@id/", "=\"@+id/");
        if (!t.equals(s)) {
          Files.write(f, t.getBytes("UTF-8"));
          System.out.println("[aar] patched for aapt1: " + f);
        }
      }
    }
  }

  interface Filter { boolean ok(String name); }

  static void unzip(Path zip, Path dest, Filter f) throws IOException {
    Path root = dest.toAbsolutePath().normalize();
    try (ZipInputStream in = new ZipInputStream(new BufferedInputStream(Files.newInputStream(zip)))) {
      for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
        if (!f.ok(e.getName())) continue;
        Path out = root.resolve(e.getName()).normalize();
        if (!out.startsWith(root)) throw new IOException("bad zip entry " + e.getName() + " in " + zip);
        if (e.isDirectory()) { Files.createDirectories(out); continue; }
        Files.createDirectories(out.getParent());
        Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
      }
    }
  }

  static void deleteTree(Path p) throws IOException {
    if (!Files.exists(p)) return;
    try (var w = Files.walk(p)) {
      for (Path x : (Iterable<Path>) w.sorted(Comparator.reverseOrder())::iterator) Files.delete(x);
    }
  }

  static String req(Map<String, String> o, String k) {
    String v = o.get(k);
    if (v == null || v.isBlank()) throw new IllegalArgumentException("missing " + k);
    return v;
  }
}
