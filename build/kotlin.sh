#!/usr/bin/env bash
# The Kotlin step (process-sources): compiles every .kt file into target/classes with the Kotlin
# compiler that Maven resolved for this step, before javac. Kotlin reads the Java sources for
# their declarations. Arguments: the project's compile class path.
# (kotlin-maven-plugin 1.9.22 can't resolve nested library classes unzipped into target/classes
# here; the same compiler run directly can.)
set -euo pipefail
cd "$(dirname "$0")/.."
M2=${M2:-$HOME/.m2/repository}
KV=1.9.22
KC=$M2/org/jetbrains/kotlin/kotlin-compiler-embeddable/$KV/kotlin-compiler-embeddable-$KV.jar
for a in kotlin-stdlib/$KV/kotlin-stdlib-$KV kotlin-script-runtime/$KV/kotlin-script-runtime-$KV \
         kotlin-reflect/1.6.10/kotlin-reflect-1.6.10 kotlin-daemon-embeddable/$KV/kotlin-daemon-embeddable-$KV; do
    KC=$KC:$M2/org/jetbrains/kotlin/$a.jar
done
KC=$KC:$M2/org/jetbrains/intellij/deps/trove4j/1.0.20200330/trove4j-1.0.20200330.jar:$M2/org/jetbrains/annotations/13.0/annotations-13.0.jar
find src/main/java -name '*.kt' > target/kt-files.txt
java -Xmx3g -cp "$KC" org.jetbrains.kotlin.cli.jvm.K2JVMCompiler -no-stdlib -no-reflect -jvm-target 17 -nowarn \
    -cp "$1" -d target/classes @target/kt-files.txt src/main/java stubs target/generated-sources/r
