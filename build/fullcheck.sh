#!/usr/bin/env bash
# The full-tree check: compiles every source file of src/main/java (Kotlin, then Java), with
# stubs/ and R made afresh from res/, and writes all errors to target/fullcheck.log (or, with
# OUT=dir, to dir/fullcheck.log, so that several checks can run at once). It never fails;
# `python3 ../shared/progress target/fullcheck.log` counts the errors per part.
cd "$(dirname "$0")/.."
T=target
OUT=${OUT:-$T}
LOG=$OUT/fullcheck.log
M2=${M2_REPO:-$HOME/.m2/repository}
KV=1.9.22
F=$OUT/fullcheck
rm -rf $F; mkdir -p $F/kotlin $F/java $F/r $T

# the libraries (AAR classes into target/libclasses) and the class path, once for each set of
# dependencies in pom.xml;
# R from res/ each time. The lock keeps checks that run at once from unpacking over each other.
exec 9> $T/.fullcheck.lock
flock 9
DEPS=$(sed -n '/<dependencies>/,/<\/dependencies>/p' pom.xml | md5sum | cut -d' ' -f1)
if [ ! -s $T/classpath.txt ] || [ "$(cat $T/deps.md5 2>/dev/null)" != "$DEPS" ]; then
    rm -rf $T/aars $T/libclasses $T/libaar
    mvn -q dependency:copy-dependencies -DincludeTypes=aar -DoutputDirectory=$T/aars > $OUT/fullcheck-mvn.log 2>&1
    mvn -q dependency:build-classpath -Dmdep.outputFile=$T/classpath.txt >> $OUT/fullcheck-mvn.log 2>&1
    echo "$DEPS" > $T/deps.md5
fi
AAR_DIR=$T/libaar CLASSES_OUT=$T/libclasses R_OUT=$F/r AP_OUT=$F/resources.ap_ bash build/resources.sh > $OUT/fullcheck-aapt.log 2>&1
flock -u 9
CP="$T/libclasses:$(cat $T/classpath.txt)"

# Kotlin first: it reads the Java sources for their declarations
mvn -q dependency:get -Dartifact=org.jetbrains.kotlin:kotlin-compiler-embeddable:$KV >/dev/null 2>&1 || true
KC=$M2/org/jetbrains/kotlin/kotlin-compiler-embeddable/$KV/kotlin-compiler-embeddable-$KV.jar
for a in kotlin-stdlib/$KV/kotlin-stdlib-$KV kotlin-script-runtime/$KV/kotlin-script-runtime-$KV \
         kotlin-reflect/1.6.10/kotlin-reflect-1.6.10 kotlin-daemon-embeddable/$KV/kotlin-daemon-embeddable-$KV; do
    KC=$KC:$M2/org/jetbrains/kotlin/$a.jar
done
KC=$KC:$M2/org/jetbrains/intellij/deps/trove4j/1.0.20200330/trove4j-1.0.20200330.jar:$M2/org/jetbrains/annotations/13.0/annotations-13.0.jar
# kotlinc 1.9 can't read a test library built with Kotlin 2.2
KCP=$(echo "$CP" | tr ':' '\n' | grep -v test-parameter-injector | paste -sd:)
find src/main/java -name '*.kt' > $F/kt-files.txt
java -Xmx3g -cp "$KC" org.jetbrains.kotlin.cli.jvm.K2JVMCompiler -nowarn -no-stdlib -no-reflect -jvm-target 17 \
    -cp "$KCP" -d $F/kotlin @$F/kt-files.txt src/main/java stubs $F/r \
    > $OUT/fullcheck-kotlin.log 2>&1

# then every Java file, with whatever Kotlin classes came out
find src/main/java stubs $F/r -name '*.java' > $F/java-files.txt
javac -J-Xmx3g -encoding UTF-8 --release 17 -proc:none -nowarn -XDshould-stop.ifError=FLOW -Xmaxerrs 100000 \
    -cp "$F/kotlin:$CP" -d $F/java @$F/java-files.txt \
    > $OUT/fullcheck-java.log 2>&1

cat $OUT/fullcheck-aapt.log $OUT/fullcheck-kotlin.log $OUT/fullcheck-java.log > $LOG
echo "errors: kotlin $(grep -c '^error\|: error:' $OUT/fullcheck-kotlin.log), java $(grep -c ': error:' $OUT/fullcheck-java.log); log: $LOG"
exit 0
