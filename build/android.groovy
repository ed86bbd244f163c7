// Android part of the Maven build, run by gmavenplus in generate-sources:
//  1. resolves build/android-libraries.txt with Gradle's rules (newest version of each group:artifact wins,
//     dependencyManagement of selected POMs raises versions, a missing .jar is tried as .aar, an empty
//     multiplatform root is followed by its -android / -jvm module) and puts the classes on the class paths;
//  2. unpacks the AARs and rewrites their res/ for Debian's aapt v1;
//  3. runs aapt over src/main/res and the libraries' res: target/resources.ap_ and the R classes;
//  4. lays out the sources to compile: src/main/java and stubs/ less the files named in build/left-out.txt;
//  5. writes Robolectric's test_config.properties.
import org.apache.maven.artifact.versioning.ComparableVersion
import org.eclipse.aether.RepositorySystem
import org.eclipse.aether.artifact.DefaultArtifact
import org.eclipse.aether.resolution.ArtifactDescriptorRequest
import org.eclipse.aether.resolution.ArtifactRequest

import groovy.xml.XmlSlurper
import java.nio.file.Files
import java.util.zip.ZipFile

File base = project.basedir
File target = new File(project.build.directory)
target.mkdirs()
RepositorySystem system = session.container.lookup(RepositorySystem)
def rsession = session.repositorySession
def repos = project.remoteProjectRepositories
def log = { String s -> println "[android] " + s }

// ---------- 1. resolution ----------
def roots = []
new File(base, 'build/android-libraries.txt').eachLine { String l ->
    l = l.trim()
    if (!l || l.startsWith('#')) return
    def (scope, coord) = l.split(/\s+/)
    def (g, a, v) = coord.split(':')
    roots << [scope, "$g:$a", v]
}
def cleanVersion = { String v ->
    if (v == null) return null
    v = v.trim()
    if (v.startsWith('[') || v.startsWith('(')) {
        def parts = v.substring(1, v.length() - 1).split(',', -1)
        v = parts[0].trim() ?: parts[-1].trim()
    }
    v
}
def newer = { String a, String b -> b == null || new ComparableVersion(a) > new ComparableVersion(b) }
def descriptors = [:]
def descriptor = { String ga, String v ->
    def key = "$ga:$v"
    if (!descriptors.containsKey(key)) {
        def (g, a) = ga.split(':')
        try {
            descriptors[key] = system.readArtifactDescriptor(rsession,
                    new ArtifactDescriptorRequest(new DefaultArtifact(g, a, 'jar', v), repos, null))
        } catch (Exception e) {
            log "no POM for $key: ${e.message}"
            descriptors[key] = null
        }
    }
    descriptors[key]
}
def files = [:]
def fileOf = { String ga, String v ->
    def key = "$ga:$v"
    if (!files.containsKey(key)) {
        def (g, a) = ga.split(':')
        files[key] = null
        for (ext in ['jar', 'aar']) {
            try {
                files[key] = system.resolveArtifact(rsession,
                        new ArtifactRequest(new DefaultArtifact(g, a, ext, v), repos, null)).artifact.file
                break
            } catch (Exception ignored) {
            }
        }
    }
    files[key]
}
def hasClasses = { File f ->
    if (f == null) return false
    new ZipFile(f).withCloseable { z ->
        if (f.name.endsWith('.aar')) {
            def e = z.getEntry('classes.jar')
            return e != null && e.size > 200
        }
        z.entries().any { it.name.endsWith('.class') }
    }
}

def selected = [:]
def scopes = [:]
boolean changed = true
def reached = []
while (changed) {
    changed = false
    def queue = new ArrayDeque()
    def seen = [] as Set
    def constraints = [:]
    scopes = [:]
    reached = []
    def want = { String ga, String v, String scope ->
        v = cleanVersion(v)
        if (v && newer(v, selected[ga])) { selected[ga] = v; changed = true }
        if (scopes[ga] != 'compile') scopes[ga] = scope
        queue << ga
    }
    roots.each { want(it[1], it[2], it[0]) }
    while (queue) {
        String ga = queue.poll()
        String scope = scopes[ga]
        if (!seen.add(ga + '|' + scope)) continue
        if (!reached.contains(ga)) reached << ga
        String v = selected[ga]
        def d = descriptor(ga, v)
        if (d == null) continue
        d.dependencies.each { dep ->
            if (dep.optional || dep.scope in ['test', 'provided', 'system']) return
            def art = dep.artifact
            want("${art.groupId}:${art.artifactId}", art.baseVersion, scope)
        }
        d.managedDependencies.each { dep ->
            def art = dep.artifact
            def cga = "${art.groupId}:${art.artifactId}"
            def cv = cleanVersion(art.baseVersion)
            if (cv && newer(cv, constraints[cga])) constraints[cga] = cv
        }
        def (g, a) = ga.split(':')
        if (!a.endsWith('-android') && !a.endsWith('-jvm') && !hasClasses(fileOf(ga, v))) {
            for (suffix in ['-android', '-jvm']) {
                if (fileOf("$g:$a$suffix", v) != null) { want("$g:$a$suffix", v, scope); break }
            }
        }
    }
    constraints.each { ga, v ->
        if (selected.containsKey(ga) && newer(v, selected[ga])) { selected[ga] = v; changed = true }
    }
}

// ---------- 2. artifacts on the class paths, AARs unpacked ----------
def handler = new org.apache.maven.artifact.handler.DefaultArtifactHandler('jar')
handler.addedToClasspath = true
handler.language = 'java'
def extra = [] as LinkedHashSet
def libraries = []   // [ga, dir] of unpacked AARs, in dependency order
File aarRoot = new File(target, 'aars')
def addJar = { String ga, String v, String scope, String classifier, File f ->
    def (g, a) = ga.split(':')
    def art = new org.apache.maven.artifact.DefaultArtifact(g, a, v, scope, 'jar', classifier, handler)
    art.file = f
    extra << art
}
reached.each { String ga ->
    String v = selected[ga]
    File f = fileOf(ga, v)
    if (f == null) return
    String scope = scopes[ga]
    if (f.name.endsWith('.aar')) {
        File dir = new File(aarRoot, ga.replace(':', '_') + '-' + v)
        if (!new File(dir, '.done').exists()) {
            dir.deleteDir(); dir.mkdirs()
            new ZipFile(f).withCloseable { z ->
                z.entries().each { e ->
                    if (e.directory) return
                    File out = new File(dir, e.name)
                    out.parentFile.mkdirs()
                    out.withOutputStream { o -> o << z.getInputStream(e) }
                }
            }
            new File(dir, '.done').text = ''
        }
        File cls = new File(dir, 'classes.jar')
        if (cls.exists()) addJar(ga, v, scope, null, cls)
        new File(dir, 'libs').listFiles()?.findAll { it.name.endsWith('.jar') }?.sort()?.each {
            addJar(ga, v, scope, 'libs-' + it.name.replace('.jar', ''), it)
        }
        libraries << [ga, dir]
    } else {
        addJar(ga, v, scope, null, f)
    }
}
def kept = project.resolvedArtifacts.findAll { a -> !extra.any { it.groupId == a.groupId && it.artifactId == a.artifactId } }
project.resolvedArtifacts = (kept + extra) as LinkedHashSet
log "${extra.size()} library jars on the class paths (${libraries.size()} AARs)"

// ---------- 3. resources for aapt v1 ----------
File resRoot = new File(target, 'aar-res')
def resDirs = []
libraries.reverse().each { ga, File dir ->
    File res = new File(dir, 'res')
    if (!res.isDirectory() || !res.list()) return
    File out = new File(resRoot, dir.name)
    if (!new File(out, '.done').exists()) {
        out.deleteDir()
        def macros = [:]
        res.eachFileRecurse { File f ->
            if (f.name.endsWith('.xml') && f.parentFile.name.startsWith('values')) {
                (f.text =~ /<macro name="([^"]+)">([^<]*)<\/macro>/).each { m -> macros[m[1]] = m[2] }
            }
        }
        res.eachDir { File sub ->
            def api = (sub.name =~ /-v(\d+)(-|$)/)
            if (api.find() && api.group(1).toInteger() > 29) return
            File subOut = new File(out, sub.name)
            subOut.mkdirs()
            sub.eachFile { File f ->
                File o = new File(subOut, f.name)
                if (!f.name.endsWith('.xml')) { Files.copy(f.toPath(), o.toPath()); return }
                String t = f.text
                t = t.replaceAll(/\s*<macro name="[^"]+">[^<]*<\/macro>/, '')
                macros.each { k, val -> t = t.replace('@macro/' + k, val) }
                t = t.replaceAll(/<id name="([^"]+)"\s*\/>/, '<item type="id" name="$1"/>')
                t = t.replaceAll(/<attr format="[^"]*" name="(android:[^"]+)"/, '<attr name="$1"')
                t = t.replaceAll(/<attr name="(android:[^"]+)" format="[^"]*"/, '<attr name="$1"')
                t = t.replaceAll(/<dimen name="([^"]+)">([^<]*%)<\/dimen>/, '<item type="dimen" format="fraction" name="$1">$2</item>')
                t = t.replaceAll(/\s*android:lStar="[^"]*"/, '')
                t = t.replaceAll(/\s*<attr name="android:lStar"\s*\/>/, '')
                if (!sub.name.startsWith('values')) t = t.replace('"@id/', '"@+id/')
                o.text = t
            }
        }
        new File(out, '.done').text = ''
    }
    resDirs << out
}
resDirs = resDirs.reverse()   // dependents before their dependencies: the first match wins in aapt

File frameworkRes = new File('/usr/share/android-framework-res/framework-res.apk')
File manifest = new File(base, 'src/main/AndroidManifest.xml')
// The merged manifest, as the manifest merger makes it: the app's, with the libraries' components
// (providers, services, receivers, activities, meta-data) joined by name; the libraries' tools:
// directives dropped and ${applicationId} set.
String ANDROID = 'http://schemas.android.com/apk/res/android', TOOLS = 'http://schemas.android.com/tools'
def dbf = javax.xml.parsers.DocumentBuilderFactory.newInstance()
dbf.namespaceAware = true
def merged = dbf.newDocumentBuilder().parse(manifest)
def app = merged.getElementsByTagName('application').item(0)
def elements = { node -> (0..<node.childNodes.length).collect { node.childNodes.item(it) }.findAll { it.nodeType == org.w3c.dom.Node.ELEMENT_NODE } }
def keyOf = { el -> el.tagName + ':' + el.getAttributeNS(ANDROID, 'name') }
def byKey = [:]
elements(app).each { byKey[keyOf(it)] = it }
libraries.each { ga, File dir ->
    File m = new File(dir, 'AndroidManifest.xml')
    def lapp = m.exists() ? dbf.newDocumentBuilder().parse(m).getElementsByTagName('application').item(0) : null
    if (lapp == null) return
    elements(lapp).each { el ->
        if (el.getAttributeNS(TOOLS, 'node') in ['remove', 'removeAll']) return
        def have = byKey[keyOf(el)]
        if (have == null) {
            have = merged.importNode(el, true)
            app.appendChild(have)
            byKey[keyOf(el)] = have
        } else {
            def names = elements(have).collect { keyOf(it) } as Set
            elements(el).findAll { !(keyOf(it) in names) }.each { have.appendChild(merged.importNode(it, true)) }
        }
    }
}
def tidy
tidy = { el ->
    def attrs = (0..<el.attributes.length).collect { el.attributes.item(it) }
    attrs.each { a ->
        if (a.namespaceURI == TOOLS || a.nodeName == 'xmlns:tools') el.removeAttributeNode(a)
        else if (a.value.contains('${applicationId}')) a.value = a.value.replace('${applicationId}', merged.documentElement.getAttribute('package'))
    }
    elements(el).each { tidy(it) }
}
tidy(merged.documentElement)
File mergedManifest = new File(target, 'AndroidManifest.xml')
def tf = javax.xml.transform.TransformerFactory.newInstance().newTransformer()
tf.setOutputProperty(javax.xml.transform.OutputKeys.INDENT, 'yes')
tf.transform(new javax.xml.transform.dom.DOMSource(merged), new javax.xml.transform.stream.StreamResult(mergedManifest))
File rOut = new File(target, 'generated-sources/r')
File rTxt = new File(target, 'r-txt')
rOut.deleteDir(); rOut.mkdirs(); rTxt.mkdirs()
def cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M', mergedManifest.path, '-I', frameworkRes.path,
           '-F', new File(target, 'resources.ap_').path, '-J', rOut.path, '--output-text-symbols', rTxt.path]
File appRes = new File(base, 'src/main/res')
// Data-binding layouts (a <layout> root with <data> variables) reach aapt as the data-binding compiler leaves
// them: the inner root alone, with the wrapper's namespaces; the binding classes are written in 3b.
File appResOut = new File(target, 'res-app')
appResOut.deleteDir()
if (appRes.isDirectory()) {
    appRes.eachFileRecurse { File f ->
        if (f.directory) return
        File o = new File(appResOut, appRes.toPath().relativize(f.toPath()).toString())
        o.parentFile.mkdirs()
        String t = f.name.endsWith('.xml') && f.parentFile.name.startsWith('layout') ? f.getText('UTF-8') : null
        def m = t == null ? null : t =~ /(?s)^(<\?xml[^>]*\?>)?\s*<layout\b([^>]*)>(.*)<\/layout>\s*$/
        if (m?.find()) {
            String ns = (m.group(2) =~ /xmlns:\w+="[^"]*"/).collect { it }.join(' ')
            String inner = m.group(3).replaceFirst(/(?s)<data\b[^>]*\/>|<data\b.*?<\/data>/, '').trim()
            inner = inner.replaceFirst(/^<([\w.]+)/) { all, tag -> "<$tag $ns" }.replaceAll(/\s+[\w:]+="@\{[^"]*\}"/, '')
            o.setText((m.group(1) ?: '') + '\n' + inner + '\n', 'UTF-8')
        } else Files.copy(f.toPath(), o.toPath())
    }
    cmd += ['-S', appResOut.path]
}
File assets = new File(base, 'src/main/assets')
if (assets.isDirectory()) cmd += ['-A', assets.path]
resDirs.each { cmd += ['-S', it.path] }
def proc = cmd.execute()
def err = new StringBuilder()
proc.consumeProcessOutput(err, err)
if (proc.waitFor() != 0) throw new RuntimeException("aapt failed:\n" + err)

// R classes: the app's own R packages are copies of the app's R; each library's R holds its own fields
def symbols = [:]
new File(rTxt, 'R.txt').eachLine { l ->
    def m = l =~ /^int (\w+) (\w+) (0x[0-9a-f]+)$/
    if (m.find()) symbols[m.group(1) + '/' + m.group(2)] = m.group(3)
}
String appPackage = 'com.fca.myconnect.iap'
File appR = new File(rOut, appPackage.replace('.', '/') + '/R.java')
// The tree's source file of a class, or null: what the build writes stands back where the tree holds its own.
def sourceOf = { String fq ->
    ['src/main/java', 'stubs'].collectMany { r -> ['.kt', '.java'].collect { "$r/${fq.replace('.', '/')}$it".toString() } }.find { new File(base, it).exists() }
}
def declared = { String fq -> sourceOf(fq) != null }
def inTree = { String pkg -> declared(pkg + '.R') }
new File(base, 'build/r-packages.txt').eachLine { String pkg ->
    pkg = pkg.trim()
    if (!pkg || pkg.startsWith('#') || pkg == appPackage || inTree(pkg)) return
    File o = new File(rOut, pkg.replace('.', '/') + '/R.java')
    o.parentFile.mkdirs()
    o.text = appR.text.replaceFirst(/package [\w.]+;/, "package $pkg;")
}
def written = [appPackage] as Set
libraries.each { ga, File dir ->
    File txt = new File(dir, 'R.txt')
    File man = new File(dir, 'AndroidManifest.xml')
    if (!txt.exists() || !man.exists()) return
    String pkg = (man.text =~ /package="([^"]+)"/).with { it.find() ? it.group(1) : null }
    if (!pkg || !written.add(pkg) || inTree(pkg)) return
    def types = [:].withDefault { [] }
    def styleables = [:]
    def lines = txt.readLines()
    lines.each { l ->
        def m = l =~ /^int (\w+) (\w+) (\S+)$/
        if (m.find() && m.group(1) != 'styleable') {
            types[m.group(1)] << "public static int ${m.group(2)} = ${symbols[m.group(1) + '/' + m.group(2)] ?: '0'};"
        }
        def s = l =~ /^int\[\] styleable (\w+) \{(.*)\}$/
        if (s.find()) styleables[s.group(1)] = s.group(2).split(',').collect { it.trim() }.findAll { it }
    }
    def children = [:].withDefault { [] }
    lines.each { l ->
        def m = l =~ /^int styleable (\w+) (\d+)$/
        if (m.find()) {
            String field = m.group(1)
            String parent = styleables.keySet().findAll { field.startsWith(it + '_') }.max { it.length() }
            if (parent) children[parent] << [field.substring(parent.length() + 1), m.group(2).toInteger()]
        }
    }
    styleables.each { name, ids ->
        def entries = children[name].collect { attr, idx ->
            String id = attr.startsWith('android_') ? ids[idx] : (symbols['attr/' + attr] ?: ids[idx])
            [attr, id]
        }.sort { Long.decode(it[1]) }
        types['styleable'] << "public static int[] $name = { ${entries.collect { it[1] }.join(', ')} };"
        entries.eachWithIndex { e, i -> types['styleable'] << "public static int ${name}_${e[0]} = $i;" }
    }
    File o = new File(rOut, pkg.replace('.', '/') + '/R.java')
    o.parentFile.mkdirs()
    o.withWriter { w ->
        w << "package $pkg;\n\npublic final class R {\n"
        types.each { t, fields ->
            w << "  public static final class $t {\n"
            fields.each { w << "    $it\n" }
            w << "  }\n"
        }
        w << "}\n"
    }
}

def leftOut = [] as Set
new File(base, 'build/left-out.txt').eachLine { String l ->
    l = l.trim()
    if (l && !l.startsWith('#')) leftOut << l
}

// ---------- 3b. view bindings: the build writes, from its layout, each *Binding class the code imports and the tree lacks ----------
File bindingOut = new File(target, 'generated-sources/binding')
bindingOut.deleteDir()
def wanted = [] as Set
['src/main/java', 'stubs'].each { String root ->
    File dir = new File(base, root)
    if (!dir.isDirectory()) return
    dir.eachFileRecurse { File f ->
        if (!(f.name.endsWith('.kt') || f.name.endsWith('.java'))) return
        String text = f.text
        (text =~ /(?m)^import\s+([a-z][\w.]*\.databinding\.[A-Z]\w*Binding)\b/).each { m -> wanted << m[1] }
        if (f.parentFile.name == 'databinding') {   // bindings of included layouts, named without an import
            String pkg = (text =~ /(?m)^package\s+([\w.]+)/).with { it.find() ? it.group(1) : null }
            if (pkg) (text =~ /\b([A-Z]\w*Binding)\b/).each { m -> wanted << pkg + '.' + m[1] }
        }
    }
}
def camel = { String s -> s.replaceAll(/_(\w)/) { all, c -> c.toUpperCase() } }
def viewClass = { String tag ->
    if (tag.contains('.')) return tag
    if (tag in ['View', 'ViewGroup', 'ViewStub', 'SurfaceView', 'TextureView']) return 'android.view.' + tag
    if (tag == 'WebView') return 'android.webkit.WebView'
    'android.widget.' + tag
}
// A binding is written only where its views' classes are built: a view class of the app's own that is
// left out (or that nothing declares) leaves the binding out too, and the files that use it.
def built = { String cls ->
    if (cls.startsWith('android.')) return true
    def src = sourceOf(cls)
    if (src) return !leftOut.contains(src)
    String pkgDir = cls.substring(0, cls.lastIndexOf('.')).replace('.', '/')   // a library's view: its package is not the tree's
    !['src/main/java', 'stubs'].any { new File(base, "$it/$pkgDir").isDirectory() }
}
// The id a layout node declares (android:id="@+id/x" or "@id/x"), or null.
def idOf = { node ->
    String id = node.attributes().find { k, v -> k.endsWith('id') && !k.contains('layout') }?.value
    (id?.startsWith('@+id/') || id?.startsWith('@id/')) ? id.substring(id.indexOf('/') + 1) : null
}
def specs = [:]   // fq -> [layout, rootType, merge, fields, variables, setters]
// Bindings named after a renamed class, not their layout: the data-binding mapper pairs each Impl with its layout.
def mapperLayouts = [:]
File mapper = new File(base, 'src/main/java/com/zaldetra/global/myuconnect/DataBinderMapperImpl.java')
if (mapper.exists()) (mapper.text =~ /"layout\/(\w+)_0"\.equals\(tag\)\) \{\s*(?:\/\/[^\n]*\n\s*)*return new (\w+Binding)Impl\b/).each { m -> mapperLayouts[m[2]] = m[1] }
String bindingPkg = 'com.zaldetra.global.myuconnect.databinding'
// The mapper's bindings that the tree doesn't hold are written as data bindings, with their Impl, even where no code imports them.
mapperLayouts.keySet().each { String b -> if (!declared("$bindingPkg.${b}Impl") && !declared("$bindingPkg.$b")) wanted << "$bindingPkg.$b".toString() }
// The mapper's Impl classes that the tree holds without their Binding, and builds: the Binding is the Impl's superclass,
// written as the data-binding compiler writes it: a field per view that the Impl's constructor hands on (named
// by the id of the view's slot: its entry in sViewsWithIds, its binding_N tag or its include in the layout,
// typed by the Impl's cast), a variable per setter that the Impl overrides.
def fromImpl = [:]   // name -> [layout, fields [type, name], variables [type, name]]
mapperLayouts.each { String b, String layout ->
    String isrc = sourceOf("$bindingPkg.${b}Impl")
    if (isrc == null || leftOut.contains(isrc) || declared("$bindingPkg.$b")) return
    File xml = new File(appRes, "layout/${layout}.xml")
    String text = new File(base, isrc).text
    def fqOf = { String t ->
        if (t.contains('.') || Character.isLowerCase(t.charAt(0)) || t in ['String', 'Boolean', 'Integer', 'Long', 'Double', 'Float', 'Object', 'CharSequence']) return t
        def imp = text =~ /(?m)^import\s+([\w.]+\.${t.replaceFirst(/<.*/, '')})\s*;/
        imp.find() ? imp.group(1) + t.substring(t.indexOf('<') < 0 ? t.length() : t.indexOf('<')) : "$bindingPkg.$t".toString()
    }
    def slotId = [:]
    (text =~ /sViewsWithIds\.put\(\s*(?:[\w.]+\.)?R\.id\.(\w+)\s*,\s*(\d+)\s*\)/).each { m -> slotId[m[2] as int] = m[1] }
    def includes = []   // [layout, id] of each include, in the layout's order
    if (xml.exists()) {
        def root = new XmlSlurper(false, true).parse(xml)
        if (root.name() == 'layout') root = root.children().find { it.name() != 'data' }
        if (idOf(root)) slotId.putIfAbsent(0, idOf(root))
        root.depthFirst().each { n ->
            String id = idOf(n)
            def tag = (n.attributes().find { k, v -> k.endsWith('tag') }?.value ?: '') =~ /^binding_(\d+)$/
            if (id && tag.find()) slotId.putIfAbsent(tag.group(1) as int, id)
            if (n.name() == 'include') includes << [n.@layout.toString().replaceFirst('@layout/', ''), id]
        }
    }
    (text =~ /setIncludes\(\s*\d+\s*,\s*new String\[\]\s*\{([^}]*)\}\s*,\s*new int\[\]\s*\{([^}]*)\}/).each { m ->
        def slots = m[2].split(',')*.trim()
        m[1].split(',')*.trim()*.replace('"', '').eachWithIndex { String inc, int i ->
            def hit = includes.find { it[0] == inc }
            if (hit) { includes.remove(hit); if (hit[1]) slotId[slots[i] as int] = hit[1] }
        }
    }
    def sup = text =~ /(?s)super\(\s*\w+\s*,\s*\w+\s*,\s*\d+\s*((?:,\s*\([\w.<>]+\)\s*\w+\[\d+\]\s*)*)\)\s*;/
    if (!sup.find()) return
    def fields = (sup.group(1) =~ /\(([\w.<>]+)\)\s*\w+\[(\d+)\]/).collect { m -> [fqOf(m[1]), slotId[m[2] as int] ? camel(slotId[m[2] as int]) : null] }
    def variables = (text =~ /public\s+void\s+set(\w+)\s*\(\s*(?:@\w+\s+)*([\w.<>?, ]+?)\s+\w+\s*\)\s*\{\s*this\.m\1\s*=/).collect { m -> [fqOf(m[2]), m[1]] }
    if (fields.any { it[1] == null }) { log "${b}Impl: a view handed to its Binding has no id in res/layout/${layout}.xml: ${b} not written"; return }
    def included = { String t -> t.startsWith(bindingPkg + '.') && t.endsWith('Binding') && !declared(t) }   // written below from its layout
    fields.findAll { included(it[0]) }.each { wanted << it[0] }
    def waiting = (fields + variables).collect { it[0].replaceFirst(/<.*/, '') }.findAll { !built(it) && !included(it) }
    if (waiting) { log "${b} waits on ${waiting.unique().join(', ')}"; return }
    fromImpl[b] = [layout, fields, variables]
}
def queue = new ArrayDeque(wanted.findAll { !declared(it) && !fromImpl.containsKey(it.substring(it.lastIndexOf('.') + 1)) })
while (queue) {
    String fq = queue.poll()
    if (specs.containsKey(fq)) continue
    String implSrc = fq.startsWith(bindingPkg + '.') ? sourceOf(fq + 'Impl') : null
    if (implSrc && !leftOut.contains(implSrc)) continue   // the superclass of an Impl in the build: written above, or not at all
    String pkg = fq.substring(0, fq.lastIndexOf('.'))
    String name = fq.substring(fq.lastIndexOf('.') + 1)
    String layout = mapperLayouts[name] ?: name.replaceFirst(/Binding$/, '').replaceAll(/([a-z0-9])([A-Z])/, '$1_$2').toLowerCase()
    File xml = new File(appRes, "layout/${layout}.xml")
    if (!xml.exists()) continue
    def root = new XmlSlurper(false, true).parse(xml)
    def variables = null   // a data-binding layout's <data>: [name, type] of each variable
    if (root.name() == 'layout') {
        variables = []
        root.data.variable.each { variables << [it.@name.toString(), it.@type.toString()] }
        root = root.children().find { it.name() != 'data' }
    }
    def fields = []   // [type, field, id, include-binding]
    def setters = []  // [variable, field, setter]
    def visit
    visit = { node ->
        String id = idOf(node)
        if (id) {
            if (node.name() == 'include') {
                String inc = node.@layout.toString().replaceFirst('@layout/', '')
                fields << ["$pkg.${camel('_' + inc)}Binding".toString(), camel(id), id, true]
            } else if (node.name() != 'fragment') {
                fields << [viewClass(node.name()), camel(id), id, false]
                // an attribute bound to a variable as a whole ("@{adapter}") goes to the view's setter of its name
                node.attributes().each { k, v -> def e = v =~ /^@\{(\w+)\}$/; if (e.find()) setters << [e.group(1), camel(id), 'set' + camel('_' + k.replaceFirst(/^.*[:}]/, ''))] }
            }
        }
        node.children().each { visit(it) }
    }
    boolean merge = root.name() == 'merge'
    if (!merge && idOf(root)) fields << [viewClass(root.name()), camel(idOf(root)), idOf(root), false]   // a root with an id is a field too
    root.children().each { visit(it) }
    fields = fields.unique { it[1] }
    String rootType = merge ? 'android.view.View' : viewClass(root.name())
    if (!(built(rootType) && fields.every { it[3] || built(it[0]) } && (variables ?: []).every { built(it[1]) })) continue
    specs[fq] = [layout, rootType, merge, fields, variables, setters]
    fields.findAll { it[3] && !declared(it[0]) }.each { queue << it[0] }   // bindings of included layouts
}
boolean dropped = true
while (dropped) {
    def gone = specs.findAll { fq, sp -> sp[3].any { it[3] && !specs.containsKey(it[0]) && !(declared(it[0]) && built(it[0])) && !fromImpl.containsKey(it[0].substring(it[0].lastIndexOf('.') + 1)) } }.keySet()
    dropped = !gone.isEmpty()
    gone.each { specs.remove(it) }
}
// An Impl's superclass whose included layouts got no binding is not written either.
fromImpl.removeAll { String b, spec -> spec[1].any { it[0].startsWith(bindingPkg + '.') && it[0].endsWith('Binding') && !declared(it[0]) && !specs.containsKey(it[0]) } }
fromImpl.each { String b, spec ->
    def (String layout, List fields, List variables) = spec
    File o = new File(bindingOut, "${bindingPkg.replace('.', '/')}/${b}.java")
    o.parentFile.mkdirs()
    o.withWriter { w ->
        w << "package $bindingPkg;\n\n// Written by the build: the superclass of the tree's ${b}Impl, for res/layout/${layout}.xml.\n"
        w << "public abstract class $b extends androidx.databinding.ViewDataBinding {\n"
        fields.each { t, f -> w << "  @androidx.annotation.NonNull\n  public final $t $f;\n" }
        variables.each { t, v -> w << "  @androidx.annotation.Nullable\n  protected $t m$v;\n" }
        w << "  protected $b(Object _bindingComponent, android.view.View _root, int _localFieldCount${fields.collect { t, f -> ", $t $f" }.join('')}) {\n"
        w << "    super(_bindingComponent, _root, _localFieldCount);\n"
        fields.each { t, f -> w << "    this.$f = $f;\n" }
        w << "  }\n"
        variables.each { t, v ->
            w << "  public abstract void set$v(@androidx.annotation.Nullable $t ${v[0].toLowerCase() + v.substring(1)});\n"
            w << "  @androidx.annotation.Nullable\n  public $t get$v() { return m$v; }\n"
        }
        w << "  @androidx.annotation.NonNull\n  public static $b inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {\n"
        w << "    return inflate(inflater, null, false);\n  }\n"
        w << "  @androidx.annotation.NonNull\n  public static $b inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {\n"
        w << "    return androidx.databinding.ViewDataBinding.<$b>inflateInternal(inflater, com.fca.myconnect.iap.R.layout.$layout, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());\n  }\n"
        w << "  public static $b bind(@androidx.annotation.NonNull android.view.View view) {\n"
        w << "    return ($b) bind(androidx.databinding.DataBindingUtil.getDefaultComponent(), view, com.fca.myconnect.iap.R.layout.$layout);\n  }\n}\n"
    }
}
log "${fromImpl.size()} data bindings written as the superclasses of the tree's Impl classes"
int bindings = 0
specs.each { String fq, sp ->
    def (String layout, String rootType, boolean merge, List fields, List variables, List setters) = sp
    String pkg = fq.substring(0, fq.lastIndexOf('.'))
    String name = fq.substring(fq.lastIndexOf('.') + 1)
    File o = new File(bindingOut, "${pkg.replace('.', '/')}/${name}.java")
    o.parentFile.mkdirs()
    boolean mapped = pkg == bindingPkg && mapperLayouts.containsKey(name)
    boolean data = variables != null || mapped
    variables = variables ?: []
    String lookups = fields.collect { t, f, id, inc -> inc ? ", ${t}.bind(rootView.findViewById(com.fca.myconnect.iap.R.id.$id))" : ", rootView.findViewById(com.fca.myconnect.iap.R.id.$id)" }.join('')
    String component = data ? 'androidx.databinding.DataBindingComponent component, ' : ''
    o.withWriter { w ->
        w << "package $pkg;\n\n// Written by the build from res/layout/${layout}.xml (${data ? 'data binding: its layout binds no expression beyond whole variables' : 'view binding'}).\n"
        w << "public ${mapped ? '' : 'final '}class $name ${data ? 'extends androidx.databinding.ViewDataBinding' : 'implements androidx.viewbinding.ViewBinding'} {\n"
        w << "  private final $rootType rootView;\n"
        fields.each { w << "  public final ${it[0]} ${it[1]};\n" }
        variables.each { String v, String t -> w << "  private $t m${v.capitalize()};\n" }
        w << "  ${mapped ? 'protected' : 'private'} $name($component$rootType rootView${fields.collect { ", ${it[0]} ${it[1]}" }.join('')}) {\n"
        if (data) w << "    super(component, rootView, 0);\n"
        w << "    this.rootView = rootView;\n"
        fields.each { w << "    this.${it[1]} = ${it[1]};\n" }
        w << "  }\n  @Override public $rootType getRoot() { return rootView; }\n"
        variables.each { String v, String t ->
            String apply = setters.findAll { it[0] == v }.collect { " ${it[1]}.${it[2]}(value);" }.join('')
            w << "  public void set${v.capitalize()}($t value) { m${v.capitalize()} = value;$apply }\n"
            w << "  public $t get${v.capitalize()}() { return m${v.capitalize()}; }\n"
        }
        if (data) {   // no expression beyond whole variables: nothing to observe
            w << "  @Override protected void executeBindings() { }\n  @Override public boolean hasPendingBindings() { return false; }\n"
            w << "  @Override public void invalidateAll() { }\n  @Override public boolean setVariable(int id, Object value) { return false; }\n"
            w << "  @Override protected boolean onFieldChange(int id, Object object, int fieldId) { return false; }\n"
        }
        if (!merge) {
            w << "  public static $name inflate(android.view.LayoutInflater inflater) { return inflate(inflater, null, false); }\n"
            w << "  public static $name inflate(android.view.LayoutInflater inflater, android.view.ViewGroup parent, boolean attachToParent) {\n"
            w << "    android.view.View root = inflater.inflate(com.fca.myconnect.iap.R.layout.$layout, parent, false);\n"
            w << "    if (attachToParent) parent.addView(root);\n    return bind(root);\n  }\n"
        } else {
            w << "  public static $name inflate(android.view.LayoutInflater inflater, android.view.ViewGroup parent) {\n"
            w << "    inflater.inflate(com.fca.myconnect.iap.R.layout.$layout, parent);\n    return bind(parent);\n  }\n"
        }
        w << "  public static $name bind(android.view.View rootView) {\n"
        w << "    return new $name(${data ? 'null, ' : ''}${merge ? 'rootView' : "($rootType) rootView"}$lookups);\n  }\n}\n"
    }
    if (mapped) {   // what the mapper builds for the layout's tag
        new File(o.parentFile, "${name}Impl.java").text = "package $pkg;\n\n// Written by the build: the binding that the data-binding mapper builds for res/layout/${layout}.xml.\n" +
            "public class ${name}Impl extends $name {\n  public ${name}Impl(androidx.databinding.DataBindingComponent component, android.view.View rootView) {\n" +
            "    super(component, ${merge ? 'rootView' : "($rootType) rootView"}$lookups);\n  }\n}\n"
    }
    bindings++
}
// The mapper's Impl classes that the tree lacks beside a Binding it holds: each view of the Binding's
// constructor is looked up by the id its name comes from; each variable's setter keeps the value.
int impls = 0
mapperLayouts.each { String b, String layout ->
    String bsrc = sourceOf("$bindingPkg.$b")
    if (declared("$bindingPkg.${b}Impl") || bsrc == null || leftOut.contains(bsrc)) return
    File xml = new File(appRes, "layout/${layout}.xml")
    if (!xml.exists()) return
    def ids = [:]   // field name -> [id, include]
    def collect
    collect = { node ->
        String id = idOf(node)
        if (id) {
            ids[camel(id)] = [id, node.name() == 'include']
        }
        node.children().each { collect(it) }
    }
    collect(new XmlSlurper(false, true).parse(xml))
    String text = new File(base, bsrc).text
    def ctor = text =~ /(?s)public\s+$b\s*\((.*?)\)\s*\{/
    if (!ctor.find()) return
    def params = ctor.group(1).replaceAll(/@\w+\s+/, '').split(',').collect { it.trim() }.drop(3).collect { String p ->
        int sp = p.lastIndexOf(' ')
        [p.substring(0, sp).trim(), p.substring(sp + 1)]
    }
    def fqOf = { String t ->   // a simple type name of the Binding's file, by its imports (else its own package)
        if (t.contains('.') || Character.isLowerCase(t.charAt(0)) || t in ['String', 'Boolean', 'Integer', 'Long', 'Double', 'Float', 'Object', 'CharSequence']) return t
        def imp = text =~ /(?m)^import\s+([\w.]+\.${t.replaceFirst(/<.*/, '')})\s*;/
        imp.find() ? imp.group(1) + t.substring(t.indexOf('<') < 0 ? t.length() : t.indexOf('<')) : "$bindingPkg.$t".toString()
    }
    String args = params.collect { String t, String n ->
        def hit = ids[n]
        if (hit == null) return ', null'
        String find = "rootView.findViewById(com.fca.myconnect.iap.R.id.${hit[0]})"
        hit[1] ? ", ${fqOf(t)}.bind($find)" : ", $find"
    }.join('')
    String setters = (text =~ /public\s+abstract\s+void\s+set(\w+)\s*\(\s*(?:@\w+\s+)*([\w.<>?, ]+?)\s+(\w+)\s*\)\s*;/).collect { m ->
        String field = text.contains(" m${m[1]};") ? "m${m[1]} = ${m[3]};" : ''
        "  @Override public void set${m[1]}(${fqOf(m[2])} ${m[3]}) { $field }\n"
    }.join('')
    File o = new File(bindingOut, "${bindingPkg.replace('.', '/')}/${b}Impl.java")
    o.parentFile.mkdirs()
    o.text = "package $bindingPkg;\n\n// Written by the build: the binding that the data-binding mapper builds for res/layout/${layout}.xml, whose layout binds no expression.\n" +
        "public class ${b}Impl extends $b {\n  public ${b}Impl(androidx.databinding.DataBindingComponent component, android.view.View rootView) {\n" +
        "    super(component, rootView, 0$args);\n  }\n$setters" +
        "  @Override protected void executeBindings() { }\n  @Override public boolean hasPendingBindings() { return false; }\n" +
        "  @Override public void invalidateAll() { }\n  @Override public boolean setVariable(int id, Object value) { return false; }\n" +
        "  @Override protected boolean onFieldChange(int id, Object object, int fieldId) { return false; }\n}\n"
    impls++
}
log "$impls data-binding Impl classes written beside the tree's bindings"
// The data-binding compiler's component interface: empty, as every @BindingAdapter of the tree is static.
if (!declared('androidx.databinding.DataBindingComponent')) {
    File dbc = new File(bindingOut, 'androidx/databinding/DataBindingComponent.java')
    dbc.parentFile.mkdirs()
    dbc.text = "package androidx.databinding;\n\n// Written by the build (data binding): no binding adapter of the app needs an instance.\npublic interface DataBindingComponent {\n}\n"
}
log "$bindings view binding classes written from layouts"

// ---------- 4. the sources to compile ----------
File srcBuild = new File(target, 'src-build')
srcBuild.deleteDir()
int count = 0
['src/main/java', 'stubs'].each { String root ->
    File dir = new File(base, root)
    if (!dir.isDirectory()) return
    dir.eachFileRecurse { File f ->
        if (f.directory || !(f.name.endsWith('.kt') || f.name.endsWith('.java'))) return
        String rel = base.toPath().relativize(f.toPath()).toString()
        if (leftOut.contains(rel)) return
        File link = new File(srcBuild, dir.toPath().relativize(f.toPath()).toString())
        link.parentFile.mkdirs()
        Files.createSymbolicLink(link.toPath(), f.toPath())
        count++
    }
}
project.compileSourceRoots.clear()
project.addCompileSourceRoot(srcBuild.path)
project.addCompileSourceRoot(rOut.path)
project.addCompileSourceRoot(bindingOut.path)
log "$count source files to compile, ${leftOut.size()} left out"

// ---------- 5. Robolectric ----------
File config = new File(target, 'test-classes/com/android/tools/test_config.properties')
config.parentFile.mkdirs()
config.text = """android_resource_apk=${new File(target, 'resources.ap_').path}
android_merged_manifest=${mergedManifest.path}
android_custom_package=$appPackage
"""
