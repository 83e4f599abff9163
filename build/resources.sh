#!/usr/bin/env bash
# Run by Maven: unpacks the AARs, makes R and res.apk with aapt, copies stubs/ beside R, and tells
# Robolectric where the resources are.
set -euo pipefail
cd "$(dirname "$0")/.."
target=target
gen=$target/generated-sources/app
rm -rf "$gen" "$target/aar"
mkdir -p "$gen" "$target/aar" "$target/classes/com/android/tools"
cp -r stubs/. "$gen/"
res_dirs=()
packages=com.subsplashconsulting.churchapp:com.subsplashconsulting.s_7XQ6Z4
for aar in $(grep -o '=.*\.aar$' "$target/dependencies.properties" | cut -c2- | sort -u); do
    dir=$target/aar/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$target/classes" -x 'META-INF/*'
    if [ -d "$dir/res" ]; then
        # Debian's aapt rejects <id name=.../> and a format on a re-declared android: attribute.
        find "$dir/res" -name '*.xml' -path '*values*' -exec sed -i -E \
            -e 's#<id name=#<item type="id" name=#g' \
            -e 's#<attr format="[^"]*" name="(android:[^"]*)"/>#<attr name="\1"/>#g' {} +
        res_dirs+=(-S "$dir/res")
        packages=$packages:$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | cut -d'"' -f2)
    fi
done
aapt p -f -m --auto-add-overlay -J "$gen" -M src/main/AndroidManifest.xml -S src/main/res "${res_dirs[@]}" \
    -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$packages" -F "$target/res.apk"
cat > "$target/classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$PWD/$target/res.apk
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.subsplashconsulting.churchapp
EOF
