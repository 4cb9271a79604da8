#!/bin/bash
# Stand-in for a printer (File > Print Report): CUPS with a cups-pdf queue "PDF" as the default
# destination, installing what is missing; a printed report lands as a PDF file in ~/PDF.
# It starts cupsd when the scheduler doesn't answer and adds the queue when there is no default.
set -e
PATH=$PATH:/usr/sbin
missing=
for pair in cupsd:cups lpr:cups-bsd /usr/lib/cups/backend/cups-pdf:printer-driver-cups-pdf; do
    command -v "${pair%%:*}" >/dev/null 2>&1 || [ -e "${pair%%:*}" ] || missing="$missing ${pair#*:}"
done
if [ -n "$missing" ]; then
    apt-get update -qq
    DEBIAN_FRONTEND=noninteractive apt-get install -y -qq $missing >/dev/null
fi

if ! lpstat -r 2>/dev/null | grep -qx 'scheduler is running'; then
    cupsd
    for i in $(seq 30); do
        lpstat -r 2>/dev/null | grep -qx 'scheduler is running' && break
        sleep 1
    done
fi
if ! lpstat -d 2>/dev/null | grep -q 'system default destination:'; then
    lpadmin -p PDF -E -v cups-pdf:/ -m lsb/usr/cups-pdf/CUPS-PDF_opt.ppd
    lpadmin -d PDF
fi
