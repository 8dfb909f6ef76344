#!/bin/bash
# Builds each JNI stand-in library under stubs/native/<Name>/ into <out>/lib<Name>.so for this
# machine's architecture (gcc, the JDK's jni.h; DataProvider links Debian's libsqlite3, whose
# headers come with libsqlite3-dev). Called by exec-maven-plugin in process-classes:
#   build.sh <java.home> <out dir>
set -euo pipefail
JH=$1; OUT=$2
[ -f "$JH/include/jni.h" ] || JH=$(dirname "$JH")
DIR=$(cd "$(dirname "$0")" && pwd)
mkdir -p "$OUT"
for lib in "$DIR"/*/; do
  name=$(basename "$lib")
  [ "$name" = common ] && continue
  ls "$lib"*.c >/dev/null 2>&1 || continue
  so="$OUT/lib$name.so"
  # rebuild only when a source is newer than the library
  if [ -f "$so" ] && [ -z "$(find "$lib" "$DIR/common" -newer "$so" -name '*.[ch]')" ]; then continue; fi
  libs=(-lm)
  [ "$name" = DataProvider ] && libs+=(-lsqlite3)
  gcc -shared -fPIC -O2 -std=gnu11 -Wall -I"$JH/include" -I"$JH/include/linux" -o "$so" "$lib"*.c "${libs[@]}"
done
