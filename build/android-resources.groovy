/*
 * Android resource step for a plain-Maven + Robolectric build (no Gradle, no Android SDK).
 * Run by gmavenplus-plugin in generate-sources (binds `project`, `session`, `log`).
 *
 *  1. unpacks every AAR of the resolved dependency graph into target/aar/ (once per version),
 *     rewrites the aapt2-only constructs that Debian's aapt (v1) rejects and copies its assets into
 *     the app's asset folder;
 *  2. runs `aapt package`: app res first, then all library res as auto-added overlays; writes R.java
 *     for the app package AND every library package that ships an R.txt (--extra-packages), all with
 *     one consistent id space, plus target/resources.ap_ (binary resources + assets);
 *  3. adds the generated R sources as a compile source root;
 *  4. writes com/android/tools/test_config.properties as a generated test resource so Robolectric
 *     uses binary resource mode on resources.ap_;
 *  5. swaps each AAR artifact's file for its unpacked classes.jar and flags it "added to classpath",
 *     so maven-compiler-plugin and surefire treat it like a jar (works for test-scoped AARs too,
 *     e.g. androidx.test:monitor brought by Robolectric).
 */
import groovy.io.FileType
import java.nio.file.Files
import java.nio.file.StandardCopyOption
import java.util.zip.ZipFile
import org.apache.maven.artifact.handler.DefaultArtifactHandler
import org.apache.maven.model.Resource

String prop(String key, String dflt) {
    project.properties.getProperty(key) ?: session.userProperties.getProperty(key) ?: dflt
}

File basedir  = project.basedir
File target   = new File(project.build.directory)
File aarRoot  = new File(target, 'aar')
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
    if (classes.isFile()) {
        def h = new DefaultArtifactHandler('aar')
        h.extension = 'aar'; h.language = 'java'; h.addedToClasspath = true
        a.artifactHandler = h
        a.file = classes
    }
}
libPackages.remove(appPackage)

// ---- 2. aapt package
genR.deleteDir(); genR.mkdirs()
List<String> cmd = [aapt, 'package', '-f', '-m', '--auto-add-overlay', '-M', manifest.path, '-I', frameworkRes, '-S', appRes.path]
libRes.each { cmd += ['-S', it.path] }
if (assets.isDirectory()) cmd += ['-A', assets.path]
cmd += ['-J', genR.path, '-F', apk.path]
if (libPackages) cmd += ['--extra-packages', libPackages.join(':')]
log.info("aapt: ${libRes.size()} library res dirs, R for ${appPackage} + ${libPackages.size()} library packages")
String out = run(cmd)
out.readLines().findAll { !it.contains('ResTable_typeSpec entry count inconsistent') && !it.contains('is beyond type entryCount') && it.trim() }
   .each { log.warn("aapt: ${it}") }
new File(target, 'aapt-command.txt').text = cmd.join(' \\\n  ') + '\n'

// ---- 3. generated R sources
project.addCompileSourceRoot(genR.path)

// ---- 4. Robolectric test config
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
