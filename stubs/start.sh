#!/usr/bin/env bash
# Starts the portal server stand-in and MicroEmulator with the built MIDlet (run `mvn -B package` first).
# Without a screen (no DISPLAY) it runs under Xvfb. Usage: bash stubs/start.sh [port]
cd "$(dirname "$0")/.."
port=${1:-8080}
M2=${M2:-$HOME/.m2/repository}
EMU=$M2/org/microemu/microemulator/2.0.4/microemulator-2.0.4.jar
SMS=$M2/org/microemu/microemu-jsr-120/2.0.3/microemu-jsr-120-2.0.3.jar
FILES=$M2/org/microemu/microemu-jsr-75/2.0.4/microemu-jsr-75-2.0.4.jar
[ -f "$EMU" ] || mvn -B -q dependency:get -Dartifact=org.microemu:microemulator:2.0.4
# the phone's file system root (JSR-75 file:///root1/), where the MIDlet keeps its contents
mkdir -p "$HOME/.microemulator/filesystem/root1"
java -cp target/odp-1.0-stubs.jar stubs.PortalServer "$port" stubs/content 11909 &
server=$!
trap 'kill $server 2>/dev/null' EXIT
sed "s|^ODP-Update-URL: .*|ODP-Update-URL: http://127.0.0.1:$port/odp/update.do|" target/odp.jad > target/odp-run.jad
# (inflationThreshold: MicroEmulator's class loader cannot load the JDK's generated reflection accessors)
run="java -Dsun.reflect.inflationThreshold=2147483647 -Dmicroemu.sms.port=11909 -cp target/odp-1.0-stubs.jar:$EMU:$SMS:$FILES:stubs/device org.microemu.app.Main
     --device odp/device.xml --appclasspath target/odp-1.0.jar --propertiesjad target/odp-run.jad unnamed.MainMidlet"
if [ -z "${DISPLAY:-}" ]; then xvfb-run -a -s "-screen 0 640x480x24" $run; else $run; fi
