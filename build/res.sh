#!/usr/bin/env bash
# Unpacks the AAR dependencies that maven-dependency-plugin copied to target/aar-files/{main,test},
# puts their classes on the main and test class paths, rewrites the aapt2-only syntax of their
# resources for Debian's aapt v1, and links the app's resources (src/main/res, stubs/res, then
# every AAR) into target/app-res.apk and R.java files for the app and each library package.
set -euo pipefail
target=$1
framework=$2

for scope in main test; do
    classes="$target/classes"; [ "$scope" = test ] && classes="$target/test-classes"
    mkdir -p "$classes"
    for aar in "$target/aar-files/$scope"/*.aar; do
        [ -e "$aar" ] || continue
        dir="$target/aar/$scope/$(basename "$aar" .aar)"
        if [ ! -e "$dir/.done" ] || [ "$aar" -nt "$dir/.done" ]; then
            rm -rf "$dir"; mkdir -p "$dir"
            unzip -q -o "$aar" -d "$dir"
            for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
                [ -e "$jar" ] && unzip -qq -o "$jar" -d "$classes" -x 'META-INF/*'
            done
            if [ -d "$dir/res" ]; then
                # aapt v1 knows neither <id name=".."/> nor format= on android: attrs, and needs @+id for forward refs
                find "$dir/res" -name '*.xml' -path '*values*' -exec sed -i -E \
                    -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
                    -e 's#(<attr name="android:[^"]*")[[:space:]]+format="[^"]*"#\1#g' \
                    -e 's#<attr format="[^"]*"[[:space:]]+(name="android:[^"]*")#<attr \1#g' {} +
                find "$dir/res" -name '*.xml' -path '*layout*' -exec sed -i -e 's#="@id/#="@+id/#g' {} +
            fi
            touch "$dir/.done"
        fi
    done
done

# lStar (API 31) shim: a one-attribute "android" package at the attribute's public id
shim="$target/lstar-shim"
if [ ! -e "$target/lstar-shim.apk" ]; then
    mkdir -p "$shim/res/values"
    echo '<manifest package="android"/>' > "$shim/AndroidManifest.xml"
    echo '<resources><attr name="lStar" format="float"/><public type="attr" name="lStar" id="0x01010647"/></resources>' \
        > "$shim/res/values/attrs.xml"
    aapt package -f -x -M "$shim/AndroidManifest.xml" -S "$shim/res" -F "$target/lstar-shim.apk"
fi

# Resource folders: the app's first (highest priority), then the stand-ins', then every AAR's
resdirs=(-S src/main/res)
[ -d stubs/res ] && resdirs+=(-S stubs/res)
packages="com.tang.project:com.tang.v:com.rx.img"
for dir in $(ls -d "$target"/aar/main/*/ | sort); do
    [ -d "$dir/res" ] && resdirs+=(-S "$dir/res")
    # a library package needs its own R when its classes read it
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    if [ -n "$pkg" ] && [ -e "$dir/classes.jar" ] && \
        { unzip -p "$dir/classes.jar" '*.class' 2>/dev/null || true; } | grep -a -q "${pkg//./\/}/R\\$"; then
        packages="$packages:$pkg"
    fi
done

gen="$target/generated-sources/aapt"
rm -rf "$gen"; mkdir -p "$gen"
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml -I "$framework" -I "$target/lstar-shim.apk" \
    "${resdirs[@]}" --extra-packages "$packages" \
    -J "$gen" -F "$target/app-res.apk" 2>&1 | grep -v 'ResourceType W' || true
[ -e "$gen/cn/norbelia/browser/R.java" ]
