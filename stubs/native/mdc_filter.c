/*
 * Stand-in for libmdc_filter.so (the native trace filter behind com.zallenex.mdc.filter.imp.Oper),
 * which can't be had on this host. Built for the host by gcc during the build (pom.xml,
 * "native-stand-ins") into target/native, which is on java.library.path. mdcInit keeps the filter
 * settings it is given; no trace is collected, so every request gets the fresh trace Oper makes.
 */
#include <jni.h>

static struct {
    jlong seed;
    jboolean openTrace;
    jint filterType;
    jint period;
    jint value;
    int inited;
} config;

JNIEXPORT void JNICALL Java_com_zallenex_mdc_filter_imp_Oper_mdcInit(JNIEnv *env, jobject self, jlong seed,
        jboolean openTrace, jint filterType, jint period, jint value, jstring extra) {
    (void) env;
    (void) self;
    (void) extra;
    config.seed = seed;
    config.openTrace = openTrace;
    config.filterType = filterType;
    config.period = period;
    config.value = value;
    config.inited = 1;
}

JNIEXPORT jobject JNICALL Java_com_zallenex_mdc_filter_imp_Oper_getTraceInfo(JNIEnv *env, jobject self) {
    (void) env;
    (void) self;
    return NULL;
}

JNIEXPORT jlong JNICALL Java_com_zallenex_mdc_filter_imp_Oper_getTraceInfoHandle(JNIEnv *env, jobject self) {
    (void) env;
    (void) self;
    return 0;
}
