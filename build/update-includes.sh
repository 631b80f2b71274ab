#!/usr/bin/env bash
# Development aid: writes the files that compile (build/compiling-files.sh) into the pom's <includes>.
set -euo pipefail
cd "$(dirname "$0")/.."
list=$(bash build/compiling-files.sh; if [ -d stubs ]; then (cd stubs && find . -name "*.java" | sed "s|^./||" | sort); fi)
python3 - "$list" <<'PY'
import re, sys
files = sys.argv[1].split()
pom = open('pom.xml').read()
body = ''.join('            <include>%s</include>\n' % f for f in files)
pom = re.sub(r'(<!-- BEGIN compiling files -->\n).*?(\s*<!-- END compiling files -->)', lambda m: m.group(1) + body.rstrip('\n') + m.group(2), pom, flags=re.S)
open('pom.xml', 'w').write(pom)
PY
echo "$(wc -w <<< "$list") files in the build"
