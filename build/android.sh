#!/usr/bin/env bash
# Android build steps that plain Maven lacks: unpack the AARs that maven-dependency-plugin copied
# (their classes onto the class path, their res/ to aapt), make R and the resource file with
# Debian's aapt, tell Robolectric where they are, and make the stand-ins' test certificate.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
rm -rf "$t/aar/unpacked" "$t/generated-sources/r"
mkdir -p "$t/aar/unpacked" "$t/classes" "$t/test-classes/com/android/tools" "$t/generated-sources/r"

resdirs=()
packages=()
for aar in "$t"/aar/main/*.aar "$t"/aar/test/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$t/aar/unpacked/$name"
  [ -d "$dir" ] && continue
  out="$t/classes"
  case "$aar" in "$t"/aar/test/*) out="$t/test-classes" ;; esac
  mkdir -p "$dir"
  (cd "$dir" && jar xf "$OLDPWD/$aar")
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && (cd "$out" && jar xf "$OLDPWD/$jar" && rm -f module-info.class)
  done
  [ "$out" = "$t/classes" ] || continue
  if [ -d "$dir/res" ] && [ -s "$dir/R.txt" ]; then
    # aapt1 reads neither aapt2's <id name=""/> shorthand, nor a format on an android: attr,
    # nor an @id/ that is declared further down the same layout.
    find "$dir/res" -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr (format="[^"]*" )(name="android:[^"]*")#<attr \2#g' \
      -e 's#<attr (name="android:[^"]*") format="[^"]*"#<attr \1#g' {} +
    find "$dir/res" -path '*/layout*' -name '*.xml' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
    resdirs+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res "${resdirs[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$t/generated-sources/r" --extra-packages "$extra" \
  -F "$t/resources.ap_"

cat > "$t/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_custom_package=com.selmenix.android
EOF

# The geocoder stand-in answers over TLS as the host that SelmeNixApi names.
if [ ! -f "$t/stubs-tls.p12" ]; then
  keytool -genkeypair -alias stubs -keyalg RSA -keysize 2048 -validity 3650 \
    -dname CN=maps.google.com -ext SAN=dns:maps.google.com,dns:localhost \
    -keystore "$t/stubs-tls.p12" -storetype PKCS12 -storepass changeit -keypass changeit >/dev/null
fi
