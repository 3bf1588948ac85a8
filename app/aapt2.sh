#!/bin/bash
# aapt2 compile + link of every AAR's res/ (unpacked by the libs module) and the app's res/.
# Usage: aapt2.sh <aar-res dir> <app res dir> <AndroidManifest.xml> <out dir> <R.java dir>
# Writes <out>/resources.ap_ (binary resources for Robolectric), <out>/assets (the app's assets),
# R.java for the manifest package, de.selbevia.auth and androidx.databinding.library (the data binding
# stand-in's tag id) (whole table), and for every AAR package an R
# with just the symbols of its R.txt; all with the same final ids.
set -euo pipefail
AARRES=$1; APPRES=$2; MANIFEST=$3; OUT=$4; GEN=$5
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
rm -rf "$OUT" "$GEN"; mkdir -p "$OUT/flat" "$GEN"
ASSETS="$(dirname "$APPRES")/assets"
if [ -d "$ASSETS" ]; then cp -r "$ASSETS" "$OUT/assets"; else mkdir -p "$OUT/assets"; fi
OVERLAYS=()
for d in "$AARRES"/*/res; do                       # alphabetical: androidx.* before com.google.android.material
  lib=$(basename "$(dirname "$d")")
  aapt2 compile --dir "$d" -o "$OUT/flat/$lib.zip"
  OVERLAYS+=(-R "$OUT/flat/$lib.zip")
done
aapt2 compile --dir "$APPRES" -o "$OUT/flat/app.zip"
OVERLAYS+=(-R "$OUT/flat/app.zip")                  # last = wins over the libraries
aapt2 link -o "$OUT/resources.ap_" -I "$FRAMEWORK" --manifest "$MANIFEST" -A "$OUT/assets" --auto-add-overlay \
  --extra-packages de.selbevia.auth:androidx.databinding.library --java "$GEN" --output-text-symbols "$OUT/R.txt" "${OVERLAYS[@]}"
for pdir in "$AARRES"/r-txt/*/; do                 # one R class per AAR package, symbols from its R.txt
  pkg=$(basename "$pdir"); dir="$GEN/${pkg//.//}"; mkdir -p "$dir"
  cat "$pdir"/*.txt |
  awk 'NR==FNR { k=$2" "$3; v=$0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v); val[k]=v; next }
       { k=$2" "$3; if ((k in val) && !(k in seen)) { seen[k]=1; print $2, $1, $3, val[k] } }' "$OUT/R.txt" - |
  sort -k1,1 -s |
  awk -v pkg="$pkg" 'BEGIN { print "package " pkg ";\npublic final class R {\n  private R() {}" }
       { v=$0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v)
         if ($1 != cur) { if (cur != "") print "  }"; cur=$1; print "  public static final class " cur " {" }
         if ($2 == "int[]") print "    public static final int[] " $3 " = " v ";"; else print "    public static final int " $3 " = " v ";" }
       END { if (cur != "") print "  }"; print "}" }' > "$dir/R.java"
done
echo "aapt2: linked $(( ${#OVERLAYS[@]} / 2 )) res sets into $OUT/resources.ap_; $(find "$GEN" -name R.java | wc -l) R.java in $GEN"
