"""Recomputes the default build's list: the first commit's Java files that compile together with
everything they use, from a full-tree check's logs (run build/fullcheck.sh first). Writes the list
into pom.xml's <includes> (between the 'default build' comments) after javac confirms it.
    python3 build/stage.py [LOGDIR]      (LOGDIR: where fullcheck wrote its logs; default target)"""
import collections, os, re, subprocess, sys

root = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
os.chdir(root)
logdir = sys.argv[1] if len(sys.argv) > 1 else 'target'
first = subprocess.run(['git', 'rev-list', '--max-parents=0', 'HEAD'], capture_output=True, text=True).stdout.split()[-1]
first_files = {p[len('src/main/java/'):] for p in subprocess.run(['git', 'ls-tree', '-r', '--name-only', first],
               capture_output=True, text=True).stdout.split() if p.startswith('src/main/java/')}

files, pkgclasses = {}, collections.defaultdict(set)
for sr in ['src/main/java', 'stubs']:
    for d, _, fs in os.walk(sr):
        for f in fs:
            name, _, ext = f.partition('.')
            if ext in ('java', 'kt'):
                pkg = os.path.relpath(d, sr).replace('/', '.').strip('.')
                files[(pkg + '.' if pkg else '') + name] = os.path.join(d, f)
                pkgclasses[pkg].add(name)

err = set()
for lf in ['fullcheck-java.log', 'fullcheck-kotlin.log']:
    for m in re.finditer(r'^(/?[^\s:]+\.(?:java|kt)):[\d:]*\s*error', open(os.path.join(logdir, lf), errors='replace').read(), re.M):
        err.add(os.path.relpath(m.group(1), root))

ident, qual = re.compile(r'\b([A-Z]\w*)\b'), re.compile(r'\b((?:[a-z_]\w*\.)+[A-Za-z_]\w*)\b')
users = collections.defaultdict(set)
for fq, p in files.items():
    t = re.sub(r'//[^\n]*|/\*.*?\*/', '', open(p, errors='replace').read(), flags=re.S)
    pkg, names, deps = fq.rpartition('.')[0], set(ident.findall(t)), set()
    for imp, star in re.findall(r'^import\s+(?:static\s+)?([\w.]+?)(\.\*)?\s*;?\s*$', t, re.M):
        if star:
            deps |= {imp + '.' + n for n in pkgclasses.get(imp, ()) if n in names}
        else:
            parts = imp.split('.')
            deps |= {next(('.'.join(parts[:i]) for i in range(len(parts), 0, -1) if '.'.join(parts[:i]) in files), None)}
    deps |= {pkg + '.' + n for n in names if n in pkgclasses.get(pkg, ())}
    for q in qual.findall(t):
        parts = q.split('.')
        deps |= {next(('.'.join(parts[:i]) for i in range(len(parts), 1, -1) if '.'.join(parts[:i]) in files), None)}
    for d in deps - {None, fq}:
        users[d].add(fq)

bad = [fq for fq, p in files.items() if p in err]
seen = set(bad)
while bad:
    for u in users[bad.pop()] - seen:
        seen.add(u)
        bad.append(u)
ok = sorted(os.path.relpath(files[fq], 'src/main/java') for fq in files
            if fq not in seen and files[fq].startswith('src/main/java/'))
ok = [f for f in ok if f in first_files and f.endswith('.java')]

cp = os.path.join(logdir, 'fullcheck', 'kotlin') + ':target/libclasses:' + open('target/classpath.txt').read().strip()
rdir = os.path.join(logdir, 'fullcheck', 'r')
while ok:
    out = subprocess.run(['javac', '-J-Xmx3g', '-encoding', 'UTF-8', '--release', '17', '-proc:none', '-nowarn',
                          '-Xmaxerrs', '100000', '-implicit:class', '-sourcepath', 'src/main/java:stubs:' + rdir,
                          '-cp', cp, '-d', os.path.join(logdir, 'stage-out')] + ['src/main/java/' + f for f in ok],
                         capture_output=True, text=True).stderr
    failed = {m[len('src/main/java/'):] for m in re.findall(r'^(src/main/java/\S+?\.java):\d+: error', out, re.M)}
    if not failed:
        break
    names = {os.path.basename(f)[:-5] for f in failed}
    ok = [f for f in ok if f not in failed and not any(re.search(r'\b' + re.escape(n) + r'\b',
          open('src/main/java/' + f, errors='replace').read()) for n in names)]

keep = ['com/velbevik/MtripApplication.java'] + [f for f in ok if f != 'com/velbevik/MtripApplication.java']
pom = open('pom.xml').read()
inc = '\n'.join('                        <include>%s</include>' % f for f in keep)
pom = re.sub(r'(<!-- default build: begin -->\n).*?(\n\s*<!-- default build: end -->)',
             lambda m: m.group(1) + inc + m.group(2), pom, flags=re.S)
open('pom.xml', 'w').write(pom)
print(len(keep), 'files in the default build')
