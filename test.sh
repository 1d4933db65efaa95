#!/usr/bin/env bash
# Builds the program and runs its tests, as root, under Xvfb and against a throwaway PostgreSQL
# cluster that listens on 127.0.0.1 only and is removed at the end.
set -u
cd "$(dirname "$0")"
command -v xvfb-run >/dev/null && ls /usr/lib/postgresql/*/bin/initdb >/dev/null 2>&1 ||
    { apt-get update -q && apt-get install -y -q xvfb postgresql; } || exit 1
PGBIN=$(dirname "$(ls /usr/lib/postgresql/*/bin/initdb | sort -V | tail -n 1)")
PORTA=55432
SENHA=teste
DIR=$(mktemp -d)
chown postgres "$DIR"
echo "$SENHA" > "$DIR/senha"
parar() {
    runuser -u postgres -- "$PGBIN/pg_ctl" -D "$DIR/dados" -m fast stop >/dev/null 2>&1
    rm -rf "$DIR"
}
trap parar EXIT
runuser -u postgres -- "$PGBIN/initdb" -D "$DIR/dados" -U postgres --pwfile="$DIR/senha" -A scram-sha-256 >/dev/null || exit 1
runuser -u postgres -- "$PGBIN/pg_ctl" -D "$DIR/dados" -l "$DIR/log" -w \
    -o "-c listen_addresses=127.0.0.1 -p $PORTA -k $DIR" start || exit 1
PGTEST_HOST=127.0.0.1:$PORTA PGTEST_USER=postgres PGTEST_PASSWORD=$SENHA xvfb-run -a mvn -B test
exit $?
