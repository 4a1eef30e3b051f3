#!/usr/bin/env python3
"""Rewrites the compile set's excluded list in pom.xml: compiles every source with javac, leaves out
each file of src/main/java that has an error, and repeats until the rest compiles.
Run after `mvn generate-sources` (it needs R.java and the AAR classes in target/). The errors that left
each file out are written to target/excluded-errors/. Tests that need a class left out are left out too
(testExcludes)."""
import glob, os, re, shutil, subprocess, sys

os.chdir(os.path.join(os.path.dirname(os.path.abspath(__file__)), '..'))
PIECE = re.compile(r'\.\d+\.java$|\$')
cp_file = 'target/compile-classpath.txt'
if not os.path.exists(cp_file):
    subprocess.run(['mvn', '-q', '-B', 'dependency:build-classpath', '-Dmdep.outputFile=' + cp_file,
                    '-Dmdep.includeScope=compile'], check=True)
# the AARs' own jars, not target/classes, where an earlier build may have left the app's classes
aar_jars = ':'.join(sorted(glob.glob('target/aars/unpacked/*/classes.jar') + glob.glob('target/aars/unpacked/*/libs/*.jar')))
cp = open(cp_file).read().strip() + ':' + aar_jars

def sources(root):
    for d, _, fs in os.walk(root):
        for f in fs:
            if f.endswith('.java') and not PIECE.search(f):
                yield os.path.join(d, f)

main = sorted(sources('src/main/java'))
other = sorted(list(sources('stubs/java')) + list(sources('target/generated-sources/r')))
excluded = set()
own = set()
generate = False
shutil.rmtree('target/excluded-errors', ignore_errors=True)
for stale in ('target/javac-check', 'target/javac-test-check'):
    shutil.rmtree(stale, ignore_errors=True)
while True:
    files = [f for f in main if f not in excluded] + other
    with open('target/javac-files.txt', 'w') as out:
        out.write('\n'.join(files))
    # errors up to flow analysis in one pass; class files only once all is clean (the tests need them)
    # (after the first pass, what is left to find fails in attribution: stop there)
    stop = ['-XDshould-stop.ifError=' + ('ATTR' if excluded else 'FLOW')] + ([] if generate else ['-XDshould-stop.ifNoError=FLOW'])
    r = subprocess.run(['javac', '-J-Xmx4g', '-source', '8', '-target', '8', '-nowarn', '-Xlint:none', '-proc:none',
                        '-encoding', 'UTF-8', '-Xmaxerrs', '100000', '-d', 'target/javac-check', '-cp', cp] + stop
                       + ['@target/javac-files.txt'], capture_output=True, text=True)
    text = r.stdout + r.stderr
    bad = set(re.findall(r'^(\S+\.java):\d+: error:', text, re.M))
    for b in bad:  # why each file is left out
        path = os.path.join('target/excluded-errors', b.replace('/', '_') + '.txt')
        os.makedirs('target/excluded-errors', exist_ok=True)
        with open(path, 'w') as out:
            out.write(''.join(m.group(0) for m in re.finditer(r'^' + re.escape(b) + r':\d+: error:.*\n(?:(?!\S+\.java:\d+: ).*\n)*', text, re.M)))
    if not bad:
        if generate:
            break
        generate = True
        continue
    outside = [b for b in bad if not b.startswith('src/main/java/')]
    if outside:
        sys.exit('errors outside src/main/java:\n' + '\n'.join(sorted(outside)) + '\n' + r.stderr[-5000:])
    if not excluded:
        own = set(bad)  # the first pass has every file: its errors are each file's own
    excluded |= bad
    print(f'{len(excluded)} excluded, {len(main) - len(excluded)} compile', file=sys.stderr)

# tests that need a class left out wait with it
test_cp_file = 'target/test-classpath.txt'
if not os.path.exists(test_cp_file):
    subprocess.run(['mvn', '-q', '-B', 'dependency:build-classpath', '-Dmdep.outputFile=' + test_cp_file,
                    '-Dmdep.includeScope=test'], check=True)
test_cp = 'target/javac-check:' + open(test_cp_file).read().strip() + ':' + aar_jars
tests = sorted(list(sources('src/test/java')) + list(sources('stubs/server')))
test_excluded = set()
while tests:
    with open('target/javac-test-files.txt', 'w') as out:
        out.write('\n'.join(f for f in tests if f not in test_excluded))
    r = subprocess.run(['javac', '-J-Xmx4g', '-source', '8', '-target', '8', '-nowarn', '-Xlint:none', '-proc:none',
                        '-encoding', 'UTF-8', '-Xmaxerrs', '100000', '-d', 'target/javac-test-check', '-cp', test_cp,
                        '@target/javac-test-files.txt'], capture_output=True, text=True)
    bad = set(re.findall(r'^(\S+\.java):\d+: error:', r.stdout + r.stderr, re.M))
    if not bad:
        break
    outside = [b for b in bad if not b.startswith('src/test/java/')]
    if outside:
        sys.exit('errors in stubs/server:\n' + '\n'.join(sorted(outside)) + '\n' + r.stderr[-5000:])
    test_excluded |= bad
    print('tests left out: ' + ' '.join(sorted(bad)), file=sys.stderr)
pom = open('pom.xml').read()
lines = ''.join(f'            <testExclude>{f[len("src/test/java/"):]}</testExclude>\n' for f in sorted(test_excluded))
pom = re.sub(r'(<!-- TEST-EXCLUDED: .*?-->\n)(.*?)(          </testExcludes>)', lambda m: m.group(1) + lines + m.group(3), pom, flags=re.S)
open('pom.xml', 'w').write(pom)

lines = ''.join(f'            <exclude>{f[len("src/main/java/"):]}</exclude>\n' for f in sorted(excluded))
pom = open('pom.xml').read()
pom = re.sub(r'(<!-- EXCLUDED: .*?-->\n)(.*?)(          </excludes>)', lambda m: m.group(1) + lines + m.group(3), pom, flags=re.S)
open('pom.xml', 'w').write(pom)
with open('target/own-errors.txt', 'w') as out:
    out.write(''.join(f + '\n' for f in sorted(own)))
print(f'{len(excluded)} of {len(main)} files excluded: {len(own)} with errors of their own, '
      f'{len(excluded - own)} waiting only on those (target/own-errors.txt lists the first; target/excluded-errors/ has why)')
