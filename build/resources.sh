#!/usr/bin/env bash
# Packages the app's resources the way the Android build would, for Robolectric:
# unzips the AARs (classes onto the class path, res/ into the package), pins every resource id that
# the given R classes name to its given value (build/PinIds.java), runs Debian's aapt to write R and
# the resource package, and tells Robolectric where they are. Usage: resources.sh TARGET FRAMEWORK_RES
set -euo pipefail
target=$1
framework=$2
base=$(cd "$(dirname "$0")/.." && pwd)

rm -rf "$target/classes"
mkdir -p "$target/classes" "$target/test-libs" "$target/generated-sources/aapt/r" "$target/test-classes/com/android/tools"
overlays=()
packages=()
for aar in "$target"/aar/*.aar; do
  dir=${aar%.aar}
  rm -rf "$dir" && mkdir -p "$dir"
  unzip -q -o "$aar" -d "$dir"
  [ -f "$dir/classes.jar" ] && { unzip -q -o "$dir/classes.jar" -d "$target/classes" -x 'META-INF/*' || [ $? -eq 11 ]; }
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    overlays+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done
for aar in "$target"/test-aar/*.aar; do
  [ -e "$aar" ] || continue
  unzip -q -o -p "$aar" classes.jar > "$target/test-aar/classes.jar"
  unzip -q -o "$target/test-aar/classes.jar" -d "$target/test-libs" -x 'META-INF/*'
done

# The sources that the build compiles: all but those that build/out-of-build.txt lists.
rm -rf "$target/build-src" && mkdir -p "$target/build-src"
cp -a "$base/src/main/java" "$target/build-src/java"
cp -a "$base/stubs" "$target/build-src/stubs"
cat "$base/build/out-of-build.txt" ${OUT_OF_BUILD_EXTRA:+"$OUT_OF_BUILD_EXTRA"} | grep -v '^\s*\(#\|$\)' | sed 's|^src/main/java/|java/|' | while read -r path; do
  rm -f "$target/build-src/$path"
done

res="$target/res"
rm -rf "$res" && mkdir -p "$res"
cp -r "$base/src/main/res/." "$res/"
java "$base/build/PinIds.java" "$res" \
  "$base/src/main/java/cn/cylelia/app/R.java" "$base/src/main/java/cn/cylelia/library/R.java"

# The assets: src/main/assets, and pdf.js as Maven unpacked it (target/pdfjs-dist) beside the viewer page.
rm -rf "$target/assets" && mkdir -p "$target/assets"
cp -r "$base/src/main/assets/." "$target/assets/"
cp -r "$target/pdfjs-dist/." "$target/assets/"
assets=(-A "$target/assets")
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" -S "$res" "${overlays[@]}" "${assets[@]}" \
  -I "$framework" -J "$target/generated-sources/aapt/r" -F "$target/app.ap_" \
  ${extra:+--extra-packages "$extra"}
# The tree holds its own Manifest class, with the permission that aapt would write again.
rm -f "$target/generated-sources/aapt/r/cn/cylelia/app/Manifest.java"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/app.ap_
android_merged_assets=$target/assets
android_custom_package=cn.cylelia.app
PROPS

# The backend stand-in's certificate, for every host name that stubs/backend/hosts maps here (made anew
# when that file changes).
jks="$target/backend/backend.jks"
if [ ! -f "$jks" ] || [ "$base/stubs/backend/hosts" -nt "$jks" ]; then
  rm -f "$jks"
  mkdir -p "$target/backend"
  san=$(awk '!/^#/ {for (i = 2; i <= NF; i++) printf "%sdns:%s", (n++ ? "," : ""), $i}' "$base/stubs/backend/hosts")
  keytool -genkeypair -keystore "$jks" -storetype JKS -storepass changeit -keypass changeit -alias backend \
    -keyalg RSA -keysize 2048 -validity 3650 -dname "CN=backend stand-in" -ext "SAN=$san" >/dev/null 2>&1
fi
