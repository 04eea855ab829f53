#!/usr/bin/env bash
# Run by the pom at generate-sources. Puts the classes of every AAR on the class path into
# target/classes, then compiles src/main/res with the AARs' res through Debian's aapt into R for
# the app and for each library package, and the resource package that Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")/.."
T=$PWD/target
FW=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T/classes/com/android/tools"

if [ ! -f "$T/aar/stamp" ] || ! cmp -s "$T/classpath.txt" "$T/aar/stamp"; then
    rm -rf "$T/aar"; mkdir -p "$T/aar"
    i=0
    for f in $(tr ':' ' ' < "$T/classpath.txt"); do
        case "$f" in *.aar) ;; *) continue ;; esac
        i=$((i + 1)); d=$T/aar/$i
        unzip -q -o "$f" -d "$d"
        [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d "$T/classes"
        for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d "$T/classes"; done
        if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
            # aapt1 rejects some aapt2-era syntax: rewrite the unpacked copies
            find "$d/res" -name '*.xml' -path '*values*' -exec sed -i -E \
                -e 's|<id name="([^"]*)"\s*/>|<item type="id" name="\1"/>|g' \
                -e 's|(<attr name="android:[^"]*") format="[^"]*"|\1|g' \
                -e 's|<attr format="[^"]*" (name="android:[^"]*")|<attr \1|g' \
                -e 's|<dimen name="([^"]*)">([0-9.]+)%</dimen>|<item name="\1" type="fraction">\2%</item>|g' {} +
            for n in $(grep -rhoE '<item name="[^"]*" type="fraction">' "$d/res" | cut -d'"' -f2); do
                grep -rl "@dimen/$n\b" "$d/res" | xargs -r sed -i "s|@dimen/$n\b|@fraction/$n|g" || true
            done
            grep -rlE '@android:color/system_' "$d/res" | xargs -r sed -i -E 's|@android:color/system_[a-z_0-9]*|#FF808080|g' || true
            sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1 > "$d/package"
        else
            rm -rf "$d/res"
        fi
    done
    cp "$T/classpath.txt" "$T/aar/stamp"
fi

args=(-S src/main/res)
pkgs=""
for d in "$T"/aar/*/; do
    [ -d "$d/res" ] || continue
    args+=(-S "$d/res")
    pkgs="$pkgs:$(cat "$d/package")"
done
# every @id/x that the res refer to, declared once, as the last -S
mkdir -p "$T/ids/values"
{
    echo '<resources>'
    grep -rhoE '@id/[A-Za-z0-9_]+' src/main/res "$T"/aar/*/res 2>/dev/null | sed 's|@id/||' | sort -u \
        | sed 's|.*|<item type="id" name="&"/>|'
    echo '</resources>'
} > "$T/ids/values/ids.xml"
args+=(-S "$T/ids")

rm -rf "$T/generated-sources/r"; mkdir -p "$T/generated-sources/r"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${args[@]}" -I "$FW" \
    -J "$T/generated-sources/r" --extra-packages "${pkgs#:}" -F "$T/resources.ap_"

cat > "$T/classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=com.obralia.virash.pioneer
PROPS
