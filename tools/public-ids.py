#!/usr/bin/env python3
"""Writes src/main/res/values/public.xml and ids.xml from ui/R.java, so that aapt gives every
resource under src/main/res the id that the compiled R.java holds. Run it after adding a resource;
it names any resource that R.java lacks (give it a free id of its type in R.java first)."""
import os
import re
import sys
import xml.etree.ElementTree as ET

ROOT = os.path.join(os.path.dirname(os.path.abspath(__file__)), "..")
RES = os.path.join(ROOT, "src/main/res")
R_JAVA = os.path.join(ROOT, "src/main/java/com/mivotro/wenzhou/ui/R.java")
GENERATED = ("public.xml", "ids.xml")
VALUE_TAGS = {"string": "string", "color": "color", "dimen": "dimen", "style": "style",
              "string-array": "array", "array": "array", "integer-array": "array"}

ids = {}
kind = None
for line in open(R_JAVA, encoding="utf-8"):
    m = re.search(r"static final class (\w+)", line)
    if m:
        kind = m.group(1)
    m = re.search(r"int\s+(\w+)\s*=\s*(0x[0-9a-fA-F]+)", line)
    if m and kind:
        ids[(kind, m.group(1))] = m.group(2).lower()

defined, used_ids = set(), set()
for folder in sorted(os.listdir(RES)):
    kind = folder.split("-")[0]
    for name in sorted(os.listdir(os.path.join(RES, folder))):
        path = os.path.join(RES, folder, name)
        if kind == "values":
            if name in GENERATED:
                continue
            for el in ET.parse(path).getroot():
                k = el.get("type") if el.tag == "item" else VALUE_TAGS.get(el.tag)
                if k and el.get("name"):
                    defined.add((k, el.get("name").replace(".", "_")))
            continue
        defined.add((kind, name.split(".")[0]))
        if name.endswith(".xml"):
            used_ids.update(re.findall(r"@\+?id/(\w+)", open(path, encoding="utf-8").read()))

missing = sorted(r for r in defined | {("id", i) for i in used_ids} if r not in ids)
for kind, name in missing:
    print("not in R.java: %s/%s" % (kind, name), file=sys.stderr)

with open(os.path.join(RES, "values/ids.xml"), "w", encoding="utf-8") as f:
    f.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
    for name in sorted(used_ids):
        f.write('    <item type="id" name="%s" />\n' % name)
    f.write("</resources>\n")
with open(os.path.join(RES, "values/public.xml"), "w", encoding="utf-8") as f:
    f.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
    for kind, name in sorted(defined | {("id", i) for i in used_ids}):
        if (kind, name) in ids:
            f.write('    <public type="%s" name="%s" id="%s" />\n' % (kind, name, ids[(kind, name)]))
    f.write("</resources>\n")
sys.exit(1 if missing else 0)
