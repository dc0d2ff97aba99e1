#!/usr/bin/env bash
# Unpacks the AARs Maven copied to target/aar-files, puts their classes on the class path
# (target/classes) and links all resources with aapt2 into R.java and target/app.ap_.
set -euo pipefail
t=${1:-target}; fw=/usr/share/android-framework-res/framework-res.apk
rm -rf $t/aars $t/flat $t/generated-sources/r; mkdir -p $t/aars $t/flat $t/generated-sources/r $t/classes
links=(); suplinks=(); pkgs=(re.notifica)
for f in $t/aar-files/*.aar; do
  n=$(basename "$f" .aar); d=$t/aars/$n
  unzip -q -o "$f" -d "$d"
  # exit code 11: a classes.jar that holds nothing but META-INF
  [ -f "$d/classes.jar" ] && { unzip -q -o "$d/classes.jar" -d $t/classes -x 'META-INF/*' 2>/dev/null || [ $? = 11 ]; }
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    # The old support library (which material-dialogs and ahbottomnavigation run on) defines many
    # of AndroidX's resources again: it is linked first, so AndroidX's copies win, and its attrs
    # that AndroidX defines too (some in other formats) are only referenced, not defined again.
    case $n in com.android.support.*) suplinks+=(-R $t/flat/$n.zip) ;; *)
      aapt2 compile --dir "$d/res" -o $t/flat/$n.zip
      links+=(-R $t/flat/$n.zip) ;;
    esac
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
python3 - $t/aars <<'PY'
import glob, sys, xml.etree.ElementTree as ET
aars = sys.argv[1]
known = set()
for f in glob.glob(aars + '/*/res/values/values.xml'):
    if '/com.android.support.' not in f:
        known.update(a.get('name') for a in ET.parse(f).getroot().iter('attr'))
for f in glob.glob(aars + '/com.android.support.*/res/values/values.xml'):
    root = ET.parse(f).getroot()
    for a in [a for a in root.findall('attr') if a.get('name') in known]:
        root.remove(a)
    for a in root.iter('attr'):
        if a.get('name') in known:
            a.attrib.pop('format', None)
            a[:] = []
    ET.ElementTree(root).write(f, encoding='utf-8')
PY
for d in $t/aars/com.android.support.*; do
  n=$(basename $d); [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && aapt2 compile --dir "$d/res" -o $t/flat/$n.zip
done
aapt2 compile --dir src/main/res -o $t/flat/app.zip
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
aapt2 link -I $fw --manifest src/main/AndroidManifest.xml "${suplinks[@]}" "${links[@]}" -R $t/flat/app.zip "${assets[@]}" \
  --auto-add-overlay --java $t/generated-sources/r \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -o $t/app.ap_
