#!/usr/bin/env bash
# The resources step: unpacks the AARs that Maven copied to target/aars, puts each classes.jar
# (and libs/*.jar) on the class path by unzipping it into target/classes, and has Debian's aapt
# make R (com.globus.cosmos.guides.R and each library package's R) from src/main/res and the
# libraries' res/, linked against framework-res.apk. The binary resources and the manifest it
# writes are handed to Robolectric through com/android/tools/test_config.properties.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
R_OUT=${R_OUT:-$T/generated-sources/r}
AP_OUT=${AP_OUT:-$T/resources.ap_}
CLASSES_OUT=${CLASSES_OUT:-$T/classes}
AAR_DIR=${AAR_DIR:-$T/aar}
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$AAR_DIR" "$CLASSES_OUT" "$R_OUT" $T/classes/com/android/tools

res_args=()
packages=()
# A library class that a stand-in in stubs/ replaces is not unzipped, so the stand-in is the one
# that runs
stubbed=()
while IFS= read -r f; do
    f=${f#stubs/}; stubbed+=("${f%.java}.class" "${f%.java}\$*.class")
done < <(find stubs -name '*.java')
for aar in $T/aars/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$AAR_DIR/$name
    if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ] || [ ! -f "$CLASSES_OUT/.unpacked-$name" ]; then
        rm -rf "$dir"; mkdir -p "$dir"
        unzip -q -o "$aar" -d "$dir" 'classes.jar' 'libs/*.jar' 'res/*' 'R.txt' 'AndroidManifest.xml' 2>/dev/null || true
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -f "$jar" ] && unzip -q -o "$jar" -d "$CLASSES_OUT" -x 'META-INF/*' 'module-info.class' "${stubbed[@]}" 2>/dev/null || true
        done
        # This aapt reads neither <id> tags nor an attr named twice in one declare-styleable
        [ -d "$dir/res" ] && python3 build/fix_aar_res.py "$dir/res"
        touch "$dir" "$CLASSES_OUT/.unpacked-$name"
    fi
    if [ -s "$dir/R.txt" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
        [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
    fi
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" -A src/main/assets \
    -I "$FRAMEWORK" -J "$R_OUT" --extra-packages "$extra" \
    -F "$AP_OUT"

# android:lStar is not in framework-res (API 29): its index is app:lStar's, read the same way
python3 - "$R_OUT" <<'PY'
import glob, re, sys
for path in glob.glob(sys.argv[1] + '/**/R.java', recursive=True):
    text = open(path).read()
    new = re.sub(r'\n *public static final int \w+_android_lStar = \d+;', '', text)
    new = re.sub(r'( *)public static final int (\w+)_lStar = (\d+);',
                 r'\g<0>\n\1public static final int \2_android_lStar = \3;', new)
    if new != text:
        open(path, 'w').write(new)
PY

[ "$R_OUT" = $T/generated-sources/r ] || exit 0
cp src/main/AndroidManifest.xml $T/AndroidManifest.xml
cat > $T/classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/$T/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.globus.cosmos.guides
PROPS
