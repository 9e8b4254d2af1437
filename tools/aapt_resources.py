#!/usr/bin/env python3
"""Runs Debian's aapt (v1) over the app's resources and those of the AARs it depends on.

aapt v1 can't read some AAR resources as they come, so each library's res/ is copied to
target/libres and mended on the way: <id name=x/> becomes <item type="id" name=x/>, aapt2
macros are replaced by their values, attributes newer than the framework it compiles against
are dropped, and folders for API 31 and up are left out. R classes are generated for the app
(org.peltalia), the app's own other R packages and every library package whose classes read R,
and compiles them into target/classes.
Usage: aapt_resources.py BASEDIR BUILD_DIR FRAMEWORK_APK EXTRA_APP_PACKAGES
"""
import os, re, shutil, subprocess, sys, zipfile

base, build, framework, app_packages = sys.argv[1:5]
# Attributes the API 29 framework does not know; aapt v1 refuses them.
NEW_ATTRS = ('lStar', 'fontVariationSettings', 'windowSplashScreen', 'preferKeepClear', 'dialogCornerRadius')

COMPAT_ATTRS = set()

def mend_values(text):
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<id name="([^"]+)"\s*>\s*</id>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<dimen name="([^"]+)">([\d.]+%)</dimen>', r'<item name="\1" type="dimen" format="fraction">\2</item>', text)
    text = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', text)
    text = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', text)
    for attr in NEW_ATTRS:
        text = re.sub(r'\s*<item name="android:%s[^"]*">[^<]*</item>' % attr, '', text)
        # A styleable keeps its index for such an attribute, under a local attribute of the same
        # field name, so library code that reads the index finds it (and gets the default).
        for name in re.findall(r'<attr name="android:(%s\w*)"' % attr, text):
            COMPAT_ATTRS.add(name)
        text = re.sub(r'<attr name="android:(%s\w*)"\s*(/>|>\s*</attr>)' % attr, r'<attr name="android_\1"/>', text)
    def dedupe(m):
        seen, out = set(), []
        for line in m.group(0).split('\n'):
            key = re.match(r'\s*<attr name="([^"]+)"\s*/>\s*$', line)
            if key and key.group(1) in seen:
                continue
            if key:
                seen.add(key.group(1))
            out.append(line)
        return '\n'.join(out)
    return re.sub(r'<declare-styleable.*?</declare-styleable>', dedupe, text, flags=re.S)

def mend_file(text):
    text = text.replace('"@id/', '"@+id/')
    for attr in NEW_ATTRS:
        text = re.sub(r'\s+android:%s\w*="[^"]*"' % attr, '', text)
    return text

libres = os.path.join(build, 'libres')
shutil.rmtree(libres, ignore_errors=True)
res_dirs, lib_packages = [], {}
aars = os.path.join(build, 'aars')
for aar in sorted(os.listdir(aars)):
    if not aar.endswith('.aar'):
        continue
    with zipfile.ZipFile(os.path.join(aars, aar)) as z:
        manifest = z.read('AndroidManifest.xml').decode()
        package = re.search(r'package="([^"]+)"', manifest).group(1)
        names = [n for n in z.namelist() if n.startswith('res/') and not n.endswith('/')]
        if not names:
            continue
        lib_packages[package] = aar
        root = os.path.join(libres, aar[:-4])
        macros = {}
        for n in names:
            if n.startswith('res/values') and n.endswith('.xml'):
                macros.update(re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', z.read(n).decode('utf-8')))
        for n in names:
            folder = n.split('/')[1]
            if re.search(r'-v(3[1-9])\b', folder):
                continue
            data = z.read(n)
            if n.endswith('.xml'):
                text = data.decode('utf-8')
                text = re.sub(r'@macro/(\w+)', lambda m: macros[m.group(1)].strip(), text)
                text = mend_values(text) if folder.startswith('values') else mend_file(text)
                data = text.encode('utf-8')
            path = os.path.join(root, n)
            os.makedirs(os.path.dirname(path), exist_ok=True)
            with open(path, 'wb') as f:
                f.write(data)
        res_dirs.append(os.path.join(root, 'res'))

compat = os.path.join(libres, '_compat', 'res', 'values')
os.makedirs(compat)
with open(os.path.join(compat, 'attrs.xml'), 'w') as f:
    f.write('<resources>\n' + ''.join('    <attr name="android_%s" format="float|dimension|boolean|string|reference"/>\n' % a
                                      for a in sorted(COMPAT_ATTRS)) + '</resources>\n')
res_dirs.append(os.path.dirname(compat))

# Library packages whose compiled classes read their R.
used = set()
classes = os.path.join(build, 'classes')
pattern = re.compile(rb'L?([a-z][\w/]*)/R\$[a-z]+')
for aar in os.listdir(aars):
    if aar.endswith('.aar.jar'):
        with zipfile.ZipFile(os.path.join(aars, aar)) as z:
            for n in z.namelist():
                if n.endswith('.class'):
                    for m in pattern.findall(z.read(n)):
                        used.add(m.decode().replace('/', '.'))
extra = [p for p in app_packages.split(':') if p] + sorted(p for p in lib_packages if p in used)

gen = os.path.join(build, 'generated-sources', 'r')
shutil.rmtree(gen, ignore_errors=True)
os.makedirs(gen)
cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
       '-M', os.path.join(base, 'src/main/AndroidManifest.xml'), '-S', os.path.join(base, 'src/main/res')]
for d in res_dirs:
    cmd += ['-S', d]
assets = os.path.join(base, 'src/main/assets')
if os.path.isdir(assets):
    cmd += ['-A', assets]
cmd += ['-I', framework, '--custom-package', 'org.peltalia', '--extra-packages', ':'.join(extra),
        '-J', gen, '-F', os.path.join(build, 'resources.ap_')]
subprocess.check_call(cmd)
# R goes straight into the classes both compilers read, instead of being a source set.
sources = [os.path.join(d, f) for d, _, fs in os.walk(gen) for f in fs if f.endswith('.java')]
subprocess.check_call(['javac', '-nowarn', '--release', '17', '-d', classes] + sources)
