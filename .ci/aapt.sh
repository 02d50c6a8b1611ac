#!/usr/bin/env bash
# Makes R.java and the resource package with Debian's aapt, and tells Robolectric where they are.
set -euo pipefail
cd "$(dirname "$0")/.."
root=$(pwd)
mkdir -p target/generated-sources/r target/generated-test-resources/com/android/tools
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m -M src/main/AndroidManifest.xml -S src/main/res "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J target/generated-sources/r -F target/resources.ap_
{
  echo "android_merged_manifest=$root/src/main/AndroidManifest.xml"
  echo "android_merged_resources=$root/src/main/res"
  [ -d src/main/assets ] && echo "android_merged_assets=$root/src/main/assets"
  echo "android_resource_apk=$root/target/resources.ap_"
  echo "android_custom_package=com.mcu.game.word.online.free"
} > target/generated-test-resources/com/android/tools/test_config.properties
