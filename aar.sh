#!/usr/bin/env bash
# Called by the pom after copy-dependencies: Maven puts no AAR on a class path, so this unpacks each
# AAR's classes into target/classes, makes the R classes of every AAR package and of this library
# with Debian's aapt, and packs the merged resources for Robolectric (target/resources.ap_).
set -euo pipefail
aars=$1 target=$2
classes=$target/classes gen=$target/generated-sources/r
mkdir -p "$classes" "$gen"
res=() packages=()
for aar in "$aars"/*.aar; do
  dir=${aar%.aar}
  rm -rf "$dir" && unzip -q -o "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$classes" -x 'META-INF/*'
  done
  [ -d "$dir/res" ] && res+=(-S "$dir/res")
  packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk "${res[@]}" \
  --extra-packages "$extra" -J "$gen" -F "$target/resources.ap_"
find "$gen" -name R.java -exec javac -nowarn -d "$classes" {} +
