#!/usr/bin/env bash
# ./run.sh test            build and run the tests against the backend stand-in
# ./run.sh start [TAP ...]  start the app (EntryActivity) in Robolectric against the backend stand-in
set -u
cd "$(dirname "$0")"
bash stubs/backend/backend.sh start || exit 1
trap 'bash stubs/backend/backend.sh stop' EXIT
case "${1:-}" in
  test)  mvn -B test -Dbackend.port="${BACKEND_PORT:-18080}" ;;
  start) shift; mvn -B -q test -Dbackend.port="${BACKEND_PORT:-18080}" -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false -Dtaps="$*" \
           -Dactivity="${ACTIVITY:-activity.EntryActivity}" -Dextras="${EXTRAS:-}" ;;
  *) echo "usage: ./run.sh test | ./run.sh start [TAP ...]"; exit 2 ;;
esac
