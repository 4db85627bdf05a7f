#!/bin/sh
# Unpacks the AARs that Maven copied into target/aar (the app's) and target/aar-test (the tests'),
# puts their classes beside the app's and the tests' own, and makes with Debian's aapt the R classes
# of the app and of every library (target/generated-sources/r) and the resources apk that
# Robolectric loads (target/resources.apk).
set -e
framework=/usr/share/android-framework-res/framework-res.apk
res="-S src/main/res"
packages=""
mkdir -p target/classes target/generated-sources/r target/test-classes/com/android/tools
for aar in target/aar/*.aar; do
    dir="${aar%.aar}"
    mkdir -p "$dir"
    (cd "$dir" && jar xf "../$(basename "$aar")" classes.jar res AndroidManifest.xml)
    # This aapt reads an id only in the form <item type="id" name="..."/>.
    [ -d "$dir/res/values" ] && sed -i 's/<id name=/<item type="id" name=/' "$dir"/res/values/*.xml
    (cd target/classes && jar xf "../../$dir/classes.jar")
    [ -d "$dir/res" ] && res="$res -S $dir/res"
    packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")"
done
for aar in target/aar-test/*.aar; do
    (cd target/test-classes && jar xf "../../$aar" classes.jar && jar xf classes.jar && rm classes.jar)
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -A src/main/assets \
    -I "$framework" $res --extra-packages "${packages#:}" \
    -J target/generated-sources/r -F target/resources.apk
cat > target/test-classes/com/android/tools/test_config.properties <<END
android_custom_package=com.galrera.sudu
android_resource_apk=$PWD/target/resources.apk
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
END
