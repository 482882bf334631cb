#!/usr/bin/env bash
# Run by Maven in generate-sources: unpacks the classes of the AAR dependencies into target/classes,
# links their res with the app's by Debian's aapt into target/app.apk and compiles the R classes.
set -e
cd target
rm -rf aar-res r && mkdir -p classes r
packages=com.mc.cpyr.module_scratchers
res=
for aar in aar/*.aar; do
    dir=aar-res/$(basename "$aar" .aar)
    mkdir -p "$dir"
    unzip -qo "$aar" classes.jar AndroidManifest.xml 'res/*' -d "$dir" || true
    unzip -qo "$dir/classes.jar" -x 'META-INF/*' -d classes
    packages=$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")
    if [ -d "$dir/res" ]; then
        # aapt 10 knows no android:lStar (API 31) and no <id> element
        find "$dir/res" -name '*.xml' -exec sed -i -e '/android:lStar/d' -e 's/<id name=/<item type="id" name=/g' {} +
        res="$res -S $dir/res"
    fi
done
aapt package -f -m --auto-add-overlay --extra-packages "$packages" -M ../src/main/AndroidManifest.xml \
    -S ../src/main/res $res -I /usr/share/android-framework-res/framework-res.apk -J r -F app.apk
javac -nowarn -d classes $(find r -name R.java)
