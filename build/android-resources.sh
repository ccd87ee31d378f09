#!/usr/bin/env bash
# Android part of the Maven build (phase generate-sources): unpacks the AARs onto the class paths,
# links the resources with Debian's aapt, writes the R classes, Robolectric's test config and the
# patched kotlin-android-extensions plugin.
# Usage: android-resources.sh <basedir> <target dir> <app package> <extra packages a:b>
set -euo pipefail
base=$1; target=$2; pkg=$3; extra=$4
framework=/usr/share/android-framework-res/framework-res.apk
if ! command -v aapt >/dev/null || ! command -v unzip >/dev/null || [ ! -f $framework ]; then
  bash "$base/build/install-tools.sh"
fi
cd "$target"
rm -rf aar-unpacked res generated-sources/r
mkdir -p aar-unpacked res generated-sources/r classes test-classes

# Support-library AARs (Album, Durban, ...) are rewritten to AndroidX first.
for f in aar/jetify/*.aar; do
  [ -e "$f" ] || continue
  [ -f "aar/main/$(basename "$f")" ] || java -cp 'jetifier-lib/*' "$base/build/Jetify.java" "$f" "aar/main/$(basename "$f")"
done

unpack() { # <aar> <class output dir>
  local name; name=$(basename "$1" .aar)
  unzip -qo "$1" -d "aar-unpacked/$name"
  for jar in "aar-unpacked/$name/classes.jar" aar-unpacked/$name/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$2"
  done
  rm -rf "$2/module-info.class" "$2/META-INF/MANIFEST.MF" "$2/META-INF/versions"
  if [ -d "aar-unpacked/$name/res" ]; then cp -r "aar-unpacked/$name/res" "res/$name"; fi
}
for f in aar/main/*.aar; do unpack "$f" classes; done
for f in aar/test/*.aar; do [ -e "$f" ] && unpack "$f" test-classes; done

cp -r "$base/src/main/res" res/app
# aapt v1 cannot read some AAPT2-era forms: <id/> tags, formats on android: attrs, forward @id refs.
find res -path '*/values*' -name '*.xml' -exec sed -i -E \
  -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
  -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
  -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' {} +
find res -name '*.xml' -not -path '*/values*' -exec sed -i 's#"@id/#"@+id/#g' {} +

dirs=(-S res/app)
for d in res/*; do [ "$d" = res/app ] || dirs+=(-S "$d"); done
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -I $framework \
  "${dirs[@]}" "${assets[@]}" -J generated-sources/r -F app.ap_ --extra-packages "$extra" --output-text-symbols .

# Slim R classes for the libraries' own packages, with the values of this link.
for d in aar-unpacked/*; do
  [ -s "$d/R.txt" ] || continue
  lib=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$lib" ] && [ ! -f "generated-sources/r/${lib//.//}/R.java" ] || continue
  mkdir -p "generated-sources/r/${lib//.//}"
  awk -v pkg="$lib" -f "$base/build/r-from-txt.awk" "$d/R.txt" R.txt > "generated-sources/r/${lib//.//}/R.java"
done

mkdir -p test-classes/com/android/tools empty-assets
cat > test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/app.ap_
android_merged_assets=$( [ -d "$base/src/main/assets" ] && echo "$base/src/main/assets" || echo "$target/empty-assets" )
android_custom_package=$pkg
PROPS

kae=$(ls kotlin-plugins/kotlin-android-extensions-[0-9]*.jar)
[ -f kotlin-plugins/kotlin-android-extensions-patched.jar ] || \
  java "$base/build/PatchAndroidExtensions.java" "$kae" kotlin-plugins/kotlin-android-extensions-patched.jar
