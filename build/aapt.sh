#!/bin/sh
# Compiles src/main/res with the unpacked AARs' res (target/aar, made by `mvn -Pprepare initialize`) through
# Debian's aapt: writes every R class (the app's and each library's, -m --extra-packages) to
# target/generated-sources/r, the resource APK to target/resources.ap_, and Robolectric's test config.
set -e
T=${1:-target}
mkdir -p "$T"; T=$(cd "$T" && pwd)
AAR=target/aar/unpacked
# exoplayer-ui clashes with media3-ui on six attributes; media3-ui's res serve both.
SKIP="com.google.android.exoplayer.exoplayer-ui"
RES="-S src/main/res"
PKGS=""
for d in "$AAR"/*; do
  n=$(basename "$d")
  case " $SKIP " in *" $n "*) continue;; esac
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    r="$d/res"
    # aapt v1 does not know the <id name=".."/> tag of newer AARs: give it <item type="id" .../>.
    if grep -qs '<id ' "$r/values/values.xml"; then
      r=$T/res-fixed/$n; rm -rf "$r"; mkdir -p "$r"; cp -r "$d/res/." "$r/"
      sed -i 's#<id name=#<item type="id" name=#g' "$r/values/values.xml"
    fi
    RES="$RES -S $r"
  fi
  if [ -d "$d/res" ] || [ -s "$d/R.txt" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && PKGS="$PKGS:$p"
  fi
done
# R packages the code reads that no AAR declares (build/r-packages.txt); com.privilin.cloudpc.android is one:
# its decompiled R$*.java tables stay out of the build, this generated R is the copy built.
for p in $(cat build/r-packages.txt); do PKGS="$PKGS:$p"; done
ASSETS=""
[ -d src/main/assets ] && ASSETS="-A src/main/assets"
mkdir -p $T/generated-sources/r $T/generated-test-resources/com/android/tools
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml $RES $ASSETS \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J $T/generated-sources/r -F $T/resources.ap_ \
  --extra-packages "${PKGS#:}"
cat > $T/generated-test-resources/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$T/resources.ap_
android_merged_manifest=$(pwd)/src/main/AndroidManifest.xml
android_custom_package=com.privilin.cloudpc.mobile
PROPS
