#!/usr/bin/env bash
# Makes R.java for the app and its libraries, and the linked resource package that Robolectric loads.
# Usage: build/aapt.sh <target dir>   (run by Maven in generate-sources, after the AARs are unpacked)
set -eu
root=$(cd "$(dirname "$0")/.." && pwd)
target=$1
aar=$target/aar
libs="appcompat appcompat-resources cardview constraintlayout coordinatorlayout core recyclerview transition viewpager2
      material glide ultra-ptr BaseRecyclerViewAdapterHelper alipaysdk-android dm7-core dm7-zxing"
packages=$(for d in "$aar"/*/; do sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1; done | paste -sd: -)
res=(-S "$root/src/main/res")
for l in $libs; do [ -d "$aar/$l/res" ] && res+=(-S "$aar/$l/res"); done
mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$root/src/main/AndroidManifest.xml" "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$packages" \
  -J "$target/generated-sources/r" -F "$target/resources.ap_"
