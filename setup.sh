#!/bin/sh
# Installs the Debian tools the build needs, if missing: aapt (v1), tesseract (OCR), the API 29
# framework-res.apk that aapt links against, and unzip. Called by the pom.
set -e
if command -v aapt >/dev/null 2>&1 && command -v unzip >/dev/null 2>&1 && command -v tesseract >/dev/null 2>&1 \
   && [ -f /usr/share/android-framework-res/framework-res.apk ]; then
  exit 0
fi
SUDO=""; [ "$(id -u)" = 0 ] || SUDO=sudo
echo "setup.sh: installing aapt android-framework-res unzip tesseract-ocr tesseract-ocr-eng"
$SUDO apt-get update -qq
DEBIAN_FRONTEND=noninteractive $SUDO apt-get install -y -qq aapt android-framework-res unzip tesseract-ocr tesseract-ocr-eng >/dev/null
