#!/usr/bin/env bash
# Development aid: finds the largest set of src/main/java files that compiles together (drops each file
# with an error and compiles again until none is left) and prints it, one path under src/main/java a line.
set -uo pipefail
cd "$(dirname "$0")/.."
mvn -q -B generate-sources dependency:build-classpath -Dmdep.outputFile=target/cp.txt -Dmdep.includeScope=test >/dev/null
find src/main/java -name '*.java' | sort > target/try.txt
others=$( { find stubs -name '*.java' 2>/dev/null; find target/generated-sources/r -name '*.java'; } | sort)
while :; do
  rm -rf target/fix-classes; mkdir -p target/fix-classes
  javac -d target/fix-classes -cp "$(cat target/cp.txt):target/classes" -proc:none -nowarn -Xmaxerrs 100000 -encoding UTF-8 \
    @target/try.txt $others > target/fix.log 2>&1
  bad=$(grep -oE '^[^ :]+\.java:[0-9]+: error' target/fix.log | cut -d: -f1 | sort -u)
  [ -z "$bad" ] && break
  grep -q '^stubs/\|^target/' <<< "$bad" && { echo "stubs or R do not compile:" >&2; grep '^stubs/\|^target/' <<< "$bad" >&2; exit 1; }
  grep -vxF -f <(echo "$bad") target/try.txt > target/try2.txt; mv target/try2.txt target/try.txt
done
sed 's|^src/main/java/||' target/try.txt
