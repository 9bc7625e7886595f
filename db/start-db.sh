#!/bin/bash
# Database for the program and its tests (MariaDB from Debian's mariadb-server, reached as a MySQL server).
# - When nothing answers on 127.0.0.1:PORT, starts a private server as root with its data under FLEET_DB_DIR.
# - Makes sure root/fleet can log in over TCP (mysql_native_password, as MySQL Connector/J 5.1 needs).
# - Creates database fleet30 and loads module/src/main/resources/sql/schema.sql and sample.sql when its tables
#   are missing (then the sample-*.sql files that extend it); with --reset (or FLEET_DB_RESET=1) drops fleet30 and loads both anew.
# usage: db/start-db.sh [--reset]
# env:   FLEET_DB_DIR (default /tmp/fleet-mariadb), FLEET_DB_PORT (default 3306)
# Stop the private server: kill $(cat ${FLEET_DB_DIR:-/tmp/fleet-mariadb}/mysqld.pid)
set -e
ROOT=$(cd "$(dirname "$0")/.." && pwd)
SQL=$ROOT/module/src/main/resources/sql
DIR=${FLEET_DB_DIR:-/tmp/fleet-mariadb}
PORT=${FLEET_DB_PORT:-3306}
DB=fleet30
export MYSQL_PWD=fleet
RESET=${FLEET_DB_RESET:-0}
[ "$1" = "--reset" ] && RESET=1

CLIENT=$(command -v mariadb || command -v mysql || true)
if [ -z "$CLIENT" ]; then
    echo "start-db: no mariadb client; install it: apt-get update && apt-get install -y mariadb-server" >&2
    exit 1
fi
ADMIN=$(command -v mariadb-admin || command -v mysqladmin)
SERVER=$(command -v mariadbd || command -v mysqld || ls /usr/sbin/mariadbd /usr/sbin/mysqld 2>/dev/null | head -1)
INSTALL=$(command -v mariadb-install-db || command -v mysql_install_db || true)

alive() { "$ADMIN" --no-defaults -h127.0.0.1 -P"$PORT" -uroot --connect-timeout=2 ping >/dev/null 2>&1; }
login() { "$CLIENT" --no-defaults -h127.0.0.1 -P"$PORT" -uroot "$@"; }

# one caller at a time (tests may run the script from several JVMs)
mkdir -p "$DIR"
exec 9>"$DIR/start-db.lock"
flock 9

if ! alive; then
    if [ -z "$SERVER" ] || [ -z "$INSTALL" ]; then
        echo "start-db: mariadb-server is not installed: apt-get update && apt-get install -y mariadb-server" >&2
        exit 1
    fi
    if [ ! -d "$DIR/data/mysql" ]; then
        "$INSTALL" --no-defaults --user=root --datadir="$DIR/data" --auth-root-authentication-method=normal \
            --skip-test-db >"$DIR/install.log" 2>&1 || { cat "$DIR/install.log" >&2; exit 1; }
    fi
    setsid "$SERVER" --no-defaults --user=root --datadir="$DIR/data" --port="$PORT" --bind-address=127.0.0.1 \
        --socket="$DIR/mysqld.sock" --pid-file="$DIR/mysqld.pid" --log-error="$DIR/error.log" \
        --character-set-server=utf8mb4 --collation-server=utf8mb4_general_ci </dev/null >/dev/null 2>&1 9>&- &
    for i in $(seq 120); do
        alive && break
        sleep 0.5
    done
    alive || { echo "start-db: server did not start, see $DIR/error.log" >&2; tail -20 "$DIR/error.log" >&2; exit 1; }
fi

# root/fleet over TCP; when that fails, set it through a local socket (a fresh private server has no root password)
if ! login -e 'SELECT 1' >/dev/null 2>&1; then
    USERS=""
    for H in localhost 127.0.0.1 ::1; do
        OR=""; [ "$H" = localhost ] && OR=" OR unix_socket"   # root keeps its socket login
        USERS="$USERS CREATE USER IF NOT EXISTS 'root'@'$H';
          ALTER USER 'root'@'$H' IDENTIFIED VIA mysql_native_password USING PASSWORD('fleet')$OR;
          GRANT ALL PRIVILEGES ON *.* TO 'root'@'$H' WITH GRANT OPTION;"
    done
    for S in "$DIR/mysqld.sock" /run/mysqld/mysqld.sock /var/run/mysqld/mysqld.sock; do
        [ -S "$S" ] && MYSQL_PWD= "$CLIENT" --no-defaults -uroot -S "$S" -e "$USERS FLUSH PRIVILEGES;" 2>/dev/null && break
    done
    login -e 'SELECT 1' >/dev/null || { echo "start-db: cannot log in as root/fleet on 127.0.0.1:$PORT" >&2; exit 1; }
fi

[ "$RESET" = 1 ] && login -e "DROP DATABASE IF EXISTS $DB"
login -e "CREATE DATABASE IF NOT EXISTS $DB CHARACTER SET utf8mb4 COLLATE utf8mb4_general_ci"
HAVE=$(login -N -e "SELECT COUNT(*) FROM information_schema.tables WHERE table_schema='$DB'")
WANT=$(grep -c '^CREATE TABLE' "$SQL/schema.sql")
if [ "$HAVE" -lt "$WANT" ]; then
    if [ "$HAVE" -gt 0 ]; then
        login -e "DROP DATABASE $DB; CREATE DATABASE $DB CHARACTER SET utf8mb4 COLLATE utf8mb4_general_ci"
    fi
    login "$DB" <"$SQL/schema.sql"
    for F in "$SQL"/sample.sql "$SQL"/sample-*.sql; do if [ -f "$F" ]; then login "$DB" <"$F"; fi; done
    echo "start-db: loaded $DB on 127.0.0.1:$PORT"
else
    echo "start-db: $DB ready on 127.0.0.1:$PORT"
fi
