#!/bin/bash
# Starts the stand-ins the viewer and its tests need on this machine, installing what is missing:
# - MariaDB on 127.0.0.1:3307 (lower_case_table_names=1, data in /tmp/eventviewer-db) in place of
#   the viewer's ODBC data source; the database "elts" (user "elts", no password) is loaded from
#   src/main/sql/schema.sql when it does not exist yet or that file has changed since;
# - an Xvfb display :99.
set -e
cd "$(dirname "$0")/.."
DB_DIR=${DB_DIR:-/tmp/eventviewer-db}
DB_PORT=${DB_PORT:-3307}
SOCK=$DB_DIR/mysqld.sock

missing=
for pair in mariadbd:mariadb-server Xvfb:xvfb xdpyinfo:x11-utils mvn:maven javac:default-jdk-headless snmptrap:snmp; do
    command -v "${pair%%:*}" >/dev/null 2>&1 || [ -x "/usr/sbin/${pair%%:*}" ] || missing="$missing ${pair#*:}"
done
if [ -n "$missing" ]; then
    apt-get update -qq
    DEBIAN_FRONTEND=noninteractive apt-get install -y -qq $missing >/dev/null
fi
PATH=$PATH:/usr/sbin

if ! mariadb-admin --socket="$SOCK" -uroot ping >/dev/null 2>&1; then
    if [ ! -d "$DB_DIR/data/mysql" ]; then
        mkdir -p "$DB_DIR"
        mariadb-install-db --no-defaults --datadir="$DB_DIR/data" --user=root \
            --lower-case-table-names=1 --skip-test-db >"$DB_DIR/install.log" 2>&1
    fi
    setsid mariadbd --no-defaults --datadir="$DB_DIR/data" --socket="$SOCK" --port="$DB_PORT" \
        --bind-address=127.0.0.1 --lower-case-table-names=1 --user=root \
        --pid-file="$DB_DIR/mariadb.pid" --log-error="$DB_DIR/error.log" </dev/null >/dev/null 2>&1 &
    for i in $(seq 60); do
        mariadb-admin --socket="$SOCK" -uroot ping >/dev/null 2>&1 && break
        sleep 1
    done
fi
if ! mariadb --socket="$SOCK" -uroot -e 'USE elts' >/dev/null 2>&1 || ! cmp -s src/main/sql/schema.sql "$DB_DIR/schema.sql"; then
    mariadb --socket="$SOCK" -uroot -e "DROP DATABASE IF EXISTS elts; CREATE DATABASE elts;
        CREATE USER IF NOT EXISTS 'elts'@'127.0.0.1'; GRANT ALL ON elts.* TO 'elts'@'127.0.0.1';
        CREATE USER IF NOT EXISTS 'elts'@'localhost'; GRANT ALL ON elts.* TO 'elts'@'localhost';"
    mariadb --socket="$SOCK" -uroot elts < src/main/sql/schema.sql ||
        { mariadb --socket="$SOCK" -uroot -e 'DROP DATABASE elts'; exit 1; }
    cp src/main/sql/schema.sql "$DB_DIR/schema.sql"
fi

if ! xdpyinfo -display :99 >/dev/null 2>&1; then
    setsid Xvfb :99 -screen 0 1280x1024x24 </dev/null >/dev/null 2>&1 &
    for i in $(seq 30); do
        xdpyinfo -display :99 >/dev/null 2>&1 && break
        sleep 1
    done
fi
