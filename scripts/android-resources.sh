#!/usr/bin/env bash
# Unpacks the AAR dependencies (Maven puts none on a class path), compiles the app's and the
# libraries' resources with Debian's aapt into R.java and a resource apk, and writes the
# Robolectric test config that points at them. Called by the pom (generate-sources) with the build dir.
set -euo pipefail
B=$1
P=$(cd "$(dirname "$0")/.." && pwd)
X=$B/aar-x
mkdir -p "$X" "$B/classes" "$B/test-classes/com/android/tools" "$B/generated-sources/r"
main_list=$(find "$B/aars/main" -name '*.aar' -printf '%f\n' 2>/dev/null | sort)
res_args=() pkgs=com.yl.videocut
for aar in $(find "$B/aars/all" -name '*.aar' | sort); do
  name=$(basename "$aar" .aar)
  dir=$X/$name
  if [ ! -f "$dir/.done" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    # aapt 10 rejects the short <id name="x"/> form of newer libraries
    find "$dir/res" -name '*.xml' -path '*values*' -exec sed -i -E 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} + 2>/dev/null || true
    touch "$dir/.done"
  fi
  if grep -qx "$name.aar" <<<"$main_list"; then out=$B/classes; else out=$B/test-classes; fi
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$out" -x 'META-INF/*' 2>/dev/null || true
  done
  if [ "$out" = "$B/classes" ] && [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && pkgs="$pkgs:$pkg"
  fi
done
assets=()
[ -d "$P/src/main/assets" ] && assets=(-A "$P/src/main/assets")
aapt package -f -m --auto-add-overlay \
  -M "$P/src/main/AndroidManifest.xml" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -S "$P/src/main/res" "${res_args[@]}" "${assets[@]}" \
  --extra-packages "$pkgs" \
  -J "$B/generated-sources/r" -F "$B/resources.ap_"
cat > "$B/test-classes/com/android/tools/test_config.properties" <<EOT
android_merged_manifest=$P/src/main/AndroidManifest.xml
android_resource_apk=$B/resources.ap_
android_custom_package=com.mj.videoclip
EOT
