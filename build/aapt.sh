#!/bin/sh
# Run by Maven (generate-sources) after copy-dependencies put the AARs in target/dependency:
# their classes go into target/classes, their res into aapt (R.java + res.apk for Robolectric).
set -e
cd target
mkdir -p classes gen
res=
for a in dependency/*.aar; do
  d=${a%.aar}; mkdir -p $d; (cd $d && jar xf ../${a#*/})
  for j in $d/classes.jar $d/libs/*.jar; do
    if [ -f $j ]; then (cd classes && jar xf ../$j); fi
  done
  if [ -d $d/res ]; then res="$res -S $d/res"; fi
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res $res \
  -A ../src/main/assets -I /usr/share/android-framework-res/framework-res.apk -F res.apk -J gen \
  --extra-packages android.support.v7.appcompat:info.hoang8f.fbutton:com.facebook.drawee
# javac: generated R.layout would duplicate the hand-kept android/support/v7/appcompat/R$layout.java
sed -i '/class layout {/,/}/d' gen/android/support/v7/appcompat/R.java
