#!/usr/bin/env bash
# Run by Maven in generate-sources: puts the classes of every AAR on the class path, compiles the
# resources with Debian's aapt into R.java and target/resources.ap_, and writes Robolectric's
# test config.
set -euo pipefail
cd "$(dirname "$0")"
target=$PWD/target
aars=$target/aar
work=$target/aar-unpacked
rm -rf "$work" "$target/generated-sources/r" "$target/res-gen"
mkdir -p "$work" "$target/classes" "$target/test-classes" "$target/generated-sources/r"

res_dirs=()
packages=()
for scope_dir in "$aars"/*/; do
    scope=$(basename "$scope_dir")
    out=$target/classes
    [ "$scope" = test ] && out=$target/test-classes
    for aar in "$scope_dir"*.aar; do
        dir=$work/$(basename "$aar" .aar)
        unzip -q -o "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -f "$jar" ] && unzip -q -o "$jar" -d "$out"
        done
        [ "$scope" = test ] && continue
        if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
            res_dirs+=(-S "$dir/res")
        fi
        if [ -s "$dir/R.txt" ]; then
            packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
        fi
    done
done

# The speed icons that DataUsageService looks up by name, each an alias of its family's image.
mkdir -p "$target/res-gen/values"
{
    echo '<?xml version="1.0" encoding="utf-8"?>'
    echo '<resources>'
    for i in $(seq 0 10); do echo "<drawable name=\"b$i\">@drawable/speed_b</drawable>"; done
    for i in $(seq 1 1023); do echo "<drawable name=\"k$i\">@drawable/speed_k</drawable>"; done
    for i in $(seq 10 99); do echo "<drawable name=\"m$i\">@drawable/speed_m</drawable>"; done
    for i in $(seq 10 20); do echo "<drawable name=\"mm$i\">@drawable/speed_mm</drawable>"; done
    for i in $(seq 21 999); do echo "<drawable name=\"mmm$i\">@drawable/speed_mmm</drawable>"; done
    echo '</resources>'
} > "$target/res-gen/values/speed_icons.xml"

extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd:)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -S src/main/res -S "$target/res-gen" "${res_dirs[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$extra" \
    -J "$target/generated-sources/r" -F "$target/resources.ap_"

mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.internet.speed.meter.speedtest
EOF
