#!/usr/bin/env bash
# Run by Maven in generate-sources: unpacks the AARs that the dependency plugin copied to
# target/aar, puts their classes on the class path and makes R with Debian's aapt.
set -euo pipefail
t=target
res=()
packages=()
mkdir -p "$t/classes" "$t/test-aar-classes" "$t/generated-sources/r"
for aar in "$t"/aar/main/*.aar "$t"/aar/test/*.aar; do
    name=$(basename "$aar" .aar)
    classes="$t/classes"
    if [[ $aar == "$t/aar/test/"* ]]; then
        [[ -e "$t/aar/main/$name.aar" ]] && continue
        classes="$t/test-aar-classes"
    fi
    dir="$t/aar/unpacked/$name"
    rm -rf "$dir" && mkdir -p "$dir"
    unzip -q "$aar" -d "$dir"
    if [[ -f "$dir/classes.jar" ]]; then
        # exit 11: the jar has no META-INF to leave out
        unzip -qo "$dir/classes.jar" -x 'META-INF/*' -d "$classes" || [[ $? == 11 ]]
    fi
    if [[ $classes == "$t/classes" && -s "$dir/R.txt" ]]; then
        [[ -d "$dir/res" ]] && res+=(-S "$dir/res")
        packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
    fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd:)" \
    -J "$t/generated-sources/r" -F "$t/resources.ap_"
