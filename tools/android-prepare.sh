#!/usr/bin/env bash
# Android build steps Maven has no plugin for. Run by exec-maven-plugin in generate-sources.
# Needs: java, aapt, unzip, perl.   Args: BASEDIR TARGET_DIR RES_DIRS R_PACKAGES FRAMEWORK_RES JETIFIER_CLASSPATH
#   RES_DIRS    app resource dirs relative to BASEDIR, colon separated, first wins (src/main/res)
#   R_PACKAGES  packages that get an R class besides the manifest package, colon separated
#   FRAMEWORK_RES  the android framework resources aapt links against (-I)
# 1. jetifies AARs still built on the support library;
# 2. unzips every AAR copied to target/aar-files/{main,test} and merges its classes.jar
#    (+ libs/*.jar) into target/classes or target/test-classes: Maven never puts an AAR on a class path;
# 3. rewrites aapt2-only syntax of library and app resources for aapt 1 (res/navigation, <id/>,
#    format= on android: attrs, @id/ before @+id/);
# 4. runs aapt once over app + library res: R.java (cloned into every package) + resources.ap_;
# 5. writes com/android/tools/test_config.properties for Robolectric.
set -euo pipefail
BASE=$1 TARGET=$2 RES_DIRS=$3 R_PKGS=$4 FRAMEWORK_RES=$5 JETIFIER_CP=$6
MANIFEST=$BASE/src/main/AndroidManifest.xml
AAR=$TARGET/aar GEN=$TARGET/generated-sources/r OUT=$TARGET/robolectric
rm -rf "$AAR" "$GEN" "$OUT" "$TARGET/res-app"
mkdir -p "$AAR" "$GEN" "$OUT" "$TARGET/classes" "$TARGET/test-classes"

# 1. support library -> androidx (e.g. io.github.scwang90 SmartRefreshLayout 2.x), like Gradle's Jetifier
JETIFIER_CP=${JETIFIER_CP#"$TARGET/classes:"}   # exec puts target/classes first
java -cp "$JETIFIER_CP" "$BASE/tools/Jetify.java" "$TARGET/aar-files/main"

# 2. classes of the AARs; their res dirs and packages (a library gets an R class if its R.txt is not empty;
#    like AGP's unit-test resources, the test AARs' res are linked too)
lib_res=() pkgs=($(tr ':' ' ' <<<"$R_PKGS"))
for scope in main test; do
  dest=$TARGET/classes; [ $scope = test ] && dest=$TARGET/test-classes
  for f in "$TARGET"/aar-files/$scope/*.aar; do
    d=$AAR/$(basename "$f" .aar)
    unzip -q -o "$f" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d "$dest"; done
    [ -d "$d/res" ] && lib_res+=(-S "$d/res")
    [ -s "$d/R.txt" ] && pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  done
done

# 3a. app res, staged: aapt 1 knows no res/navigation, so graphs move to res/xml
#     (R.navigation.* is put back below as an alias of R.xml.*; @navigation/x becomes @xml/x)
app_res=() nav_names=() i=0
for r in $(tr ':' ' ' <<<"$RES_DIRS"); do
  s=$TARGET/res-app/$((i++)); mkdir -p "$s"; cp -r "$BASE/$r/." "$s/"; app_res+=(-S "$s")
  for nd in "$s"/navigation*; do
    [ -d "$nd" ] || continue
    xd=$s/xml${nd#"$s"/navigation}; mkdir -p "$xd"
    for f in "$nd"/*.xml; do nav_names+=("$(basename "$f" .xml)"); mv "$f" "$xd/"; done
    rmdir "$nd"
  done
done
{ grep -rl '@navigation/' "$TARGET/res-app" || true; } | xargs -r sed -i 's#@navigation/#@xml/#g'

# 3b. more aapt2-only syntax: <id name=".."/> (lifecycle 2.4, savedstate 1.1), a format= on an
#     android: attr inside a styleable (constraintlayout 2.1)
find "$TARGET/res-app" "$AAR" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r perl -pi -e '
  s/<id name="([^"]+)"\s*\/>/<item type="id" name="$1"\/>/g;
  s/<attr (format="[^"]*" )?name="(android:[^"]+)"( format="[^"]*")?/<attr name="$2"/g'
# 3c. aapt 1 rejects a use of @id/x before its @+id/x: declare ids on every use
find "$TARGET/res-app" "$AAR" -name '*.xml' -path '*/res*/*' ! -path '*/values*' -print0 |
  xargs -0 -r perl -pi -e 's/(?<![\w:])\@id\//\@+id\//g'

# 4. aapt 1 (Debian's, Android 10) linked against Debian's framework-res.apk (API 29): every library
#    resource must compile against API 29 (see RECIPE2.md for the versions that do)
assets=(); [ -d "$BASE/src/main/assets" ] && assets=(-A "$BASE/src/main/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$MANIFEST" -I "$FRAMEWORK_RES" "${app_res[@]}" "${lib_res[@]}" "${assets[@]}" \
  -J "$GEN" -F "$OUT/resources.ap_" --output-text-symbols "$OUT"
app_pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -1)
R=$GEN/${app_pkg//.//}/R.java
perl -0pi -e 's{/\*.*?\*/\s*}{}gs' "$R"   # aapt's javadoc makes R.java 2.7 MB
if [ ${#nav_names[@]} -gt 0 ]; then
  nav="public static final class navigation {"
  for n in $(printf '%s\n' "${nav_names[@]}" | sort -u); do
    nav+=" public static final int $n=$(awk -v n="$n" '$2=="xml" && $3==n {print $4}' "$OUT/R.txt");"
  done
  sed -i "s/^public final class R {/public final class R {\n    $nav }/" "$R"
fi
# the same R (all ids of the merged table) in every other package, as aapt --extra-packages would do
for p in $(printf '%s\n' "${pkgs[@]}" | sort -u); do
  [ "$p" = "$app_pkg" ] && continue
  mkdir -p "$GEN/${p//.//}"; sed "s/^package .*;/package $p;/" "$R" > "$GEN/${p//.//}/R.java"
done

# 5. Robolectric (binary resources mode) finds the resource APK through this file on the test class path
mkdir -p "$TARGET/test-classes/com/android/tools"
cat > "$TARGET/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$OUT/resources.ap_
android_merged_manifest=$MANIFEST
android_custom_package=$app_pkg
EOF
echo "android-prepare: $(ls "$TARGET"/aar-files/main/*.aar | wc -l) AARs, R classes in $(find "$GEN" -name R.java | wc -l) packages"
