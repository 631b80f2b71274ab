#!/usr/bin/env bash
# Development aid: compiles every source (src/main/java, stubs, the R classes) in one javac run and
# writes all errors to target/check.log and a count of errors per file to target/check-files.txt.
set -uo pipefail
cd "$(dirname "$0")/.."
mvn -q -B generate-sources dependency:build-classpath -Dmdep.outputFile=target/cp.txt -Dmdep.includeScope=test >/dev/null || exit 1
find src/main/java stubs target/generated-sources/r -name '*.java' 2>/dev/null | sort > target/all-sources.txt
rm -rf target/check-classes; mkdir -p target/check-classes
javac -d target/check-classes -cp "$(cat target/cp.txt):target/classes" -proc:none -nowarn -Xmaxerrs 100000 -encoding UTF-8 \
  @target/all-sources.txt > target/check.log 2>&1
grep -oE '^[^ :]+\.java:[0-9]+: error' target/check.log | cut -d: -f1 | sort | uniq -c | sort -rn > target/check-files.txt
echo "errors: $(grep -c ': error:' target/check.log) in $(wc -l < target/check-files.txt) files (target/check.log, target/check-files.txt)"
