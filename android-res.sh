#!/bin/sh
# Called by Maven (generate-sources) after maven-dependency-plugin copied the AARs to
# target/aars/main (compile+runtime scope) and target/aars/test (all scopes).
# Makes: AAR classes (+ libs/*.jar) unpacked into target/classes (test-only AARs: target/test-classes),
# R.java for the app and every AAR package in target/generated-sources/r, the resource apk
# target/resources.ap_, and Robolectric's com/android/tools/test_config.properties.
set -eu
cd "$(dirname "$0")"
BASE=$(pwd)
T=$BASE/target
APP_PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' src/main/AndroidManifest.xml | head -n 1)
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
command -v aapt >/dev/null || { echo "aapt missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }

rm -rf "$T/aar" "$T/generated-sources/r"
mkdir -p "$T/aar" "$T/generated-sources/r" "$T/classes" "$T/test-classes/com/android/tools"

x() { # extract zip $1 into dir $2 (unzip is much faster than the JDK's jar tool)
  mkdir -p "$2"
  if command -v unzip >/dev/null; then unzip -q -o "$1" -d "$2"; else (cd "$2" && jar xf "$1"); fi
}
unpack() { # $1 = aar, $2 = unpack dir, $3 = class output dir
  x "$1" "$2"
  for j in "$2/classes.jar" "$2"/libs/*.jar; do
    if [ -f "$j" ]; then x "$j" "$3"; fi
  done
}

# aapt1 keeps the FIRST definition of a resource: the app's res, then the libraries'.
# androidx AARs give classes only: their res duplicate the support library's, which aapt1 refuses.
RES_DIRS=""
PKGS=""
ls "$T"/aars/main/*.aar >/dev/null || { echo "run through Maven: no AARs in $T/aars/main" >&2; exit 1; }
for aar in "$T"/aars/main/*.aar; do
  d=$T/aar/$(basename "$aar" .aar)
  unpack "$aar" "$d" "$T/classes"
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
  if [ -n "$pkg" ] && [ "$pkg" != "$APP_PKG" ]; then PKGS="$PKGS $pkg"; fi
  case "$aar" in */androidx.*) ;; *) if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then RES_DIRS="$RES_DIRS $d/res"; fi ;; esac
done
for aar in "$T"/aars/test/*.aar; do
  [ -f "$aar" ] || continue
  name=$(basename "$aar" .aar)
  [ -e "$T/aars/main/$name.aar" ] || unpack "$aar" "$T/aar/test-$name" "$T/test-classes"
done
rm -f "$T/classes/META-INF/MANIFEST.MF" "$T/test-classes/META-INF/MANIFEST.MF"

S_ARGS=""
for r in $RES_DIRS; do S_ARGS="$S_ARGS -S $r"; done
EXTRA=$(echo $PKGS | tr ' ' '\n' | sort -u | paste -sd: -)
A_ARGS=""
[ -d src/main/assets ] && A_ARGS="-A src/main/assets"

# --auto-add-overlay lets every -S folder after the first (an overlay) add new resources.
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml \
  -S src/main/res $S_ARGS $A_ARGS \
  -I "$FRAMEWORK" \
  -J "$T/generated-sources/r" \
  --extra-packages "$EXTRA" \
  -F "$T/resources.ap_"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$T/resources.ap_
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_merged_assets=$BASE/src/main/assets
android_custom_package=$APP_PKG
PROPS
echo "android-res.sh: R.java for $APP_PKG and $(echo $PKGS | wc -w) AAR packages, target/resources.ap_"

