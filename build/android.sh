#!/bin/bash
# Resource step of the build (run by Maven in generate-sources, from the project root):
# unpacks each AAR that build copied to target/aars, puts its classes.jar's classes in
# target/classes (target/test-classes for target/test-aars), runs Debian's aapt over the app's
# res/ and every AAR's res/ to write R.java for the app and each library package and the
# resources.ap_ that Robolectric loads, and writes Robolectric's test_config.properties.
set -e
T=$PWD/target
mkdir -p "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r"
RES=() PKGS=()
unpack() { # $1 aar dir, $2 classes dir
  for aar in "$1"/*.aar; do
    d="${aar%.aar}"
    [ -d "$d" ] || (mkdir -p "$d" && cd "$d" && jar xf "$aar")
    [ -f "$d/classes.jar" ] && (cd "$2" && jar xf "$d/classes.jar")
    rm -rf "$2/META-INF"
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
      RES+=(-S "$d/res")
      PKGS+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
    fi
  done
}
unpack "$T/aars" "$T/classes"
unpack "$T/test-aars" "$T/test-classes"
EXTRA=$(IFS=:; echo "${PKGS[*]}")
aapt package -f -m -J "$T/generated-sources/r" -M src/main/AndroidManifest.xml -S src/main/res "${RES[@]}" \
  --auto-add-overlay --extra-packages "$EXTRA" \
  -I /usr/share/android-framework-res/framework-res.apk -F "$T/resources.ap_"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=com.priveto.priveto
PROPS
