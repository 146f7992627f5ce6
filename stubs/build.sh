#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the AARs onto the class path,
# makes R with Debian's aapt, builds the JNI stand-ins with gcc and writes
# Robolectric's test_config.properties.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
mkdir -p $T/classes $T/test-classes/com/android/tools $T/generated-sources/r $T/native
res_args=() pkgs=()
unpack() { # $1 aar, $2 class dir
  local d=$T/aar/x/$(basename "$1" .aar)
  rm -rf "$d"; mkdir -p "$d"; (cd "$d" && jar xf "$OLDPWD/$1")
  [ -f "$d/classes.jar" ] && (cd "$2" && jar xf "$OLDPWD/$d/classes.jar")
  if [ -s "$d/R.txt" ] && [ -d "$d/res" ]; then
    res_args+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
  return 0
}
for a in $T/aar/main/*.aar; do unpack "$a" $T/classes; done
for a in $T/aar/test/*.aar; do [ -e "$T/aar/main/$(basename "$a")" ] || unpack "$a" $T/test-classes; done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F $T/resources.ap_
J=${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(which javac)")")")}
for c in stubs/native/*.c; do
  gcc -shared -fPIC -O1 -I"$J/include" -I"$J/include/linux" -o "$T/native/lib$(basename "$c" .c).so" "$c" -lpthread
done
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_merged_assets=$PWD/src/main/assets
android_custom_package=jp.co.garveto.itshien
P
