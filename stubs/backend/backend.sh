#!/usr/bin/env bash
# Starts and stops the backend stand-in (BackendServer.java, data in data/) for the app JVM.
#   bash stubs/backend/backend.sh start   make target/backend.jks and target/backend-trust.jks if missing,
#                                         start the server on 127.0.0.1:${BACKEND_PORT:-18080} (log
#                                         target/backend.log, pid target/backend.pid), wait for the port
#   bash stubs/backend/backend.sh stop    stop it
set -u
cd "$(dirname "$0")/../.."
PORT=${BACKEND_PORT:-18080}
HOSTS="news-backend.example cloud-backend.example api-host.example content-host.example cms.example
       app-backend.example news-feed.example member-portal.example play.google.com"
running() { [ -f target/backend.pid ] && kill -0 "$(cat target/backend.pid)" 2>/dev/null; }
case "${1:-}" in
  start)
    mkdir -p target
    if [ ! -f target/backend.jks ]; then
      rm -f target/backend-trust.jks
      keytool -genkeypair -alias backend -keyalg RSA -keysize 2048 -validity 3650 -storetype JKS \
        -dname "CN=backend stand-in" -ext "SAN=$(printf 'DNS:%s,' $HOSTS | sed 's/,$//')" \
        -keystore target/backend.jks -storepass changeit -keypass changeit 2>/dev/null || exit 1
    fi
    if [ ! -f target/backend-trust.jks ]; then
      keytool -exportcert -rfc -alias backend -keystore target/backend.jks -storepass changeit \
        -file target/backend.pem 2>/dev/null &&
      keytool -importcert -noprompt -alias backend -file target/backend.pem -storetype JKS \
        -keystore target/backend-trust.jks -storepass changeit 2>/dev/null >/dev/null || exit 1
    fi
    if running; then echo "backend stand-in already running (pid $(cat target/backend.pid))"; exit 0; fi
    java stubs/backend/BackendServer.java "$PORT" target/backend.jks stubs/backend/data > target/backend.log 2>&1 &
    echo $! > target/backend.pid
    for _ in $(seq 1 150); do
      if grep -q "stand-in on" target/backend.log && (exec 3<>/dev/tcp/127.0.0.1/"$PORT") 2>/dev/null; then echo "backend stand-in on 127.0.0.1:$PORT"; exit 0; fi
      running || break
      sleep 0.2
    done
    echo "backend stand-in did not start; see target/backend.log"; cat target/backend.log; exit 1 ;;
  stop)
    if running; then
      kill "$(cat target/backend.pid)"
      for _ in $(seq 1 50); do running || break; sleep 0.1; done
    fi
    rm -f target/backend.pid ;;
  *) echo "usage: backend.sh start|stop"; exit 2 ;;
esac
