#!/bin/bash
# Android resource step for the Maven build (exec-maven-plugin, phase generate-sources), run after
# maven-dependency-plugin has written the paths of all AAR dependencies (all scopes, transitive) to target/aars.txt.
#  1. unzips each AAR into target/aar/NAME/, and its classes.jar (and libs/*.jar) into target/classes,
#     so that javac and surefire see them;
#  2. compiles app + AAR res/ with aapt v1 into target/resources.ap_, and R.java for the app and for every
#     AAR package (same ids) into target/generated-sources/r (+ a BuildConfig.java if src has none);
#  3. writes com/android/tools/test_config.properties so Robolectric loads that resource APK (binary resources).
set -euo pipefail
cd "$(dirname "$0")"
T=target; GEN=$T/generated-sources/r; FW=/usr/share/android-framework-res/framework-res.apk
if ! command -v aapt >/dev/null || [ ! -f "$FW" ]; then
  echo "android-res.sh: needs Debian's aapt: apt-get update && apt-get install -y aapt android-framework-res" >&2; exit 1
fi
PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' src/main/AndroidManifest.xml | head -1)
mkdir -p $T/aar $T/classes $GEN $T/test-classes/com/android/tools
# the manifest as AGP would hand it on: ${applicationId} filled in, attributes newer than API 29 dropped
sed -E -e 's/\$\{applicationId\}/'"$PKG"'/g' \
  -e 's/ android:(preserveLegacyExternalStorage|dataExtractionRules|enableOnBackInvokedCallback|localeConfig)="[^"]*"//g' \
  src/main/AndroidManifest.xml > $T/AndroidManifest.xml
res=(-S src/main/res); assets=(); pkgs=()
if [ -d src/main/assets ]; then assets+=(-A src/main/assets); fi
IFS=: read -ra aars < $T/aars.txt || true   # one line, no newline at its end
for aar in "${aars[@]}"; do
  d=$T/aar/$(basename "$aar" .aar)
  rm -rf "$d"; unzip -qo "$aar" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do if [ -f "$j" ]; then unzip -qo "$j" -d $T/classes; fi; done
  if [ -d "$d"/assets ]; then assets+=(-A "$d"/assets); fi
  if [ -d "$d"/res ]; then
    # aapt2 shorthand that aapt v1 rejects (lifecycle 2.3+, savedstate 1.1+): <id name="x"/>
    find "$d"/res -path '*/values*/*.xml' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
    res+=(-S "$d"/res)
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d"/AndroidManifest.xml | head -1)")
  fi
done
extra=$(printf '%s\n' "${pkgs[@]}" | grep -vx "$PKG" | sort -u | paste -sd: || true)
aapt package -f -m --auto-add-overlay --no-version-vectors -M $T/AndroidManifest.xml "${res[@]}" "${assets[@]}" \
  -I "$FW" -J $GEN --extra-packages "$extra" -F $T/resources.ap_
if [ -z "$(find src/main/java -name BuildConfig.java)" ]; then
  printf 'package %s;\npublic final class BuildConfig {\n  public static final boolean DEBUG = true;\n  public static final String APPLICATION_ID = "%s";\n  public static final String BUILD_TYPE = "debug";\n  public static final String FLAVOR = "";\n  public static final int VERSION_CODE = 1;\n  public static final String VERSION_NAME = "1.0";\n}\n' \
    "$PKG" "$PKG" > $GEN/${PKG//.//}/BuildConfig.java
fi
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n' \
  "$PWD/$T/AndroidManifest.xml" "$PWD/$T/resources.ap_" "$PKG" > $T/test-classes/com/android/tools/test_config.properties
