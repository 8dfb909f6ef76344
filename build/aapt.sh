#!/bin/bash
# Called by exec-maven-plugin in generate-sources: Debian's aapt2 compiles the app's res and every
# AAR's res, links them against the API-29 framework-res.apk and writes R.java (app + every AAR
# package + the library packages whose R the code imports), a resource apk for Robolectric and
# com/android/tools/test_config.properties.  aapt2, not aapt v1: the ids that the first commit
# pins put `anim` before `attr`, which aapt v1 refuses ("First type is not attr").
set -euo pipefail
BASEDIR=$1; TARGET=$2; PKG=$3
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
OUT=$TARGET/aapt; GEN=$TARGET/generated-sources/r; CFG=$TARGET/generated-test-resources/robolectric
rm -rf "$GEN" "$CFG" "$OUT/app.zip"; mkdir -p "$OUT/assets" "$OUT/flat" "$GEN" "$CFG/com/android/tools"
overlays=()
extra=(com.navercorp.nid.login com.navercorp.nid.core com.naver.common.feature.mobile.uns
       androidx.asynclayoutinflater androidx.media androidx.legacy.v4 androidx.biometric
       androidx.preference.ktx butterknife com.canhub.cropper
       com.nhn.android.webviewcore com.nhn.android.searchserviceapi com.nhn.android.navernotice)
while read -r d; do
  [ -n "$d" ] || continue
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    # framework attrs that API 29 lacks
    find "$d/res" -name '*.xml' -exec sed -i -e 's#android:lStar=#app:lStar=#g' \
      -e 's#<attr name="android:lStar"[[:space:]]*/>#<attr name="android_lStar" format="float"/>#g' {} +
    z="$OUT/flat/$(basename "$d").zip"
    [ -f "$z" ] || aapt2 compile --dir "$d/res" -o "$z"
    overlays+=(-R "$z")
  fi
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && [ "$p" != "$PKG" ] && extra+=("$p")
done < "$TARGET/aars/aar-dirs.txt"
aapt2 compile --dir "$BASEDIR/src/main/res" -o "$OUT/app.zip"
[ -d "$BASEDIR/src/main/assets" ] && cp -r "$BASEDIR/src/main/assets/." "$OUT/assets/"
EXTRA=$(printf '%s\n' "${extra[@]}" | sort -u | paste -sd: -)
aapt2 link --auto-add-overlay --no-version-vectors --allow-reserved-package-id \
  --manifest "$BASEDIR/src/main/AndroidManifest.xml" -I "$FRAMEWORK" \
  "${overlays[@]}" -R "$OUT/app.zip" \
  -A "$OUT/assets" --java "$GEN" --extra-packages "$EXTRA" -o "$OUT/resources.ap_"
cat > "$CFG/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$OUT/resources.ap_
android_merged_manifest=$BASEDIR/src/main/AndroidManifest.xml
android_merged_assets=$OUT/assets
android_custom_package=$PKG
PROPS
