#!/usr/bin/env bash
# Run by Maven (exec-maven-plugin, phase generate-sources) with the build directory as $1.
#  - unpacks the AARs that maven-dependency-plugin copied to target/aar and target/aar-test
#  - puts their classes.jar content into target/classes (main AARs) / target/test-classes (test AARs)
#  - compiles app + library resources with Debian's aapt into target/resources.ap_ and generates
#    R.java for the app package and every library package (--extra-packages)
#  - writes Robolectric's com/android/tools/test_config.properties onto the test classpath
# Needs: apt-get install -y aapt android-framework-res unzip
set -euo pipefail
cd "$(dirname "$0")"
T=$1
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null && command -v unzip >/dev/null && [ -f "$FRAMEWORK" ] || {
  echo "build-res.sh needs: apt-get install -y aapt android-framework-res unzip" >&2; exit 1; }
LIBS=$T/aar-unpacked GEN=$T/generated-sources/r
rm -rf "$LIBS" "$GEN"; mkdir -p "$LIBS" "$GEN" "$T/classes" "$T/test-classes/com/android/tools"

res=() pkgs=()
for aar in "$T"/aar/*.aar; do
  d=$LIBS/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$T/classes"
  if [ -d "$d/res" ]; then
    res+=(-S "$d/res")
    # AAR res/ is written for aapt2; make it digestible for aapt (v1):
    #  <id name=x/> -> <item type="id" name=x/>; no format= on android: attrs in styleables;
    #  forward references @id/x -> @+id/x in layouts etc.
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i \
      -e 's#<id name="\([^"]*\)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="\(android:[^"]*\)"#<attr name="\1"#g' \
      -e 's#<attr name="\(android:[^"]*\)" format="[^"]*"#<attr name="\1"#g' {} +
    find "$d/res" -name '*.xml' ! -path '*/values*' -exec sed -i 's#"@id/#"@+id/#g' {} +
  fi
  # a library with resources has code that references its own R class
  [ -s "$d/R.txt" ] && pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done

# AARs pulled in by Robolectric itself (androidx.test:monitor, espresso-idling-resource): classes only
for aar in "$T"/aar-test/*.aar; do
  unzip -p "$aar" classes.jar > "$LIBS/$(basename "$aar" .aar).jar"
  unzip -qo "$LIBS/$(basename "$aar" .aar).jar" -d "$T/test-classes"
done

# first -S wins: the app's res/ overrides the libraries'; later -S dirs are overlays
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I "$FRAMEWORK" -J "$GEN" --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -F "$T/resources.ap_"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=com.dortevia.webpagehtmlsource
PROPS
