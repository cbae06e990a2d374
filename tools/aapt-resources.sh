#!/usr/bin/env bash
# Android resource/AAR step of the Maven build (run by maven-antrun-plugin in phase generate-sources).
#   $1 = project basedir, $2 = project build directory (target)
# Inputs : src/main/AndroidManifest.xml, src/main/res,
#          target/aar-files/*.aar, target/aar-test-files/*.aar (copied there by maven-dependency-plugin)
# Outputs: target/aar/<name>/                     each AAR unzipped
#          target/classes/...                     classes of every compile-scope AAR's classes.jar (+ libs/*.jar)
#          target/test-classes/...                classes of test-only AARs (androidx.test:monitor, ...)
#          target/generated-sources/r/**/R.java   app R + one R per AAR package (final int constants)
#          target/resources.ap_                   binary resource apk for Robolectric
#          target/test-classes/com/android/tools/test_config.properties
set -euo pipefail
base=$1
out=$2
framework=/usr/share/android-framework-res/framework-res.apk
for tool in aapt unzip; do
  command -v $tool >/dev/null || { echo "$tool missing: apt-get install -y aapt android-framework-res unzip" >&2; exit 1; }
done
[ -f "$framework" ] || { echo "$framework missing: apt-get install -y android-framework-res" >&2; exit 1; }

# 1. Unzip AARs; their classes.jar goes straight into the output directories.
explode() { # $1 = dir of .aar files, $2 = classes destination
  [ -d "$1" ] || return 0
  mkdir -p "$2"
  for f in "$1"/*.aar; do
    [ -e "$f" ] || continue
    d="$out/aar/$(basename "$f" .aar)"
    rm -rf "$d"; mkdir -p "$d"
    unzip -qo "$f" -d "$d"
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      # exit code 11 = nothing left after excluding META-INF (e.g. support-v4's empty classes.jar);
      # stdout only carries "caution: excluded filename not matched" for jars without META-INF.
      if [ -f "$j" ]; then unzip -qo "$j" -d "$2" -x 'META-INF/*' >/dev/null || [ $? -eq 11 ]; fi
    done
  done
}
rm -rf "$out/aar"
explode "$out/aar-files" "$out/classes"
explode "$out/aar-test-files" "$out/test-classes"

# 2. aapt: app res first (highest priority), then every compile-scope AAR's res/.
res_args=(-S "$base/src/main/res")
pkgs=()
for f in "$out"/aar-files/*.aar; do
  d="$out/aar/$(basename "$f" .aar)"
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res_args+=(-S "$d/res")
  fi
  # A library needs an R class of its own package when its R.txt (symbols it can see) is non-empty.
  if [ -s "$d/R.txt" ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)

rm -rf "$out/generated-sources/r"
mkdir -p "$out/generated-sources/r"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" \
  "${res_args[@]}" \
  -I "$framework" \
  --extra-packages "$extra" \
  -J "$out/generated-sources/r" \
  -F "$out/resources.ap_"

# 3. Robolectric "build system API" config (read by RobolectricTestRunner via DefaultManifestFactory).
props="$out/test-classes/com/android/tools/test_config.properties"
mkdir -p "$(dirname "$props")"
cat > "$props" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$out/resources.ap_
android_custom_package=co.cyvario
PROPS
