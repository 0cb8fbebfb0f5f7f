#!/bin/bash
# Unpacks the AAR dependencies onto the class paths and runs Debian's aapt over the app's
# and the libraries' resources: R.java (final ids) and the resource package Robolectric loads.
# Usage: resources.sh <target dir> <framework-res.apk>
set -euo pipefail
target="$1"; framework="$2"; base="$(cd "$(dirname "$0")/.." && pwd)"
aars="$target/aar"; exploded="$target/aar-exploded"; stamp="$target/aapt.stamp"
mkdir -p "$target/classes" "$target/test-classes" "$exploded" "$target/generated-sources/r"

for scope_dir in "$aars"/*/; do
  scope="$(basename "$scope_dir")"
  classes="$target/classes"; [ "$scope" = test ] && classes="$target/test-classes"
  for aar in "$scope_dir"*.aar; do
    [ -e "$aar" ] || continue
    dir="$exploded/$(basename "$aar" .aar)"
    if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
      rm -rf "$dir"; mkdir -p "$dir"; unzip -q -o "$aar" -d "$dir"
    fi
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      [ -e "$jar" ] && unzip -q -o "$jar" -d "$classes" -x 'META-INF/*'
    done
  done
done

# Skip aapt when nothing it reads has changed.
if [ -f "$stamp" ] && [ -z "$(find "$base/src/main/res" "$base/src/main/AndroidManifest.xml" "$exploded" -newer "$stamp" -print -quit)" ]; then
  exit 0
fi

packages=(); resdirs=()
for dir in "$exploded"/*/; do
  pkg="$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)"
  [ -n "$pkg" ] && packages+=("$pkg")
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then resdirs+=(-S "$dir/res"); fi
done
extra="$(IFS=:; echo "${packages[*]}")"

rm -rf "$target/generated-sources/r"; mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" -I "$framework" \
  -S "$base/src/main/res" "${resdirs[@]}" \
  --extra-packages "$extra" \
  -J "$target/generated-sources/r" -F "$target/minihabitos.ap_"

config="$target/test-classes/com/android/tools"
mkdir -p "$config"
cat > "$config/test_config.properties" <<PROPS
android_resource_apk=$target/minihabitos.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=com.elvevel.minihabitos
PROPS
touch "$stamp"
