#!/bin/bash
# Run by Maven in generate-sources: unpacks the AARs that it copied into target/aars, puts their
# classes on the class paths, and links their resources with the app's into the resource APK and
# R.java that the build compiles and Robolectric reads. Needs Debian's aapt and android-framework-res.
set -e
T=$PWD/target
mkdir -p "$T/flat" "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r"
LINK=()
for aar in "$T"/aars/*.aar; do
    d=${aar%.aar}
    rm -rf "$d" && unzip -qo "$aar" -d "$d"
    case $aar in */monitor-*|*/espresso-*) out=$T/test-classes ;; *) out=$T/classes ;; esac
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$out"
    # core-splashscreen's API 31 attributes don't link against framework-res (API 29).
    case $aar in */core-splashscreen-*) rm -rf "$d/res/values-v31" ;; esac
    if [ -d "$d/res" ]; then
        aapt2 compile --dir "$d/res" -o "$T/flat/${d##*/}.zip"
        LINK+=(-R "$T/flat/${d##*/}.zip")
    fi
    if [ -s "$d/R.txt" ]; then
        LINK+=(--extra-packages "$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")")
    fi
done
aapt2 compile --dir src/main/res -o "$T/flat/app.zip"
aapt2 link -I /usr/share/android-framework-res/framework-res.apk --manifest src/main/AndroidManifest.xml \
    --auto-add-overlay "${LINK[@]}" -R "$T/flat/app.zip" --java "$T/generated-sources/r" -o "$T/resources.apk"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$T/resources.apk
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.valderix.xpboostfast
EOF
