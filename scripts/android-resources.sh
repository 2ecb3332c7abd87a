#!/usr/bin/env bash
# Puts the unpacked AARs' classes where javac and the tests see them, and has Debian's aapt make
# R (for the app and each library package) and the resource table that Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")/.."
out=target
mkdir -p "$out/classes" "$out/test-libs" "$out/generated-sources/r"
res_args=()
packages=()
for file in "$out"/aars/*.aar; do
  name=$(basename "$file" .aar)
  aar="$out/aars/$name"
  rm -rf "$aar" && unzip -qo "$file" -d "$aar"
  dest="$out/classes"
  # the AARs that come with Robolectric (androidx.test) serve the tests alone
  test_only=false
  [[ $name == monitor-* || $name == espresso-* ]] && test_only=true && dest="$out/test-libs"
  [ -f "$aar/classes.jar" ] && unzip -qo "$aar/classes.jar" -d "$dest"
  $test_only && continue
  if [ -d "$aar/res" ]; then
    # aapt 1 rejects <id name="x"/> and a format on a declare-styleable's android: attribute
    find "$aar/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
      -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' {} +
    res_args+=(-S "$aar/res")
  fi
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -n 1)")
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -J "$out/generated-sources/r" -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  --extra-packages "$extra" \
  -I /usr/share/android-framework-res/framework-res.apk -F "$out/resources.ap_"
