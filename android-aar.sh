#!/usr/bin/env bash
# Run by Maven in generate-sources: unpacks the AARs that copy-dependencies put under
# target/aar (their classes into target/classes, test-only ones into target/test-classes),
# then has Debian's aapt make R and target/resources.ap_ from src/main/res and the AARs' res.
set -euo pipefail
target=$1
base=$(dirname "$target")
mkdir -p "$target/classes" "$target/test-classes" "$target/tmp" "$target/generated-sources/aapt"
res_args=()
for kind in main test; do
    out="$target/classes"
    [ "$kind" = test ] && out="$target/test-classes"
    for aar in "$target/aar/$kind"/*.aar; do
        name=$(basename "$aar" .aar)
        [ "$kind" = test ] && [ -e "$target/aar/main/$name.aar" ] && continue
        dir="$target/aar/unpacked/$name"
        rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -f "$jar" ] && unzip -qo "$jar" -d "$out"
        done
        case "$name" in
            *appcompat-v7*|*coordinatorlayout*|*support-compat*) res_args+=(-S "$dir/res") ;;
        esac
    done
done
aapt package -f -m --auto-add-overlay \
    -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_args[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages android.support.v7.appcompat:android.support.coordinatorlayout:android.support.compat \
    -J "$target/generated-sources/aapt" -F "$target/resources.ap_"
