#!/bin/sh
# Stand-in for the Windows event source: sends one event trap (enterprise 1.3.6.1.4.1.7011.1,
# generic 6, specific 2) with snmptrap to the receiver stand-in's trap port (TRAP_PORT, 1162).
# Its 13 variable bindings v0..v12 carry the event; v0 and v12 are not read by the viewer.
# usage: send-event.sh TICKS DATE COMPUTER LOG TYPE SOURCE CATEGORY EVENT_ID DESCRIPTION USER DOMAIN
#   LOG 1 System, 2 Security, 3 Application, 4 Other; TYPE 1 Error .. 5 Audit Failure
if [ $# -ne 11 ]; then
    sed -n 's/^# usage: //p;s/^#   //p' "$0"
    exit 2
fi
E=1.3.6.1.4.1.7011.1
exec snmptrap -v 1 -c public "127.0.0.1:${TRAP_PORT:-1162}" $E "" 6 2 "" \
    $E.1 i 0 \
    $E.2 u "$1" \
    $E.3 s "$2" \
    $E.4 s "$3" \
    $E.5 i "$4" \
    $E.6 i "$5" \
    $E.7 s "$6" \
    $E.8 i "$7" \
    $E.9 i "$8" \
    $E.10 s "$9" \
    $E.11 s "${10}" \
    $E.12 s "${11}" \
    $E.13 i 0
