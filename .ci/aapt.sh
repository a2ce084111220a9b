#!/usr/bin/env bash
# Unpacks the AARs that Maven copied into $1, puts their classes into $3, and runs Debian's aapt over
# src/main/res and the AARs' res, writing every R class into $2 and the resource apk to target/resources.ap_.
set -euo pipefail
aars=$1 gen=$2 classes=$3
mkdir -p "$gen" "$classes"
res=() pkgs=()
for aar in "$aars"/*.aar; do
  dir=${aar%.aar}
  if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
    rm -rf "$dir"; mkdir -p "$dir"; unzip -qo "$aar" -d "$dir"
    # unzip says 11 for a jar that holds nothing but META-INF
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      if [ -f "$jar" ]; then unzip -qo "$jar" -d "$classes" -x 'META-INF/*' || [ $? = 11 ]; fi
    done
  fi
  # androidx.core's res clashes with support-compat's; the support res carry the same attributes
  case "$(basename "$dir")" in androidx.core.*) continue;; esac
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res+=(-S "$dir/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
mkdir -p src/main/res
aapt package -f -m --auto-add-overlay --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -J "$gen" \
  -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -F target/resources.ap_
