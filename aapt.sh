#!/usr/bin/env bash
# Unpack the AARs that maven-dependency-plugin copied, put their classes on the class paths,
# and compile app + library resources with Debian's aapt (v1) against framework-res.apk (API 29).
# Usage: aapt.sh <basedir> <build dir> <framework-res.apk> <classes dir> <test-classes dir>
set -euo pipefail
BASE="$1"; OUT="$2"; FW="$3"; CLASSES="$4"; TEST_CLASSES="$5"
GEN="$OUT/generated-sources/r"

# unpack <dir of .aar files> <dest for classes>
unpack() {
  local src="$1" classes="$2" aar d
  mkdir -p "$classes"
  for aar in "$src"/*.aar; do
    [ -e "$aar" ] || continue
    d="${aar%.aar}"
    rm -rf "$d"; mkdir -p "$d"
    (cd "$d" && jar xf "$aar")
    # aapt2-only shorthand that aapt (v1) rejects ("Found tag id where item is expected")
    if [ -d "$d/res" ]; then
      find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
    fi
    # classes.jar and libs/*.jar of the AAR -> class output dir (so they are on compile + test class paths)
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      [ -e "$j" ] || continue
      (cd "$classes" && jar xf "$j" && rm -rf META-INF)
    done
  done
}
unpack "$OUT/aars/main" "$CLASSES"
unpack "$OUT/aars/test" "$TEST_CLASSES"

RES_ARGS=(-S "$BASE/src/main/res")   # first -S wins on conflicts: app resources first
PKGS=()
for d in "$OUT"/aars/main/*/; do
  d="${d%/}"
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    RES_ARGS+=(-S "$d/res")
  fi
  # an R class is needed for every library whose code references resources (non-empty R.txt)
  if [ -s "$d/R.txt" ]; then
    PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)")
  fi
done

rm -rf "$GEN"; mkdir -p "$GEN"
EXTRA=()
if [ ${#PKGS[@]} -gt 0 ]; then
  EXTRA=(--extra-packages "$(IFS=:; echo "${PKGS[*]}")")
fi
set -x
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$BASE/src/main/AndroidManifest.xml" \
  -I "$FW" \
  "${RES_ARGS[@]}" \
  -J "$GEN" \
  -F "$OUT/resources.ap_" \
  "${EXTRA[@]}"
