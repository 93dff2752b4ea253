#!/bin/bash
# Unpacks the AndroidX aars, readies their resources for Debian's aapt (API 29 framework),
# and compiles the app's resources with them into R.java and target/resources.ap_.
set -e
T=$(realpath -m "${1:-target}"); rm -rf $T/aar-x $T/generated-sources/r; mkdir -p $T/aar-x $T/classes $T/generated-sources/r $T/test-classes
S=""; P=""
for f in $T/aar/*.aar; do
  d=$T/aar-x/$(basename $f .aar); mkdir -p $d; unzip -q -o $f -d $d
  out=$T/classes; case $(basename $f) in monitor-*) out=$T/test-classes;; esac   # test-only aars
  [ -f $d/classes.jar ] && unzip -q -o $d/classes.jar -d $out
  if [ -d $d/res ]; then
    find $d/res -name '*.xml' | xargs -r sed -i -E 's|<id name="([^"]*)"/>|<item type="id" name="\1"/>|g; s|<attr format="[^"]*" name="android:|<attr name="android:|g; s|<attr name="android:lStar"/>|<attr format="float" name="android_lStar"/>|g'
    find $d/res -path '*/layout*' -name '*.xml' | xargs -r sed -i 's|"@id/|"@+id/|g'
    S="$S -S $d/res"; P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1)"
  fi
done
aapt package -f -m --auto-add-overlay --non-constant-id -M src/main/AndroidManifest.xml -S src/main/res $S \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r -F $T/resources.ap_ --extra-packages com.qr.barcode.scannerlibrary:net.fenvaro.promotionsdk:com.fenvaro.promotion.ads.admob$P
cp src/main/AndroidManifest.xml $T/AndroidManifest.xml
mkdir -p $T/test-classes/com/android/tools
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=%s\n' "$T/resources.ap_" "$T/AndroidManifest.xml" com.fenvaro.tools.qrbarcode.scanner > $T/test-classes/com/android/tools/test_config.properties
