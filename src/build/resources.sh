#!/usr/bin/env bash
# Resource step of the Maven build (pom.xml, phase generate-sources): puts each unpacked AAR's classes into
# target/classes, compiles the app's and the AARs' res with Debian's aapt2, links them with pinned ids
# (src/build/stable-ids.txt) into target/app.ap_, generates R for the app and every library package, and
# writes Robolectric's test_config.properties.
set -euo pipefail
target=$1
root=$(cd "$(dirname "$0")/../.." && pwd)
aars=$target/aars
out=$target/res-flat
gen=$target/generated-sources/r
mkdir -p "$target/classes" "$target/aar-classes" "$aars" "$out" "$gen"
packages="com.dratetia.wheeldatepicker:io.rong.imkit:cn.rongcloud.sticker:app.imagepicker:app.progress.ids"
links=()
for aar in "$target"/aar-files/*.aar; do
    name=$(basename "$aar" .aar)
    [ -d "$aars/$name" ] || unzip -qo "$aar" -d "$aars/$name"
done
for dir in "$aars"/*/; do
    name=$(basename "$dir")
    if [ ! -e "$target/classes/.aar-$name" ]; then
        for jar in "$dir"classes.jar "$dir"libs/*.jar; do
            [ -f "$jar" ] && unzip -qo "$jar" -d "$target/aar-classes"
        done
        touch "$target/classes/.aar-$name"
    fi
    if [ -d "${dir}res" ] && [ -n "$(ls -A "${dir}res")" ]; then
        [ -f "$out/$name.zip" ] || aapt2 compile --dir "${dir}res" -o "$out/$name.zip"
        links+=(-R "$out/$name.zip")
    fi
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "${dir}AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && packages="$packages:$pkg"
done
cp -r "$target/aar-classes/." "$target/classes/"
rm -f "$out/app.zip"
aapt2 compile --dir "$root/src/main/res" -o "$out/app.zip"
aapt2 link -I /usr/share/android-framework-res/framework-res.apk \
    --manifest "$root/src/main/AndroidManifest.xml" --auto-add-overlay \
    --stable-ids "$root/src/build/stable-ids.txt" --extra-packages "$packages" \
    --java "$gen" -o "$target/app.ap_" "${links[@]}" -R "$out/app.zip"
mkdir -p "$target/classes/com/android/tools"
cat > "$target/classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/app.ap_
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_custom_package=com.dratetia.encounter
PROPS
