#!/usr/bin/env bash
# Android resources and AARs for a plain Maven build (no Gradle, no Android SDK).
# Run by exec-maven-plugin in generate-sources, after maven-dependency-plugin:build-classpath
# has written the paths of the project's AARs to target/aar/main.txt (compile+runtime scope)
# and target/aar/test.txt (test scope only). Usage: aar-res.sh TARGET_DIR SRC_MAIN_DIR
#  1. unpacks each AAR into target/aar/{main,test}/<name>/ and puts its classes.jar and
#     libs/*.jar on the class paths by unpacking them into target/classes (main AARs) or
#     target/test-classes (test-only AARs); a jar still compiled against the old support
#     library (android.support.*) is first rewritten to AndroidX with jarjar (Debian package
#     libjarjar-java), as Gradle's Jetifier would do, for the classes the rules below map;
#  2. compiles the app's res/ and every AAR's res/ with Debian's aapt2 (package aapt) and
#     links them against framework-res.apk (package android-framework-res, API 29; or the
#     file named by $ANDROID_FRAMEWORK_RES) into target/resources.ap_, writing R.java for
#     the app package and, via --extra-packages, for every library package that has
#     resources, so that library code finds its own R (R$styleable...) at run time;
#  3. writes com/android/tools/test_config.properties on the test class path, which tells
#     Robolectric (binary resources mode) to load that apk, the manifest and the assets.
#  0. copies src/main/java, less the files named in the third argument (the pom's left.out),
#     to target/build-src, the source root of the build.
set -euo pipefail
T=${1:?target dir}; M=${2:?src/main dir}
rm -rf "$T/build-src"; cp -r "$M/java" "$T/build-src"
for f in ${3:-}; do rm "$T/build-src/$f"; done
FW=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
JARJAR=${JARJAR:-/usr/share/java/jarjar.jar}
command -v aapt2 >/dev/null && command -v unzip >/dev/null && [ -f "$FW" ] || {
  echo "aar-res.sh: needs aapt2, unzip and $FW: apt-get install -y aapt android-framework-res unzip" >&2; exit 1; }
# R's package (the code's), which may differ from the manifest's (the application id)
RPKG=${R_PACKAGE:-$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$M/AndroidManifest.xml" | head -1)}
A=$T/aar; GEN=$T/generated-sources/r; ASSETS=$T/merged-assets
main=$(tr ':' '\n' < "$A/main.txt"); test=$(tr ':' '\n' < "$A/test.txt")

# android.support.* -> AndroidX, for the classes such AARs use (jarjar: first matching rule wins)
cat > "$A/jetify.rules" <<'RULES'
rule android.support.annotation.** androidx.annotation.@1
rule android.support.v4.view.ViewPager** androidx.viewpager.widget.ViewPager@1
rule android.support.v4.view.** androidx.core.view.@1
rule android.support.v4.widget.NestedScrollView** androidx.core.widget.NestedScrollView@1
rule android.support.v4.content.** androidx.core.content.@1
rule android.support.v4.app.** androidx.fragment.app.@1
rule android.support.v7.widget.RecyclerView** androidx.recyclerview.widget.RecyclerView@1
rule android.support.design.widget.AppBarLayout** com.google.android.material.appbar.AppBarLayout@1
rule android.support.design.widget.CoordinatorLayout** androidx.coordinatorlayout.widget.CoordinatorLayout@1
RULES

# A changed set of AARs would leave stale classes behind: then start the class dirs afresh.
if [ "$main$test" != "$(cat "$A/.done" 2>/dev/null)" ]; then
  rm -rf "$T/classes" "$T/test-classes" "$A/main" "$A/test" "$A/flat"
  for scope in main test; do
    [ $scope = main ] && list=$main out=$T/classes || list=$test out=$T/test-classes
    for aar in $list; do
      d=$A/$scope/$(basename "$aar" .aar); mkdir -p "$d" "$out"; unzip -qo "$aar" -d "$d"
      for j in "$d"/classes.jar "$d"/libs/*.jar; do
        [ -f "$j" ] || continue
        # support-library classes it uses but does not hold itself (androidx.core holds a few)
        ext=$(comm -23 <(unzip -p "$j" '*.class' 2>/dev/null | grep -aoE 'android/support/[A-Za-z0-9/_]+' | sort -u || true) \
                       <(unzip -Z1 "$j" 2>/dev/null | sed -n 's#^\(android/support/.*\)\.class$#\1#p' | sort -u))
        if [ -n "$ext" ] && [ -f "$JARJAR" ]; then
          java -jar "$JARJAR" process "$A/jetify.rules" "$j" "$j.x" && mv "$j.x" "$j"
          ext=$(unzip -p "$j" '*.class' | grep -aoE 'android/support/[A-Za-z0-9/_]+' | sort -u || true)
        fi
        [ -z "$ext" ] || echo "aar-res.sh: WARNING $(basename "$aar") uses support-library classes:" $ext >&2
        unzip -qo "$j" -d "$out"
      done
    done
  done
  printf '%s' "$main$test" > "$A/.done"
fi

rm -rf "$GEN" "$ASSETS"; mkdir -p "$GEN" "$ASSETS" "$A/flat" "$T/test-classes/com/android/tools"
overlays=(); pkgs=()
for aar in $main; do
  n=$(basename "$aar" .aar); d=$A/main/$n
  [ -d "$d/assets" ] && cp -r "$d/assets/." "$ASSETS/"
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] || continue
  [ -f "$A/flat/$n.zip" ] || aapt2 compile --dir "$d/res" -o "$A/flat/$n.zip"
  overlays+=(-R "$A/flat/$n.zip")
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
[ -d "$M/assets" ] && cp -r "$M/assets/." "$ASSETS/"
aapt2 compile --dir "$M/res" -o "$A/flat/app.zip"
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)

# -R links with overlay semantics, the last one wins: the app's own res/ comes last.
aapt2 link -o "$T/resources.ap_" -I "$FW" --manifest "$M/AndroidManifest.xml" \
  "${overlays[@]}" -R "$A/flat/app.zip" --auto-add-overlay -A "$ASSETS" \
  --java "$GEN" --custom-package "$RPKG" ${extra:+--extra-packages "$extra"} 2> >(grep -v "Unknown chunk type '200'" >&2)

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$T/resources.ap_
android_merged_manifest=$M/AndroidManifest.xml
android_merged_assets=$ASSETS
android_custom_package=$RPKG
PROPS
echo "aar-res.sh: linked the app's res with ${#pkgs[@]} AARs' res; R.java for the app and $extra"
