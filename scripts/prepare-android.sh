#!/usr/bin/env bash
# Build steps Maven has no plugin for: puts the AARs' classes on the class paths, runs Debian's aapt
# to make R.java and the binary resource apk, writes Robolectric's test_config.properties, and
# compiles the stand-in JNI libraries of stubs/native with gcc.
set -euo pipefail
target=${1:-target}
top=$(pwd)
mkdir -p "$target/classes" "$target/test-classes" "$target/test-aar-classes" "$target/aars/unpacked" "$target/generated-sources/r" "$target/native"

unpack() { # $1: aar dir, $2: classes dir
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar)
    dir="$target/aars/unpacked/$name"
    if [ ! -d "$dir" ]; then
      mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
    fi
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      if [ -e "$jar" ]; then unzip -qqo "$jar" -x 'META-INF/*' -d "$2" || [ $? -eq 11 ]; fi
    done
  done
  return 0
}
unpack "$target/aars/compile" "$target/classes"
# kept out of target/test-classes, where surefire would take their classes for tests
unpack "$target/aars/test" "$target/test-aar-classes"

# R.java for the app, each AAR that has resources, and the libraries whose R the app reads
res_args=(-S src/main/res)
packages=com.just.agentweb:com.lxj.xpopup:com.luck.picture.lib
for aar in "$target"/aars/compile/*.aar; do
  dir="$target/aars/unpacked/$(basename "$aar" .aar)"
  [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && packages="$packages:$pkg"
done
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res_args[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$target/generated-sources/r" \
  -F "$target/resources.ap_" --extra-packages "$packages"

mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_resource_apk=$(cd "$target" && pwd)/resources.ap_
android_custom_package=com.lantavan.bobo_client
PROPS

# stand-in JNI libraries: stubs/native/NAME.c becomes libNAME.so
java_home=${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")}
for src in stubs/native/*.c; do
  [ -e "$src" ] || continue
  name=$(basename "$src" .c)
  out="$target/native/lib$name.so"
  if [ ! -e "$out" ] || [ "$src" -nt "$out" ]; then
    gcc -shared -fPIC -O2 -Wall -I"$java_home/include" -I"$java_home/include/linux" -o "$out" "$src" -lpthread
  fi
done
