#!/bin/bash
# Puts the served AARs' classes on the class paths and makes R with Debian's aapt.
# Usage: resources.sh <target dir> <framework-res.apk>
set -e
T="$1"; FW="$2"; B="$(cd "$(dirname "$0")/.." && pwd)"
X="$T/aar-x"; mkdir -p "$X" "$T/classes" "$T/test-classes"

unpack() { # aar, class dir
  local d="$X/$(basename "$1" .aar)"
  if [ ! -d "$d" ]; then
    mkdir -p "$d"; unzip -qo "$1" -d "$d"
  fi
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d "$2" -x 'META-INF/*' 2>/dev/null || [ $? = 11 ]; fi
  done
  return 0
}
MAIN=""
for a in "$T"/aar/*.aar; do [ -f "$a" ] && unpack "$a" "$T/classes" && MAIN="$MAIN $(basename "$a")"; done
for a in "$T"/aar-test/*.aar; do
  [ -f "$a" ] || continue
  case " $MAIN " in *" $(basename "$a") "*) ;; *) unpack "$a" "$T/test-classes" ;; esac
done

STAMP="$T/aapt.stamp"
if [ -f "$STAMP" ] && [ -z "$(find "$B/src/main/res" "$B/src/main/assets" "$B/src/main/AndroidManifest.xml" "$B/build" -newer "$STAMP" 2>/dev/null | head -1)" ]; then
  exit 0
fi
RES=""; PKGS="com.na517:com.na517.flight:com.na517.car:com.na517.approval:com.tools:org.litepal:com.m7.imkfsdk"
for m in $MAIN; do
  d="$X/${m%.aar}"
  [ -d "$d/res" ] && [ -n "$(ls "$d/res")" ] && RES="$RES -S $d/res"
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && case ":$PKGS:" in *":$p:"*) ;; *) PKGS="$PKGS:$p" ;; esac
done
# The app's id is the one BuildConfig gives; R keeps the manifest's package.
APPID=$(sed -n 's/.*APPLICATION_ID = "\(.*\)";/\1/p' "$B/src/main/java/com/na517/lanvedor/BuildConfig.java")
sed "s/package=\"com.na517.lanvedor\"/package=\"$APPID\"/" "$B/src/main/AndroidManifest.xml" > "$T/AndroidManifest.xml"
ASSETS=""; [ -d "$B/src/main/assets" ] && ASSETS="-A $B/src/main/assets"
G="$T/generated-sources/r"; rm -rf "$G"; mkdir -p "$G"
aapt package -f -m --auto-add-overlay -M "$B/src/main/AndroidManifest.xml" -I "$FW" \
  -S "$B/src/main/res" $RES $ASSETS -J "$G" -F "$T/resources.ap_" --extra-packages "$PKGS" \
  --rename-manifest-package "$APPID"
find "$G" -name Manifest.java -delete   # the project holds its own Manifest class

touch "$STAMP"
