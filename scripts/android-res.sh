#!/usr/bin/env bash
# Runs at Maven's generate-sources: unpacks the AARs that copy-dependencies put in target/aars
# (their classes into target/classes), makes R with Debian's aapt from src/main/res and the AARs'
# res, and writes the config through which Robolectric finds the manifest and resources.
set -euo pipefail
cd "$(dirname "$0")/.."
target=$PWD/target
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$target/aar"

res_args=()
packages=()
for aar in "$target"/aars/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$target/aar/$name
    # The marker stands beside the unpacked classes: a wiped target/classes or target/aar is
    # filled again.
    marker=$target/classes/.aar-$name
    if [ ! -f "$marker" ] || [ ! -d "$dir" ]; then
        rm -rf "$dir" && mkdir -p "$dir"
        unzip -qo "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -f "$jar" ] && unzip -qo "$jar" -d "$target/classes"
        done
        # aapt v1 does not know AAPT2's short <id name="x"/> form.
        if [ -d "$dir/res" ]; then
            { grep -rlE '<id name=' "$dir/res" || true; } | xargs -r sed -i -E 's#<id name="([^"]*)"( */>|></id>)#<item type="id" name="\1"/>#g'
        fi
        touch "$marker"
    fi
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res_args+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done

extra=$(IFS=:; echo "${packages[*]}")
rm -rf "$target/r-src" && mkdir -p "$target/r-src"
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" -A src/main/assets \
    -I "$framework" -J "$target/r-src" --extra-packages "$extra" \
    -F "$target/resources.ap_"

# The first commit holds some library R classes as top-level R$type.java files: drop the nested
# class of the same name from the generated R.java, or javac calls it a duplicate.
for f in $(cd src/main/java && find . -name 'R$*.java'); do
    pkg=$(dirname "$f" | sed 's#^\./##')
    type=$(basename "$f" .java | sed 's/^R\$//')
    r=$target/r-src/$pkg/R.java
    [ -f "$r" ] && python3 - "$r" "$type" <<'EOF'
import re, sys
path, kind = sys.argv[1], sys.argv[2]
text = open(path).read()
start = text.find("    public static final class %s {" % kind)
if start >= 0:
    end = text.find("\n    }\n", start) + len("\n    }\n")
    text = text[:start] + text[end:]
    open(path, "w").write(text)
EOF
done

cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.xd.clear.photosynthesis
EOF
