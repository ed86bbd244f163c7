#!/usr/bin/env python3
# Recomputes build/left-out.txt: compiles the whole tree (mvn -o compile), leaves out each file with an error
# and each file importing a name that only left-out files declare, and repeats until the build compiles.
# Usage: python3 build/left-out.py . [--from-current]   (--from-current: start from the list as it is)
#        python3 build/left-out.py . --chain FILE...   prints the left-out files FILE needs (imports and
#        names of its own package that only left-out files declare), which come in only together with it
#        python3 build/left-out.py . --chain FILE... --tangle   compiles the tree once with those files in
#        (build/left-out.txt is restored) and prints their errors per file (all in target/tangle-errors.txt)
#        The chain skips the files of build/chain-skip.txt: files that only its name matching reaches, which nothing calls,
#        and starts also from those of build/chain-extra.txt: files that the chain needs in ways its matching can't see
#        (views that only layouts name, Koin injector classes).
import os, re, subprocess, sys, time, shutil
DECL_KT = re.compile(r'^(?:(?:public|internal|private|protected|data|sealed|abstract|open|enum|annotation|inline|value|fun|expect|actual|inner|const|external|operator|infix|suspend|tailrec)\s+)*(?:class|interface|object|typealias|fun|val|var)\s+(?:<[^>]*>\s*)?(?:[\w.<>?, ]+\.)?`?(\w+)`?', re.M)
DECL_JAVA = re.compile(r'^(?:(?:public|private|protected|abstract|final|static|sealed|non-sealed|strictfp)\s+)*(?:class|interface|enum|record|@interface)\s+(\w+)(?![\w$])', re.M)
PKG = re.compile(r'^\s*package\s+([\w.]+)', re.M)
IMP = re.compile(r'^\s*import\s+(?:static\s+)?([\w.]+)(?:\s+as\s+\w+)?\s*;?\s*$', re.M)

def index(files):
    decl = {}     # fqname -> set(files)
    imports = {}  # file -> list of fq
    for f in files:
        try:
            t = open(f, encoding='utf-8', errors='replace').read()
        except OSError:
            continue
        m = PKG.search(t)
        pkg = m.group(1) if m else ''
        names = (DECL_KT if f.endswith('.kt') else DECL_JAVA).findall(t)
        for n in names:
            decl.setdefault(pkg + '.' + n if pkg else n, set()).add(f)
        imports[f] = IMP.findall(t)
    return decl, imports

def declared_prefix(fq, decl):
    # the longest prefix of an imported name that the tree declares, or None
    parts = fq.split('.')
    return next(('.'.join(parts[:k]) for k in range(len(parts), 0, -1) if '.'.join(parts[:k]) in decl), None)

def closure(files, left, decl, imports):
    left = set(left)
    changed = True
    while changed:
        changed = False
        for f in files:
            if f in left:
                continue
            for fq in imports.get(f, ()):
                hit = declared_prefix(fq, decl)
                if hit and decl[hit] <= left:
                    left.add(f)
                    changed = True
                    break
    return left

wt = os.path.abspath(sys.argv[1])
os.chdir(wt)
header = "# Source files the build leaves out for now (paths from the project root). The list only shrinks.\n"
allsrc = set()
for root in ('src/main/java', 'stubs'):
    for d, _, fs in os.walk(root):
        for f in fs:
            if f.endswith('.kt') or f.endswith('.java'):
                allsrc.add(os.path.join(d, f))
left = set()
if '--from-current' in sys.argv:
    left = {l.strip() for l in open('build/left-out.txt') if l.strip() and not l.startswith('#')} & allsrc
pat = re.compile(r'/target/src-build/(\S+?\.(?:kt|java))(?::\d+|:\[\d+)')
def src_of(rel):
    for root in ('src/main/java', 'stubs'):
        p = os.path.join(root, rel)
        if p in allsrc:
            return p
    return None
decl, imports = index(sorted(allsrc))
if '--chain' in sys.argv:
    left = {l.strip() for l in open('build/left-out.txt') if l.strip() and not l.startswith('#')} & allsrc
    text = {f: open(f, encoding='utf-8', errors='replace').read() for f in allsrc}
    bypkg = {}   # package -> simple name -> files declaring it
    for fq, fs in decl.items():
        p, _, n = fq.rpartition('.')
        bypkg.setdefault(p, {}).setdefault(n, set()).update(fs)
    piece = re.compile(r'\.\d+\.(kt|java)$')
    def whole(fs):   # a name that a file X declares and a piece X.N repeats: X is the one that is needed
        return {g for g in fs if not piece.search(g)} or fs
    def needs(f):
        out = set()
        for fq in imports.get(f, ()):
            hit = declared_prefix(fq, decl)
            if hit and decl[hit] <= left: out |= whole(decl[hit])
        m = PKG.search(text[f])
        names = bypkg.get(m.group(1) if m else '', {})
        for w in set(re.findall(r'\b[A-Za-z_]\w*\b', text[f])) & names.keys():
            if names[w] <= left: out |= whole(names[w])
        return out & left - skip
    skip = {l.split()[0] for l in open('build/chain-skip.txt') if l.strip() and not l.startswith('#')} if os.path.exists('build/chain-skip.txt') else set()
    seen, stack = set(), [a for a in sys.argv[sys.argv.index('--chain') + 1:] if not a.startswith('--')]
    if os.path.exists('build/chain-extra.txt'):
        stack += [l.split()[0] for l in open('build/chain-extra.txt') if l.strip() and not l.startswith('#')]
    while stack:
        f = stack.pop()
        if f not in seen:
            seen.add(f)
            stack.extend(needs(f) - seen)
    if '--tangle' not in sys.argv:
        print('\n'.join(sorted(seen)))
        sys.exit(0)
    # --tangle: compiles the tree once with these files in and prints the errors per file (target/tangle-errors.txt)
    saved = open('build/left-out.txt').read()
    try:
        with open('build/left-out.txt', 'w') as f:
            f.write(header + ''.join(p + '\n' for p in sorted(left - seen)))
        out = subprocess.run(['mvn', '-o', '-B', 'compile'], capture_output=True, text=True).stdout
    finally:
        open('build/left-out.txt', 'w').write(saved)
    errs = sorted({l for l in out.splitlines() if l.startswith('[ERROR]') and pat.search(l)})
    open('target/tangle-errors.txt', 'w').write('\n'.join(errs) + '\n')
    count = {}
    for l in errs:
        f = pat.search(l).group(1)
        count[f] = count.get(f, 0) + 1
    print(f'{len(errs)} errors in {len(count)} of the {len(seen)} files')
    for f, n in sorted(count.items(), key=lambda kv: -kv[1]):
        print(f'{n:6d} {f}')
    sys.exit(0)
it = 0
while True:
    it += 1
    with open('build/left-out.txt', 'w') as f:
        f.write(header + ''.join(p + '\n' for p in sorted(left)))
    shutil.rmtree('target/classes', ignore_errors=True)
    shutil.rmtree('target/kotlin-ic', ignore_errors=True)
    t = time.time()
    r = subprocess.run(['mvn', '-o', '-B', 'compile'], capture_output=True, text=True)
    out = r.stdout + r.stderr
    open('target/left-out-last.log', 'w').write(out)
    bad = set()
    for line in out.splitlines():
        if 'ERROR' in line or line.startswith('e:'):
            for m in pat.finditer(line):
                s = src_of(m.group(1))
                if s: bad.add(s)
    bad -= left
    print(f'iteration {it}: {time.time()-t:.0f}s rc={r.returncode} new failing files={len(bad)} left out={len(left)}', flush=True)
    if r.returncode == 0:
        break
    if not bad:
        print('build fails with no file to leave out; see target/left-out-last.log', flush=True)
        sys.exit(1)
    left |= bad
    n0 = len(left)
    left = closure(sorted(allsrc), left, decl, imports)
    print(f'  import closure added {len(left)-n0}', flush=True)
print(f'done: {len(allsrc)-len(left)} of {len(allsrc)} files compile', flush=True)
