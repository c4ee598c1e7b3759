#!/usr/bin/env bash
# Unpacks each AAR of $1 into $2/<name>/ and its classes.jar (and libs/*.jar) into the class folder $3.
set -euo pipefail
src=$1; out=$2; classes=$3
mkdir -p "$out" "$classes"
for aar in "$src"/*.aar; do
  name=$(basename "$aar" .aar)
  rm -rf "${out:?}/$name"; mkdir -p "$out/$name"
  unzip -q -o "$aar" -d "$out/$name"
  for j in "$out/$name/classes.jar" "$out/$name"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -q -o "$j" -d "$classes"; fi
  done
done
