#!/usr/bin/env bash
# Unpacks the AARs that Maven copied (their classes go where javac and the tests see them), then makes
# R.java and the resource apk with Debian's aapt: our res first, then every AAR's res. Last it builds the
# native stand-ins of stubs/native into BUILD_DIR/native.
# Usage: aapt.sh BUILD_DIR FRAMEWORK_RES_APK
set -euo pipefail
out=$1 framework=$2
cd "$(dirname "$0")/.."
unpack() { # AAR folder, classes folder
  mkdir -p "$2"
  for f in "$1"/*.aar; do
    [ -e "$f" ] || continue
    d="$out/aars/$(basename "$f" .aar)"
    if [ ! -d "$d" ]; then
      mkdir -p "$d" && unzip -qo "$f" -d "$d"
      for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -x 'META-INF/*' -d "$2"; done
    fi
    echo "$d"
  done
}
unpack "$out/aar-files/test" "$out/test-aar-classes" >/dev/null
res=(-S src/main/res) pkgs=(com.brivazo.android.libs)
for d in $(unpack "$out/aar-files/main" "$out/classes"); do
  [ -d "$d/res" ] || continue
  res+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && pkgs+=("$p")
done
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
mkdir -p "$out/generated-sources/r"
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml "${res[@]}" "${assets[@]}" \
  -I "$framework" -J "$out/generated-sources/r" -F "$out/resources.ap_" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
# src/main/java holds its own com/brivazo/android/app/Manifest.java
rm -f "$out/generated-sources/r/com/brivazo/android/app/Manifest.java"
# the native library stand-in (JNILoader loads "unistl")
jdk=$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")
mkdir -p "$out/native"
gcc -shared -fPIC -I"$jdk/include" -I"$jdk/include/linux" stubs/native/unistl.c -o "$out/native/libunistl.so"
# and the image pipeline's memory ("memchunk")
gcc -shared -fPIC -I"$jdk/include" -I"$jdk/include/linux" stubs/native/memchunk.c -o "$out/native/libmemchunk.so"
