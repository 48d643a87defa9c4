// gmavenplus, phase generate-sources: AAR deps -> class path; aapt -> resources.ap_ + R.java; Robolectric config.
import org.apache.maven.artifact.DefaultArtifact as MArtifact
import org.apache.maven.artifact.handler.DefaultArtifactHandler
import org.apache.maven.artifact.versioning.ComparableVersion as V
import org.eclipse.aether.DefaultRepositorySystemSession
import org.eclipse.aether.RepositorySystem
import org.eclipse.aether.artifact.DefaultArtifact
import org.eclipse.aether.resolution.*
import java.util.zip.ZipFile

def base = project.basedir, target = new File(project.build.directory); target.mkdirs()
def sys = session.container.lookup(RepositorySystem), rs = session.repositorySession, repos = project.remoteProjectRepositories
def strict = new DefaultRepositorySystemSession(rs)   // missing POM = error, not warning
strict.artifactDescriptorPolicy = { s, r -> ArtifactDescriptorPolicy.STRICT } as ArtifactDescriptorPolicy
def list = { String p -> (project.properties[p] ?: '').trim().split(/\s+/).findAll() }
def drop = list('android.excludes') as Set   // g:a never resolved (uCrop's old support library: androidx stands in)
def jetify = list('android.jetify') as Set   // g:a whose AAR Jetifier rewrites from the support library to AndroidX
def pins = list('android.pins').collectEntries { def p = it.split(':'); [(p[0] + ':' + p[1]): p[2]] }

// 0. Sources: src/main/java and stubs/java less the pom's build.excluded list, linked into target/src-main.
def excluded = list('build.excluded') as Set, srcMain = new File(target, 'src-main'); srcMain.deleteDir()
[new File(base, 'src/main/java'), new File(base, 'stubs/java')].findAll { it.exists() }.each { root ->
  root.eachFileRecurse { f ->
    def rel = root.toPath().relativize(f.toPath()).toString()
    if (f.file && !excluded.contains(rel) && !excluded.any { rel.startsWith(it + '/') })
      new File(srcMain, rel).with { it.parentFile.mkdirs(); java.nio.file.Files.createSymbolicLink(it.toPath(), f.toPath()) }
  }
}
project.compileSourceRoots.clear(); project.addCompileSourceRoot(srcMain.path)
project.addTestCompileSourceRoot(new File(base, 'stubs/backend').path)   // the backend stand-in: tests and the start command

// 1. Resolve AARs like Gradle: highest version wins, .module constraints align groups, pins override.
//    (Maven can't: POMs omit <type>aar</type>, [x] ranges clash, nearest-wins downgrades.)
def mavenGA = project.artifacts.collect { "$it.groupId:$it.artifactId".toString() } as Set
def roots = list('android.deps').collect { [it, 'compile'] } + list('android.testDeps').collect { [it, 'test'] }
def cache = [:]
def pom = { String ga, String v -> cache.computeIfAbsent("p$ga:$v".toString()) {
  try { sys.readArtifactDescriptor(strict, new ArtifactDescriptorRequest(new DefaultArtifact("$ga:pom:$v"), repos, null)) } catch (e) { e } } }
def fetch = { String c -> sys.resolveArtifact(rs, new ArtifactRequest(new DefaultArtifact(c), repos, null)).artifact.file }
def constraints = { String ga, String v -> cache.computeIfAbsent("m$ga:$v".toString()) {
  try { new groovy.json.JsonSlurper().parse(fetch("$ga:module:$v")).variants.collectMany { it.dependencyConstraints ?: [] }
          .findAll { it.version?.requires }.collect { ["$it.group:$it.module".toString(), it.version.requires] } } catch (e) { [] } } }
Map<String, String> sel = [:], scopes = [:]
for (boolean changed = true; changed;) {
  changed = false; scopes.clear()
  def queue = new ArrayDeque(roots.collect { c, s -> def p = c.split(':'); [p[0] + ':' + p[1], p[2], s] })
  while (queue) {
    def (ga, v, scope) = queue.poll()
    if (ga in mavenGA || ga in drop) continue
    if (!sel[ga] || (!pins[ga] && new V(v) > new V(sel[ga]))) { sel[ga] = pins[ga] ?: v; changed = true }
    if (scopes[ga] == 'compile' || scopes[ga] == scope) continue
    scopes[ga] = scope
    def d = pom(ga, sel[ga])
    if (!(d instanceof Exception)) d.dependencies.findAll { !it.optional && it.scope in ['compile', 'runtime', ''] }.each {
      queue << ["$it.artifact.groupId:$it.artifact.artifactId".toString(), it.artifact.version.replaceAll(/[\[\]()\s]/, '').split(',').find(), scope] }
  }
  scopes.each { ga, s -> constraints(ga, sel[ga]).each { cga, cv ->
    if (scopes[cga] && !pins[cga] && new V(cv) > new V(sel[cga])) { sel[cga] = cv; changed = true } } }
}
sel = sel.findAll { scopes[it.key] }
def bad = sel.findAll { ga, v -> pom(ga, v) instanceof Exception }
if (bad) throw new IllegalStateException('Unresolvable (pin another version in android.pins): ' + bad)
new File(target, 'android-deps.txt').text = sel.collect { ga, v -> "$ga:$v ${scopes[ga]}\n" }.sort().join()

// 2. Unpack AARs to target/aar; their classes.jar (+ libs/*.jar) become class path entries of the project.
def jar = new DefaultArtifactHandler('jar'); jar.addedToClasspath = true
def libs = []
def unpack = { File aar, String name ->
  def dir = new File(target, "aar/$name")
  if (!dir.exists()) new ZipFile(aar).withCloseable { z -> z.entries().findAll { !it.directory }.each { e ->
    new File(dir, e.name).with { it.parentFile.mkdirs(); it.bytes = z.getInputStream(e).bytes } } }
  def m = new File(dir, 'AndroidManifest.xml')
  libs << [dir: dir, pkg: m.exists() ? (m.text =~ /package="([^"]+)"/).with { it.find() ? it.group(1) : null } : null]
  [new File(dir, 'classes.jar'), *(new File(dir, 'libs').listFiles() ?: [])].findAll { it.exists() }
}
def jetified = { String ga, File aar ->
  if (!(ga in jetify)) return aar
  def out = new File(target, "jetified/$aar.name"), P = com.android.tools.build.jetifier.processor.Processor
  out.parentFile.mkdirs()
  P.Companion."createProcessor3\$default"(P.Companion, com.android.tools.build.jetifier.core.config.ConfigParser.INSTANCE
      .loadDefaultConfig(), false, false, false, false, false, null, 126, null)   // 126: defaults for all but the config
      .transform2([new com.android.tools.build.jetifier.processor.FileMapping(aar, out)] as Set, true, false)
  out
}
def all = new LinkedHashSet()
project.artifacts.each { a ->   // AARs Maven resolved itself (Robolectric's androidx.test:monitor)
  def jars = a.type == 'aar' ? unpack(a.file, "$a.groupId-$a.artifactId-$a.version") : []
  if (jars) { a.file = jars[0]; a.artifactHandler = jar }
  all << a
}
sel.each { ga, v ->
  def (g, id) = ga.split(':')
  def packaging = (new File(rs.localRepository.basedir, rs.localRepositoryManager.getPathForLocalArtifact(new DefaultArtifact(g, id, 'pom', v)))
      .text =~ /<packaging>\s*(\w+)\s*</).with { it.find() ? it.group(1) : 'jar' }
  if (packaging == 'pom') return
  def jars = packaging == 'aar' ? unpack(jetified(ga, fetch("$ga:aar:$v")), "$g-$id-$v") : [fetch("$ga:jar:$v")]
  jars.eachWithIndex { f, i -> all << new MArtifact(g, id, v, scopes[ga], 'jar', i ? "lib$i" : null, jar).with { it.file = f; it } }
}
project.resolvedArtifacts = all   // kotlinc, javac and surefire filter this set by scope
new File(target, 'test-classpath.txt').text = ([project.build.testOutputDirectory, project.build.outputDirectory] +
    all.findAll { it.artifactHandler.addedToClasspath && it.file }*.file).join(File.pathSeparator)

// 3. aapt v1 (Debian, framework-res = API 29) over app res + every AAR's res, rewritten where aapt v1 can't read it.
def run = { List cmd -> def p = new ProcessBuilder(cmd*.toString()).redirectErrorStream(true).start()
  def out = p.inputStream.text; if (p.waitFor()) throw new IllegalStateException("$cmd failed:\n$out"); out }
def aapt = '/usr/bin/aapt', fw = '/usr/share/android-framework-res/framework-res.apk'
if (!new File(aapt).exists() || !new File(fw).exists())
  run(['sh', '-c', 'apt-get update -q && DEBIAN_FRONTEND=noninteractive apt-get install -y -q aapt android-framework-res'])
def fwAttrs = (run([aapt, 'dump', 'resources', fw]) =~ /spec resource 0x0101\w+ android:attr\/(\w+):/).collect { it[1] } as Set
def work = new File(target, 'android'); work.deleteDir()
def resDirs = libs.collect { new File(it.dir, 'res') }.findAll { it.list() }
def macros = [:], ids = [] as Set
resDirs.each { r -> r.eachFileRecurse { f -> if (f.parentFile.name.startsWith('values'))
  (f.getText('UTF-8') =~ /(?s)<macro name="([^"]+)">(.*?)<\/macro>/).each { macros[it[1]] = it[2].trim() } } }
def fixed = resDirs.withIndex().collect { r, i ->
  def dst = new File(work, "res/$i")
  r.eachFileRecurse { f ->
    if (f.directory || (f.parentFile.name =~ /-v(\d+)$/).with { it.find() && it.group(1).toInteger() > 29 }) return  // API 30+ dirs
    def o = new File(dst, r.toPath().relativize(f.toPath()).toString()); o.parentFile.mkdirs()
    if (!f.name.endsWith('.xml')) { o.bytes = f.bytes; return }
    def t = f.getText('UTF-8').replaceAll(/(?s)\s*<macro name="[^"]+">.*?<\/macro>/, '')   // aapt2-only <macro>: inline
    for (int n = 0; n < 5 && t.contains('@macro/'); n++) t = t.replaceAll(/@macro\/([\w.]+)/) { all0, m -> macros[m] }
    t = t.replaceAll(/<id name="([^"]+)"\s*\/>/, '<item type="id" name="$1"/>')                       // aapt2-only <id/>
         .replaceAll(/<dimen name="([^"]+)">([^<]*%)<\/dimen>/, '<item name="$1" type="dimen">$2</item>')
         .replaceAll(/<attr format="[^"]*" name="(android:[^"]+)"/, '<attr name="$1"')                   // re-typed android attr
         .replaceAll(/\s*<attr name="android:(\w+)"\s*\/>/) { s, a -> a in fwAttrs ? s : '' }             // > API 29 (lStar)
         .replaceAll(/\s*<item name="android:(\w+)">[^<]*<\/item>/) { s, a -> a in fwAttrs ? s : '' }
         .replaceAll(/\s+android:(\w+)="[^"]*"/) { s, a -> a in fwAttrs ? s : '' }
    ids.addAll((t =~ /@id\/([\w.]+)/).collect { it[1] })                                                 // forward @id refs
    o.setText(t, 'UTF-8')
  }
  dst
}
new File(work, 'res/ids/values').mkdirs()
new File(work, 'res/ids/values/ids.xml').text = "<resources>${ids.collect { "<item type=\"id\" name=\"$it\"/>\n" }.join()}</resources>"
def manifest = new File(base, 'src/main/AndroidManifest.xml'), apk = new File(work, 'resources.ap_'), assets = new File(base, 'src/main/assets')
run([aapt, 'package', '-f', '--auto-add-overlay', '-M', manifest, '-I', fw, '-F', apk, '-J', new File(work, 'gen').with { it.mkdirs(); it },
     '--output-text-symbols', work, *(assets.exists() ? ['-A', assets] : []), '-S', new File(base, 'src/main/res'),
     *(fixed + new File(work, 'res/ids')).collectMany { ['-S', it] }])

// 4. R.java: app package gets every symbol, each library package the symbols of its own R.txt; ids from aapt's R.txt.
def parseR = { File f -> def m = new LinkedHashMap(); f.eachLine { def p = it.split(' ', 4); if (p.size() == 4) m["${p[1]} ${p[2]}".toString()] = [p[0], p[3]] }; m }
def sym = parseR(new File(work, 'R.txt'))
def libR = libs.findAll { it.pkg && new File(it.dir, 'R.txt').length() }.collect { [pkg: it.pkg, r: parseR(new File(it.dir, 'R.txt'))] }
def styleables = [:].withDefault { [:] }   // union of every R.txt's attrs: ColorStateListItem_android_lStar gets lStar's real id
([sym] + libR*.r).each { m ->
  String cur; List arr
  m.each { k, v ->
    if (!k.startsWith('styleable ')) return
    def n = k.substring(10)
    if (v[0] == 'int[]') { cur = n; arr = v[1].replaceAll(/[{}\s]/, '').split(',').findAll().collect { Long.decode(it) as int }; return }
    if (!cur || !n.startsWith(cur + '_')) return
    def child = n.substring(cur.length() + 1), id = arr[v[1] as int]
    if (!m.is(sym) && !child.startsWith('android_')) id = sym["attr $child"]?.with { Long.decode(it[1]) as int }
    if (id != null) styleables[cur].putIfAbsent(child, id)
  }
}
styleables.each { s, children ->
  def sorted = (children.values() as TreeSet).toList()
  sym["styleable $s"] = ['int[]', '{ ' + sorted.collect { '0x' + Integer.toHexString(it) }.join(', ') + ' }']
  children.each { c, id -> sym["styleable ${s}_$c"] = ['int', sorted.indexOf(id).toString()] }
}
int spare = 0x7fff0000   // symbols only in dropped API 30+ resources: ids that resolve to nothing
libR.each { it.r.each { k, v -> if (!sym[k] && v[0] == 'int') sym[k] = ['int', '0x' + Integer.toHexString(spare++)] } }
def appPkg = (manifest.text =~ /package="([^"]+)"/)[0][1], gen = new File(target, 'generated-sources/r')
def packages = [(appPkg): sym.keySet()]
libR.each { packages.computeIfAbsent(it.pkg) { [] as LinkedHashSet }.addAll(it.r.keySet()) }
gen.deleteDir()
packages.each { pkg, keys ->
  def body = keys.findAll { sym[it] }.groupBy { it.split(' ')[0] }.collect { type, ks -> "  public static final class $type {\n" +
    ks.collect { "    public static final ${sym[it][0]} ${it.split(' ')[1]} = ${sym[it][1]};\n" }.join() + '  }\n' }.join()
  new File(gen, pkg.replace('.', '/') + '/R.java').with { it.parentFile.mkdirs(); it.text = "package $pkg;\npublic final class R {\n$body}\n" }
}
project.addCompileSourceRoot(gen.path)

// 5. Robolectric binary resources: this build's manifest, resources and assets.
new File(project.build.testOutputDirectory, 'com/android/tools/test_config.properties').with { it.parentFile.mkdirs()
  it.text = "android_merged_manifest=$manifest.absolutePath\nandroid_resource_apk=$apk.absolutePath\n" +
            "android_merged_assets=$assets.absolutePath\nandroid_custom_package=$appPkg\n" }
log.info("android: ${sel.size()} libraries, ${libs.size()} AARs, ${packages.size()} R classes, ${sym.size()} symbols")
