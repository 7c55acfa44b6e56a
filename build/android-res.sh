#!/usr/bin/env bash
# Compiles src/main/res with the AARs' resources and the manifest through Debian's aapt, writes R for the app
# and for each library package whose code uses its own R, puts the AARs' classes on the class path and writes
# Robolectric's test_config.properties.
# usage: android-res.sh <basedir> <build dir> <app package>
set -euo pipefail
base=$1
target=$2
pkg=$3
framework=/usr/share/android-framework-res/framework-res.apk

# 1. unzip the AARs: main scopes into aar/main, test scope into aar/test
for scope_dir in "$target"/aars/*/; do
    [ -d "$scope_dir" ] || continue
    scope=$(basename "$scope_dir")
    case "$scope" in
        compile|runtime|provided|system) kind=main ;;
        *) kind=test ;;
    esac
    for aar in "$scope_dir"*.aar; do
        [ -f "$aar" ] || continue
        out="$target/aar/$kind/$(basename "$aar" .aar)"
        if [ ! -d "$out" ] || [ "$aar" -nt "$out" ]; then
            rm -rf "$out"
            mkdir -p "$out"
            unzip -q -o "$aar" -d "$out"
        fi
    done
done

# 2. the AARs' classes: main ones into target/classes, test ones into target/aar-test-classes
mkdir -p "$target/classes" "$target/aar-test-classes"
for kind in main test; do
    dest="$target/classes"
    [ "$kind" = test ] && dest="$target/aar-test-classes"
    for dir in "$target"/aar/$kind/*/; do
        [ -d "$dir" ] || continue
        stamp="$dir/.extracted"
        [ -f "$stamp" ] && continue
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -f "$jar" ] && unzip -q -o "$jar" -d "$dest"
        done
        touch "$stamp"
    done
done

# 3. the library res folders and packages
res_args=()
packages=()
for dir in $(ls -d "$target"/aar/main/*/ 2>/dev/null | sort); do
    lib_pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res_args+=(-S "$dir/res")
        packages+=("$lib_pkg")
    elif [ -f "$dir/classes.jar" ] && [ -n "$lib_pkg" ]; then
        uses=$(unzip -l "$dir/classes.jar" | grep -c "${lib_pkg//.//}/R\\$" || true)
        [ "$uses" != "0" ] && packages+=("$lib_pkg")
    fi
done
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)

# 4. aapt: the app's res first, so that its definitions win
rm -rf "$target/aapt-r"
mkdir -p "$target/aapt-r"
asset_args=()
[ -d "$base/src/main/assets" ] && asset_args=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay \
    -M "$base/src/main/AndroidManifest.xml" \
    -S "$base/src/main/res" "${res_args[@]}" "${asset_args[@]}" \
    -I "$framework" \
    -J "$target/aapt-r" --extra-packages "$extra" -F "$target/resources.ap_"

# 5. copy R.java files only when they changed, and drop stale ones
gen="$target/generated-sources/r"
mkdir -p "$gen"
(cd "$target/aapt-r" && find . -name R.java) | while read -r f; do
    if ! cmp -s "$target/aapt-r/$f" "$gen/$f"; then
        mkdir -p "$(dirname "$gen/$f")"
        cp "$target/aapt-r/$f" "$gen/$f"
    fi
done
(cd "$gen" && find . -name R.java) | while read -r f; do
    [ -f "$target/aapt-r/$f" ] || rm -f "$gen/$f"
done

# 6. Robolectric's test config
conf="$target/generated-test-resources/robolectric/com/android/tools"
mkdir -p "$conf"
cat > "$conf/test_config.properties" <<EOF
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=$pkg
EOF
