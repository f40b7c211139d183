#!/bin/bash
# Starts or stops the stand-in servers that the app talks to, on this machine:
#   the theme server (stubs/servers/ThemeServer.java) on localhost:18081,
#   the ad server    (stubs/servers/AdServer.java)    on localhost:18082.
# Usage: bash stubs/servers.sh start|stop
cd "$(dirname "$0")/.." || exit 1
mkdir -p target
up() { (exec 3<>"/dev/tcp/127.0.0.1/$1") 2>/dev/null; }
case "$1" in
start)
    for s in ThemeServer:18081 AdServer:18082; do
        name=${s%%:*}; port=${s##*:}
        if up "$port"; then echo "$name already listens on $port"; continue; fi
        nohup java "stubs/servers/$name.java" "$port" > "target/$name.log" 2>&1 &
        echo $! > "target/$name.pid"
        for i in $(seq 1 60); do up "$port" && break; sleep 0.5; done
        up "$port" && echo "$name listens on $port" || { echo "$name did not start: see target/$name.log"; exit 1; }
    done ;;
stop)
    for name in ThemeServer AdServer; do
        [ -f "target/$name.pid" ] && kill "$(cat "target/$name.pid")" 2>/dev/null; rm -f "target/$name.pid"
    done ;;
*) echo "usage: $0 start|stop"; exit 2 ;;
esac
