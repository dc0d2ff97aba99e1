#!/usr/bin/env bash
# Unpacks the AARs Maven copied to target/aar-files, puts their classes on the class path
# (target/classes) and links all resources with aapt2 into R.java and target/app.ap_.
set -euo pipefail
t=${1:-target}; fw=/usr/share/android-framework-res/framework-res.apk
rm -rf $t/aars $t/flat $t/generated-sources/r; mkdir -p $t/aars $t/flat $t/generated-sources/r $t/classes
links=(); pkgs=(re.notifica)
for f in $t/aar-files/*.aar; do
  n=$(basename "$f" .aar); d=$t/aars/$n
  unzip -q -o "$f" -d "$d"
  # exit code 11: a classes.jar that holds nothing but META-INF
  [ -f "$d/classes.jar" ] && { unzip -q -o "$d/classes.jar" -d $t/classes -x 'META-INF/*' 2>/dev/null || [ $? = 11 ]; }
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    # The old support library (which material-dialogs and ahbottomnavigation run on) defines the
    # same resources as AndroidX, some in other formats: its classes get an R, its resources stay out.
    case $n in com.android.support.*) ;; *)
      aapt2 compile --dir "$d/res" -o $t/flat/$n.zip
      links+=(-R $t/flat/$n.zip) ;;
    esac
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
aapt2 compile --dir src/main/res -o $t/flat/app.zip
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
aapt2 link -I $fw --manifest src/main/AndroidManifest.xml "${links[@]}" -R $t/flat/app.zip "${assets[@]}" \
  --auto-add-overlay --java $t/generated-sources/r \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -o $t/app.ap_
