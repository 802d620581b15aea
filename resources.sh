#!/bin/sh
# Compiles the app's resources with every library's, and writes R.java for the app and each library.
set -e
cd "$(dirname "$0")"
out=target/generated-sources/r; mkdir -p $out target/classes target/test-classes/com/android/tools
S=""; P=""
for f in target/aar/*.aar; do
  d=${f%.aar}; rm -rf "$d"; mkdir -p "$d"; (cd "$d" && unzip -qo "../$(basename "$f")" classes.jar 'res/*' AndroidManifest.xml 2>/dev/null || true)
  [ -f "$d/classes.jar" ] && (cd target/classes && unzip -qo "../../$d/classes.jar")
  if [ -d "$d/res" ]; then
    # aapt reads API 29's attributes: drop the newer android:lStar
    grep -rl 'android:lStar' "$d/res" | xargs -r sed -i 's/ *android:lStar="[^"]*"//g; /<attr name="android:lStar"/d'
    S="$S -S $d/res"
    P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
  fi
done
# Test-only libraries (androidx.test) hold classes only
for f in target/aar-test/*.aar; do
  if [ ! -f "target/aar/$(basename "$f")" ]; then
    unzip -p "$f" classes.jar > target/test.jar && (cd target/test-classes && unzip -qo ../test.jar)
  fi
done
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -S src/main/res $S \
  -I /usr/share/android-framework-res/framework-res.apk -J $out --extra-packages "com.dorvobex.player$P" -F target/resources.ap_
cat > target/test-classes/com/android/tools/test_config.properties <<P
android_resource_apk=$(pwd)/target/resources.ap_
android_merged_manifest=$(pwd)/src/main/AndroidManifest.xml
android_custom_package=com.dorvobex.goose.player
P
