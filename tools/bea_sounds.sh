#!/bin/sh
# Makes the face enrolment voice prompts in res/raw (placeholders): 1 a shutter beep (sox),
# 2 to 6 the pose prompts spoken by espeak-ng. Needs Debian's espeak-ng, sox and libsox-fmt-all.
set -e
out=src/main/res/raw
tmp=$(mktemp -d)
mkdir -p $out
sox -n -r 16000 -c 1 $tmp/1.wav synth 0.15 sine 1200 vol 0.5
i=2
for text in 请将头微微抬起 请将头正对屏幕 请将头微微低下 请将头微微向左边 请将头微微向右边; do
    espeak-ng -v cmn -s 170 -w $tmp/$i.wav "$text"
    i=$((i + 1))
done
for i in 1 2 3 4 5 6; do
    sox $tmp/$i.wav -r 16000 -c 1 -C 0 $out/bea_sound$i.ogg silence 1 0.02 1% reverse silence 1 0.02 1% reverse
done
rm -r $tmp
