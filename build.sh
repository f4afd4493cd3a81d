#!/usr/bin/env bash
# The one command: ./build.sh   (builds and runs the tests; extra args go to Maven)
# Installs Debian's aapt + android-framework-res when missing, then builds and tests with Maven.
set -euo pipefail
cd "$(dirname "$0")"
need=()
command -v aapt >/dev/null 2>&1 || need+=(aapt)
[ -f /usr/share/android-framework-res/framework-res.apk ] || need+=(android-framework-res)
if [ ${#need[@]} -gt 0 ]; then
  SUDO=""; [ "$(id -u)" -ne 0 ] && SUDO=sudo
  $SUDO apt-get update -qq
  DEBIAN_FRONTEND=noninteractive $SUDO apt-get install -y -qq --no-install-recommends "${need[@]}"
fi
exec mvn -B verify "$@"
