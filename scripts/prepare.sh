#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the AARs, makes R and the compiled
# resources with aapt, and writes the test config that tells Robolectric where they are.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
rm -rf $T/aar $T/generated-sources/r && mkdir -p $T/aar $T/classes $T/test-aars/classes $T/generated-sources/r
res_args=() pkgs=()
for a in $T/aars/*.aar; do
  d=$T/aar/$(basename "$a" .aar); mkdir -p "$d"; unzip -qo "$a" -d "$d"
  [ -f "$d/classes.jar" ] && { unzip -qo "$d/classes.jar" -d $T/classes -x 'META-INF/*' 2>/dev/null || true; }
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res_args+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
for a in $T/test-aars/*.aar; do
  [ -f "$a" ] || continue
  unzip -p "$a" classes.jar > $T/test-aars/tmp.jar && unzip -qo $T/test-aars/tmp.jar -d $T/test-aars/classes -x 'META-INF/*' 2>/dev/null
done
# packages of the app's own code that import R
pkgs+=(com.calrelix.pcpparentandroidnative.common com.calrelix.pcpparentandroidnative.timemanager
  com.calrelix.pcpparentandroidnative.appmanager com.calrelix.pcpparentandroidnative.websitemanager
  com.calrelix.customview com.calrelix.pcp.parent.geofence com.calrelix.push com.calrelix.share
  com.calrelix.pay com.calrelix.database com.calrelix.pekallandroidutility)
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -J $T/generated-sources/r -M src/main/AndroidManifest.xml \
  -S src/main/res "${res_args[@]}" -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$extra" -F $T/resources.ap_
mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<EOT
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.calrelix.pcpparentandroidnative
EOT
# TLS key of the replacement server (stubs/server), also the test JVM's trust store; made here, never committed
[ -f $T/server.jks ] || keytool -genkeypair -keystore $T/server.jks -storetype PKCS12 -storepass pcpserver -alias server \
  -keyalg RSA -keysize 2048 -validity 3650 -dname CN=localhost -ext SAN=ip:127.0.0.1,dns:localhost -noprompt 2>/dev/null
# the skin package that the replacement server offers (package com.oo.skin; see stubs/skin)
mkdir -p $T/skins && aapt package -f -M stubs/skin/AndroidManifest.xml -S stubs/skin/res \
  -I /usr/share/android-framework-res/framework-res.apk -F $T/skins/skin_night.apk
# the parent app's new version that the operator publishes (/stub/release): the aapt package signed with the build's key
cp $T/resources.ap_ $T/parent-pro.apk && jarsigner -keystore $T/server.jks -storepass pcpserver $T/parent-pro.apk server >/dev/null
