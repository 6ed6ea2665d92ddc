#!/usr/bin/env bash
# Resource step of the Maven build (run by exec-maven-plugin in generate-sources).
# Input : target/aar-files/*.aar  (every AAR, copied by dependency:copy-dependencies)
#         src/main/AndroidManifest.xml, src/main/res, src/main/assets, target/webjar-assets
# Output: target/classes/**               classes.jar (+ libs/*.jar) of every AAR, unzipped
#         target/generated-sources/aapt   R.java (app + in-tree packages), R2.java, R stubs for AAR packages
#         target/android/resources.ap_    compiled resources + manifest, read by Robolectric
#         target/test-classes/com/android/tools/test_config.properties
set -euo pipefail
cd "$(dirname "$0")/.."

APP_PKG=${APP_PKG:-com.zalviren.carbon}
# in-tree packages that get a full R (and R2) copy of the app's ids
INTREE_PKGS=${INTREE_PKGS:-com.drarerex.frame com.stfalcon.chatkit}
FRAMEWORK=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
T=target
AARS=$T/aars
GEN=$T/generated-sources/aapt
OUT=$T/android
mkdir -p "$OUT" "$T/classes" "$T/test-classes/com/android/tools"

command -v aapt >/dev/null || { echo "aapt missing: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK missing: apt-get install android-framework-res" >&2; exit 1; }

# ---------------------------------------------------------------- 1. AARs: unzip, then their classes
# (classes go into target/classes, which is on every compile and test class path; after changing
#  dependency versions run `mvn clean` so that no stale library classes stay behind)
mkdir -p "$T/classes/.aars"
for f in "$T"/aar-files/*.aar; do
  name=$(basename "$f" .aar); d=$AARS/$name
  if [ ! -f "$d/.unzipped" ] || [ "$f" -nt "$d/.unzipped" ]; then
    rm -rf "$d"; mkdir -p "$d"; unzip -qo "$f" -d "$d"; touch "$d/.unzipped"
  fi
  m=$T/classes/.aars/$name
  if [ ! -f "$m" ] || [ "$d/.unzipped" -nt "$m" ]; then
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$j" ] && { unzip -qo "$j" -d "$T/classes" -x 'META-INF/MANIFEST.MF' 'module-info.class' 'META-INF/versions/*' >/dev/null 2>&1 || true; }
    done
    touch "$m"
  fi
done

# ---------------------------------------------------------------- 2. resources
# (a) framework extension: public resources of API 30..35 with their real ids (tools/fwext.py)
ANDROID_ALL=${ANDROID_ALL:-$HOME/.m2/repository/org/robolectric/android-all/15-robolectric-14663667-2/android-all-15-robolectric-14663667-2.jar}
if [ ! -f "$OUT/fwext/fwext.apk" ]; then
  python3 tools/fwext.py "$ANDROID_ALL" "$FRAMEWORK" "$OUT/fwext"
fi
# (b) AAR res dirs rewritten for aapt v1 (tools/sanitize_res.py), app res first (highest priority)
RES=$OUT/res
pkgs=()
aar_with_res=()
for d in "$AARS"/*/; do
  d=${d%/}
  [ -f "$d/AndroidManifest.xml" ] || continue
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && pkgs+=("$pkg")
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then aar_with_res+=("$d"); fi
done
if [ ! -f "$RES/.stamp" ] || [ -n "$(find "$T/aar-files" src/main/res tools -newer "$RES/.stamp" -print -quit)" ]; then
  rm -rf "$RES"; mkdir -p "$RES"
  python3 tools/sanitize_res.py "$RES" src/main/res "${aar_with_res[@]}"
  touch "$RES/.stamp"
fi
resargs=(-S "$RES/app")
# resources of the replacements in stubs/ (written for aapt v1)
for d in stubs/*-res; do [ -d "$d" ] && resargs+=(-S "$d"); done
for d in "${aar_with_res[@]}"; do resargs+=(-S "$RES/$(basename "$d")"); done

assets=$OUT/merged-assets
rm -rf "$assets"; mkdir -p "$assets"
[ -d src/main/assets ] && cp -r src/main/assets/. "$assets"/
# assets taken from webjars by the pom's dependency:unpack (Leaflet for the map page)
[ -d "$T/webjar-assets" ] && cp -r "$T/webjar-assets"/. "$assets"/
for d in "$AARS"/*/assets; do [ -d "$d" ] && { cp -rn "$d"/. "$assets"/ || true; }; done

rm -rf "$GEN"; mkdir -p "$GEN"
extra=$(echo $INTREE_PKGS | tr ' ' ':')
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml \
  "${resargs[@]}" \
  -A "$assets" \
  -I "$FRAMEWORK" -I "$OUT/fwext/fwext.apk" \
  -J "$GEN" \
  ${extra:+--extra-packages "$extra"} \
  --output-text-symbols "$OUT" \
  -F "$OUT/resources.ap_" > "$OUT/aapt.log" 2>&1 || { cat "$OUT/aapt.log" >&2; exit 1; }
# expected noise: the fwext package shares id 0x01 with framework-res (see RECIPE.md)
grep -v -E 'ResourceType W .*(entry count inconsistent|is beyond type entryCount|is larger than entry count)|Package not found for resource #0101' "$OUT/aapt.log" || true

# ---------------------------------------------------------------- 3. R2 + R stubs
rjava() { echo "$GEN/$(echo "$1" | tr . /)/R.java"; }
app_r=$(rjava "$APP_PKG")
for p in $APP_PKG $INTREE_PKGS; do
  src=$(rjava "$p")
  # R2: same ids, final constants, ButterKnife style
  sed -e 's/public final class R {/public final class R2 {/' "$src" > "$(dirname "$src")/R2.java"
done
# app R: make the nested classes non-final so that AAR packages' R can extend them
sed -i -e 's/public static final class \([a-z]*\) {/public static class \1 {/' "$app_r"
kinds=$(sed -n 's/^ *public static class \([a-z]*\) {/\1/p' "$app_r")
for p in $(printf '%s\n' "${pkgs[@]}" | sort -u); do
  case " $APP_PKG $INTREE_PKGS " in *" $p "*) continue;; esac
  f=$(rjava "$p"); mkdir -p "$(dirname "$f")"
  {
    echo "package $p;"
    echo "/** AAR package R: inherits every id from $APP_PKG.R (same values aapt assigned). */"
    echo "public final class R {"
    echo "  private R() {}"
    for k in $kinds; do echo "  public static class $k extends $APP_PKG.R.$k {}"; done
    echo "}"
  } > "$f"
done

# ---------------------------------------------------------------- 4. Robolectric config
abs=$(pwd)
cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$abs/src/main/AndroidManifest.xml
android_resource_apk=$abs/$OUT/resources.ap_
android_merged_assets=$abs/$assets
android_custom_package=$APP_PKG
EOF
echo "android-res: ${#pkgs[@]} AAR packages, R + R2 in $GEN, apk $OUT/resources.ap_"
