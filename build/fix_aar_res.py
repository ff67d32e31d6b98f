"""Rewrites a library's res/values*/ files into the forms that Debian's aapt (10.0.0) reads:
<id name="x"/> becomes <item type="id" name="x"/>, an attr named twice in one
declare-styleable is kept once, a framework attr is not given a format again, a dimen in percent is an item of format fraction, and android:lStar (API 31) is
left out of the styleables (resources.sh points its index at the app:lStar beside it), a layout
may name an id before the file that defines it ("@id/" becomes "@+id/")."""
import glob, re, sys

for path in glob.glob(sys.argv[1] + '/values*/*.xml'):
    text = open(path, encoding='utf-8').read()
    new = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)

    def dedupe(m):
        seen, out = set(), []
        for line in m.group(0).split('\n'):
            a = re.search(r'<attr name="([^"]+)"\s*/>', line)
            if a and a.group(1) in seen:
                continue
            if a:
                seen.add(a.group(1))
            out.append(line)
        return '\n'.join(out)

    new = re.sub(r'<declare-styleable.*?</declare-styleable>', dedupe, new, flags=re.S)
    new = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', new)
    new = new.replace('<attr name="android:lStar"/>', '')
    new = re.sub(r'<dimen name="([^"]+)">([0-9.]+%)</dimen>', r'<item name="\1" type="dimen" format="fraction">\2</item>', new)
    if new != text:
        open(path, 'w', encoding='utf-8').write(new)

for path in glob.glob(sys.argv[1] + '/layout*/*.xml'):
    text = open(path, encoding='utf-8').read()
    if '"@id/' in text:
        open(path, 'w', encoding='utf-8').write(text.replace('"@id/', '"@+id/'))

# framework-res.apk is API 29: resources for API 30 and later name framework resources it lacks
import shutil
for path in glob.glob(sys.argv[1] + '/*-v[0-9]*'):
    if int(re.search(r'-v(\d+)', path).group(1)) >= 30:
        shutil.rmtree(path)
