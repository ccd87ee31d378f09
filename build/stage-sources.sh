#!/usr/bin/env bash
# Lays out the sources the build compiles (the pom's compile list) in <target>/src-main as links to
# the files under src/main/java. A line "!path" leaves that file or folder out.
# Also links the stubs/ replacements in.
# Usage: stage-sources.sh <basedir> <target dir> "<compile list>"
set -euo pipefail
base=$1; out=$2/src-main
rm -rf "$out"; mkdir -p "$out"
excludes=()
for entry in $3; do [[ $entry == !* ]] && excludes+=("${entry#!}"); done
for entry in $3; do
  [[ $entry == !* ]] && continue
  (cd "$base/src/main/java" && find "$entry" -type f \( -name '*.kt' -o -name '*.java' \)) | while read -r f; do
    skip=
    for x in "${excludes[@]+"${excludes[@]}"}"; do [[ $f == "$x" || $f == "$x"/* ]] && skip=1; done
    [ -n "$skip" ] && continue
    mkdir -p "$out/$(dirname "$f")"
    ln -sf "$base/src/main/java/$f" "$out/$f"
  done
done
# The replacements of libraries no registry serves (stubs/<name>/java) compile with the app.
for dir in "$base"/stubs/*/java; do
  [ -d "$dir" ] && [ "$dir" != "$base/stubs/server/java" ] || continue
  (cd "$dir" && find . -type f -name '*.java') | while read -r f; do
    mkdir -p "$out/$(dirname "$f")"
    ln -sf "$dir/${f#./}" "$out/${f#./}"
  done
done
