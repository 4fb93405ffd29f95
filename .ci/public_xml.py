#!/usr/bin/env python3
# Writes src/main/res/values/public.xml and ids.xml: every resource that exists in src/main/res, or an
# id that the Java code asks for, is pinned to the id that the ect.emessager.serve classes give its name.
import os, re, sys
top = os.path.join(os.path.dirname(os.path.abspath(__file__)), '..')
res = os.path.join(top, 'src/main/res')
serve = os.path.join(top, 'src/main/java/ect/emessager/serve')
TYPES = {'Anim': 'anim', 'DrawableIds': 'drawable', 'Layout2': 'layout', 'StringResourceIds': 'string',
         'Strings': 'array', 'Style': 'style', 'ViewIds': 'id'}
pins = {}
for cls, typ in TYPES.items():
    src = open(os.path.join(serve, cls + '.java'), encoding='utf-8').read()
    for name, value in re.findall(r'static final int\s+(\w+)\s*=\s*(\d+)', src) + re.findall(r'^\s+(\w+)\s*=\s*(\d+);', src, re.M):
        pins[(typ, name)] = int(value)
have = set()
for d in os.listdir(res):
    typ = d.split('-')[0]
    path = os.path.join(res, d)
    for f in os.listdir(path):
        if typ == 'values':
            if f in ('public.xml', 'ids.xml'):
                continue
            xml = open(os.path.join(path, f), encoding='utf-8').read()
            for tag, name in re.findall(r'<(string|string-array|integer-array|array|style|item type="id")\s[^>]*?name="([^"]+)"', xml):
                typ2 = {'string-array': 'array', 'integer-array': 'array', 'item type="id"': 'id'}.get(tag, tag)
                have.add((typ2, name.replace('.', '_')))
        else:
            have.add((typ, f.split('.')[0]))
            if typ == 'layout' or typ == 'menu':
                for name in re.findall(r'@\+id/(\w+)', open(os.path.join(path, f), encoding='utf-8').read()):
                    have.add(('id', name))
for root, _, files in os.walk(os.path.join(top, 'src/main/java')):
    for f in files:
        if f.endswith('.java'):
            for name in re.findall(r'\bR\.id\.(\w+)', open(os.path.join(root, f), encoding='utf-8', errors='replace').read()):
                have.add(('id', name))
ids = sorted(n for t, n in have if t == 'id')
with open(os.path.join(res, 'values/ids.xml'), 'w') as out:
    out.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
    out.writelines('    <item type="id" name="%s" />\n' % n for n in ids)
    out.write('</resources>\n')
with open(os.path.join(res, 'values/public.xml'), 'w') as out:
    out.write('<?xml version="1.0" encoding="utf-8"?>\n<!-- Written by .ci/public_xml.py from the ect.emessager.serve classes. -->\n<resources>\n')
    for typ, name in sorted(k for k in have if k in pins):
        out.write('    <public type="%s" name="%s" id="0x%08x" />\n' % (typ, name, pins[(typ, name)]))
    out.write('</resources>\n')
