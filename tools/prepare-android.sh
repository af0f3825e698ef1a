#!/usr/bin/env bash
# Build step (run by Maven in generate-sources): unpacks the AAR libraries, puts their classes on the class path,
# compiles the resources with Debian's aapt into R.java and a resource APK, and writes the test_config.properties
# through which Robolectric loads them.
#   usage: prepare-android.sh <project dir> <build dir>
set -euo pipefail
base=$1; build=$2
aars=$build/aars
framework=/usr/share/android-framework-res/framework-res.apk

unpack() {  # unpack <dir of .aar files> <dir that receives their classes>
  local from=$1 classes=$2 f d
  mkdir -p "$classes"
  for f in "$from"/*.aar; do
    [ -e "$f" ] || continue
    d=$aars/$(basename "$f" .aar)
    if [ ! -d "$d" ] || [ "$f" -nt "$d" ]; then
      rm -rf "$d"; mkdir -p "$d"; unzip -q -o "$f" -d "$d"
    fi
    for jar in "$d/classes.jar" "$d"/libs/*.jar; do
      [ -f "$jar" ] && unzip -q -o "$jar" -d "$classes"
    done
  done
  return 0
}
unpack "$build/aar-files" "$build/classes"
unpack "$build/aar-test-files" "$build/test-classes"

# Resources: the app's res/ first, then each library's (the AndroidX ones are left out: they repeat the support
# library's attributes in another format, and no app resource needs them).
res=(); packages=()
[ -d "$base/src/main/res" ] && res+=(-S "$base/src/main/res")
for d in "$aars"/*; do
  case $(basename "$d") in androidx.*) continue ;; esac
  [ -f "$d/AndroidManifest.xml" ] || continue
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && res+=(-S "$d/res")
  p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [ -n "$p" ] && packages+=("$p")
done
assets=(); [ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
gen=$build/generated-sources/r
rm -rf "$gen"; mkdir -p "$gen"
aapt package -f -m --auto-add-overlay --no-version-vectors -J "$gen" -M "$base/src/main/AndroidManifest.xml" \
  "${res[@]}" "${assets[@]}" -I "$framework" --extra-packages "$(IFS=:; echo "${packages[*]}")" -F "$build/resources.ap_" 2>&1 \
  | { grep -v -e 'nothing matches overlay file' -e 'has no default translation' || true; }
[ "${PIPESTATUS[0]}" = 0 ]
# the app's Manifest class (its own permission) is kept as source in src/main/java
rm -f "$gen/com/lanlalor/infi/Manifest.java"

mkdir -p "$build/test-classes/com/android/tools"
cat > "$build/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$build/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=com.lanlalor.infi
PROPS
