/*
 * Android resource step for a plain-Maven + Robolectric build (no Gradle, no Android SDK).
 * Run by gmavenplus-plugin in generate-sources (binds `project`, `session`, `log`).
 *
 *  1. unpacks every AAR of the resolved dependency graph into target/aar/ (once per version),
 *     rewrites the aapt2-only constructs that Debian's aapt (v1) rejects and copies its assets into
 *     the app's asset folder;
 *  2. builds a tiny "android" overlay package with the android: attributes newer than Debian's
 *     API-29 framework-res (names/ids read from android.R$attr in the android-all jar), so library
 *     styleables such as core's ColorStateListItem (android:lStar) link with the real API-31+ ids;
 *  3. runs `aapt package`: app res first, then all library res as auto-added overlays; writes R.java
 *     for the app package AND every library package that ships an R.txt (--extra-packages), all with
 *     one consistent id space, plus target/resources.ap_ (binary resources + assets);
 *  4. adds the generated R sources as a compile source root;
 *  5. writes com/android/tools/test_config.properties as a generated test resource so Robolectric
 *     uses binary resource mode on resources.ap_;
 *  6. swaps each AAR artifact's file for its unpacked classes.jar (merged with libs/*.jar if any)
 *     and flags it "added to classpath",
 *     so maven-compiler-plugin and surefire treat it like a jar (works for test-scoped AARs too,
 *     e.g. androidx.test:monitor brought by Robolectric).
 */
import groovy.io.FileType
import java.lang.reflect.Modifier
import java.nio.file.Files
import java.nio.file.StandardCopyOption
import java.util.zip.ZipEntry
import java.util.zip.ZipFile
import java.util.zip.ZipOutputStream
import org.apache.maven.artifact.handler.DefaultArtifactHandler
import org.apache.maven.model.Resource

String prop(String key, String dflt) {
    project.properties.getProperty(key) ?: session.userProperties.getProperty(key) ?: dflt
}

File basedir  = project.basedir
File target   = new File(project.build.directory)
File aarRoot  = new File(target, 'aar')
File shimDir  = new File(target, 'aapt-android-shim')
File genR     = new File(target, 'generated-sources/aapt')
File genTest  = new File(target, 'generated-test-resources/aapt')
File apk      = new File(target, 'resources.ap_')
File manifest = new File(basedir, prop('android.manifest', 'src/main/AndroidManifest.xml'))
File appRes   = new File(basedir, prop('android.res', 'src/main/res'))
File assets   = new File(basedir, prop('android.assets', 'src/main/assets'))
String aapt         = prop('aapt.executable', 'aapt')
String frameworkRes = prop('android.framework.res', '/usr/share/android-framework-res/framework-res.apk')

String run(List<String> cmd) {
    Process p
    try { p = new ProcessBuilder(cmd).redirectErrorStream(true).start() }
    catch (IOException e) { throw new IllegalStateException("cannot run '${cmd[0]}': apt-get install aapt android-framework-res", e) }
    String out = p.inputStream.getText('UTF-8')
    int rc = p.waitFor()
    if (rc != 0) throw new IllegalStateException("${cmd[0]} failed (exit ${rc}):\n${out}\ncommand: ${cmd.join(' ')}")
    return out
}

def pkgOf = { File m -> def mm = (m.getText('UTF-8') =~ /package\s*=\s*"([^"]+)"/); mm.find() ? mm.group(1) : null }
String appPackage = pkgOf(manifest)
if (!appPackage) throw new IllegalStateException("no package= in ${manifest}")
if (!new File(frameworkRes).isFile())
    throw new IllegalStateException("${frameworkRes} missing: apt-get install aapt android-framework-res")

def unzip = { File zip, File dest ->
    new ZipFile(zip).withCloseable { zf ->
        zf.entries().each { e ->
            File out = new File(dest, e.name)
            if (!out.canonicalPath.startsWith(dest.canonicalPath + File.separator)) throw new IllegalStateException("bad zip entry ${e.name}")
            if (e.directory) { out.mkdirs() }
            else { out.parentFile.mkdirs(); zf.getInputStream(e).withCloseable { Files.copy(it, out.toPath(), StandardCopyOption.REPLACE_EXISTING) } }
        }
    }
}

def mergeJars = { List<File> jars, File out ->
    Set<String> seen = new HashSet<>()
    new ZipOutputStream(new FileOutputStream(out)).withCloseable { zos ->
        jars.each { File j ->
            new ZipFile(j).withCloseable { zf ->
                zf.entries().each { e ->
                    if (e.directory || !seen.add(e.name)) return
                    zos.putNextEntry(new ZipEntry(e.name))
                    zf.getInputStream(e).withCloseable { zos << it }
                    zos.closeEntry()
                }
            }
        }
    }
}

int SANITIZE_VERSION = 1   // bump when the rewrite rules below change (re-unpacks the AARs)

// Library res was compiled by AGP's aapt2; Debian's aapt is v1 and its framework-res is API 29.
def sanitize = { File res ->
    if (!res.isDirectory()) return
    // resources qualified -v30 and up reference framework resources API-29 framework-res lacks
    res.listFiles().findAll { it.isDirectory() && it.name =~ /-v(3\d|[4-9]\d)(-|$)/ }.each { it.deleteDir() }
    List<File> xml = []
    res.eachFileRecurse(FileType.FILES) { if (it.name.endsWith('.xml')) xml << it }
    Map<File, String> text = xml.collectEntries { [(it): it.getText('UTF-8')] }
    // aapt2 <macro name="x">value</macro> + "@macro/x": expand textually, drop the declarations
    Map<String, String> macros = [:]
    text.each { f, s ->
        if (f.parentFile.name.startsWith('values') && s.contains('<macro')) {
            (s =~ /(?s)<macro name="([^"]+)">(.*?)<\/macro>/).each { m -> macros[m[1]] = m[2].trim() }
            text[f] = s.replaceAll(/(?s)\s*<macro name="[^"]+">.*?<\/macro>/, '')
        }
    }
    Closure expand
    expand = { String s, int depth ->
        depth > 10 ? s : s.replaceAll(/@macro\/([A-Za-z0-9_.]+)/) { all, n -> macros.containsKey(n) ? expand(macros[n], depth + 1) : all }
    }
    text.each { File f, String s ->
        if (macros) s = expand(s, 0)
        if (f.parentFile.name.startsWith('values')) {
            s = s.replaceAll(/<id name="([^"]+)"\s*\/>/, '<item type="id" name="$1"/>')            // aapt2 <id/> tag
            s = s.replaceAll(/<dimen name="([^"]+)">(-?[0-9.]+%p?)<\/dimen>/,
                             '<item name="$1" type="dimen" format="fraction">$2</item>')       // "30%" dimens
            s = s.replaceAll(/<attr format="[^"]*" name="(android:[^"]+)"/, '<attr name="$1"') // re-typed android: attrs
            s = s.replaceAll(/<attr name="(android:[^"]+)" format="[^"]*"/, '<attr name="$1"')
        } else {
            s = s.replace('"@id/', '"@+id/')   // aapt1 rejects references to ids declared later in the file
        }
        if (s != f.getText('UTF-8')) f.setText(s, 'UTF-8')
    }
}

// ---- 1. AARs
List<File> libRes = []
Set<String> libPackages = new LinkedHashSet<>()
project.artifacts.findAll { it.type == 'aar' }.each { a ->
    File dir   = new File(aarRoot, "${a.groupId}/${a.artifactId}/${a.version}")
    File stamp = new File(dir, '.unpacked')
    if (!stamp.isFile() || stamp.text != "${SANITIZE_VERSION} ${a.file.path}") {
        dir.deleteDir(); dir.mkdirs()
        unzip(a.file, dir)
        sanitize(new File(dir, 'res'))
        stamp.text = "${SANITIZE_VERSION} ${a.file.path}"
    }
    File libAssets = new File(dir, 'assets')   // e.g. pdfbox-android's fonts: merged into the app's one -A folder
    if (libAssets.isDirectory()) libAssets.eachFileRecurse(FileType.FILES) { f ->
        File out = new File(assets, libAssets.toPath().relativize(f.toPath()).toString())
        out.parentFile.mkdirs(); Files.copy(f.toPath(), out.toPath(), StandardCopyOption.REPLACE_EXISTING)
    }
    File res = new File(dir, 'res')
    if (res.isDirectory() && res.list().length > 0) libRes << res
    File rTxt = new File(dir, 'R.txt')
    if (rTxt.isFile() && rTxt.length() > 0) { String p = pkgOf(new File(dir, 'AndroidManifest.xml')); if (p) libPackages << p }
    File classes = new File(dir, 'classes.jar')
    List<File> libJars = (new File(dir, 'libs').listFiles() ?: []).findAll { it.name.endsWith('.jar') }.sort()
    if (classes.isFile() && libJars) {            // e.g. emoji2's libs/repackaged.jar: merge into one jar
        File merged = new File(dir, 'classes-merged.jar')
        if (!merged.isFile()) mergeJars([classes] + libJars, merged)
        classes = merged
    }
    if (classes.isFile()) {
        def h = new DefaultArtifactHandler('aar')
        h.extension = 'aar'; h.language = 'java'; h.addedToClasspath = true
        a.artifactHandler = h
        a.file = classes
    }
}
libPackages.remove(appPackage)

// ---- 2. android: attrs newer than framework-res (e.g. lStar, API 31) as an extra -I package
List<String> includes = ['-I', frameworkRes]
File androidAll = project.artifacts.find { it.groupId == 'org.robolectric' && it.artifactId == 'android-all' }?.file
if (androidAll && prop('android.shim.skip', 'false') != 'true') {
    int maxAttr = 0
    (run([aapt, 'dump', 'resources', frameworkRes]) =~ /spec resource 0x(0101[0-9a-f]{4}) android:attr\//).each { m ->
        maxAttr = Math.max(maxAttr, Integer.parseInt(m[1], 16))
    }
    def cl = new URLClassLoader([androidAll.toURI().toURL()] as URL[], (ClassLoader) null)
    List newer = cl.loadClass('android.R$attr').fields
            .findAll { Modifier.isStatic(it.modifiers) && it.type == int.class }
            .collect { [it.name, it.getInt(null)] }
            .findAll { it[1] > maxAttr && (it[1] >>> 16) == 0x0101 }
            .sort { it[1] }
    cl.close()
    if (newer) {
        shimDir.deleteDir(); new File(shimDir, 'res/values').mkdirs()
        new File(shimDir, 'AndroidManifest.xml').text = '<manifest package="android"/>\n'
        new File(shimDir, 'res/values/attrs.xml').text = '<resources>\n' + newer.collect { n, id ->
            "  <attr name=\"${n}\"/>\n  <public type=\"attr\" name=\"${n}\" id=\"0x${Integer.toHexString(id)}\"/>"
        }.join('\n') + '\n</resources>\n'
        File shimApk = new File(shimDir, 'android-shim.apk')
        run([aapt, 'package', '-f', '-x', '-M', new File(shimDir, 'AndroidManifest.xml').path,
             '-S', new File(shimDir, 'res').path, '-F', shimApk.path])
        includes += ['-I', shimApk.path]
        log.info("aapt: shim package with ${newer.size()} android: attrs newer than framework-res (ids > 0x${Integer.toHexString(maxAttr)})")
    }
}

// ---- 3. aapt package
genR.deleteDir(); genR.mkdirs()
List<String> cmd = [aapt, 'package', '-f', '-m', '--auto-add-overlay', '-M', manifest.path] + includes + ['-S', appRes.path]
libRes.each { cmd += ['-S', it.path] }
if (assets.isDirectory()) cmd += ['-A', assets.path]
cmd += ['-J', genR.path, '-F', apk.path]
if (libPackages) cmd += ['--extra-packages', libPackages.join(':')]
log.info("aapt: ${libRes.size()} library res dirs, R for ${appPackage} + ${libPackages.size()} library packages")
String out = run(cmd)
out.readLines().findAll { !it.contains('ResTable_typeSpec entry count inconsistent') && !it.contains('is beyond type entryCount') && it.trim() }
   .each { log.warn("aapt: ${it}") }
new File(target, 'aapt-command.txt').text = cmd.join(' \\\n  ') + '\n'

// ---- 4. generated R sources
project.addCompileSourceRoot(genR.path)

// ---- 5. Robolectric test config
File cfg = new File(genTest, 'com/android/tools/test_config.properties')
cfg.parentFile.mkdirs()
cfg.setText("""\
# generated by build/android-resources.groovy -- read by Robolectric
android_merged_manifest=${manifest.absolutePath}
android_merged_resources=${appRes.absolutePath}
android_merged_assets=${assets.absolutePath}
android_resource_apk=${apk.absolutePath}
android_custom_package=${appPackage}
""", 'UTF-8')
project.addTestResource(new Resource(directory: genTest.path))
