#!/usr/bin/env bash
# Build step run by Maven (generate-sources): puts the classes of the support library AARs that
# maven-dependency-plugin copied to target/aar on the class paths, generates R for the app and for
# each library with resources through Debian's aapt, and tells Robolectric where the resources are.
# $1: the framework-res.apk to link against.
set -euo pipefail
cd "$(dirname "$0")/.."
framework=$1
target=$PWD/target
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r"

# unpack AAR FOLDER: the AAR's classes.jar and libs/*.jar go into FOLDER
unpack() {
    local aar=$1 into=$2 dir=$target/aar/unpacked/$(basename "$1" .aar)
    rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$into"
    done
    return 0
}

res=(-S src/main/res)
packages=()
for aar in "$target"/aar/main/*.aar; do
    unpack "$aar" "$target/classes"
    dir=$target/aar/unpacked/$(basename "$aar" .aar)
    if [ -n "$(ls -A "$dir/res" 2>/dev/null)" ]; then
        res+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done
for aar in "$target"/aar/test/*.aar; do
    [ -f "$target/aar/main/$(basename "$aar")" ] || unpack "$aar" "$target/test-classes"
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$framework" "${res[@]}" \
    --extra-packages "$extra" -J "$target/generated-sources/r" -F "$target/resources.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=jay.igsn.ikja.xoilyc
PROPS
