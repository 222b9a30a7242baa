#!/usr/bin/env bash
# Build step (run by Maven in generate-sources): unpacks the AAR dependencies that Maven copied to
# target/aar/{main,test}, then makes R.java and the resources apk with Debian's aapt from the app's
# resources and those of the AARs. Usage: aapt.sh <framework-res.apk>
set -euo pipefail
cd "$(dirname "$0")"
framework=$1
res_args=()
packages=()
for scope in main test; do
  for aar in target/aar/$scope/*.aar; do
    [ -e "$aar" ] || continue
    dir=target/aar-unpacked/$scope/$(basename "$aar" .aar)
    rm -rf "$dir" && mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    if [ "$scope" = main ] && [ -d "$dir/res" ]; then
      res_args+=(-S "$dir/res")
      packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
  done
done
mkdir -p target/generated-sources/aapt target/aapt
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$framework" \
  -J target/generated-sources/aapt -F target/aapt/resources.ap_ \
  -S src/main/res "${res_args[@]}" ${extra:+--extra-packages "$extra"}
