/*
 * Stand-in for libQRDecode, the closed native module behind com.zenlabex.android.qrstart.CommonDecode.
 * The real library can't be had; this small JNI replacement does the work its Java callers expect.
 * The Maven build compiles it into target/native/libQRDecode.so (found through java.library.path).
 *
 * Payload (the text of a scanned Wi-Fi profile QR code; this format is the stand-in's own):
 *   WIFIQR:V=1;PRO=<provider>;MAC=<mac>;S1=<ssid>;NET1=<OPEN|WEP|WPA>;PW1=<key>;KI1=<key index>;OPT1=<options>;
 *          S2=...;NET2=...;PW2=...;KI2=...;OPT2=...;SERI=<serial>;
 *   Fields are KEY=VALUE, each closed by ';', in any order; "\;" and "\\" stand for ';' and '\' in a value.
 *   Jnic: DECODE_NEWVER when V is a number above 1 (only m_ver is set); DECODE_NG when the prefix, a field,
 *   a key or V is wrong, S1 is missing, or a given network has a NETn other than OPEN, WEP or WPA;
 *   else DECODE_OK with every field set.
 * Jnid (profile selection; network 1 is preferred over network 2; WEP networks are never chosen, as the
 * platform's Wi-Fi configuration no longer takes them):
 *   SELECT_NG_ST1_ROOT_OFF   the data holds no decoded profile (not DECODE_OK);
 *   SELECT_NG_ST1_DEVICE_OFF CommonDecode.ss() could not start a scan (no Wi-Fi manager, Wi-Fi off);
 *   SELECT_NG_ST1_ALL_WEP    every network of the profile is WEP;
 *   then each network is looked for with CommonDecode.sn(ssid); the first one seen that can be used is copied
 *   into m_select_* (SELECT_OK); else the first network seen gives the reason:
 *   SELECT_NG_ST2_WEP_152    a WEP network with a 152-bit key (16 characters or 32 hex digits);
 *   SELECT_NG_ST2_ALL_WEP    another WEP network;
 *   SELECT_NG_ST2_ETC        a key that does not fit the type (OPEN with a key; WPA not 8-63 characters or 64 hex);
 *   SELECT_NG_ST2_ROOT_OFF   no network of the profile is seen on air.
 * Jnia/Jnib keep and report the debug flag; with it on, each call writes a line to stderr.
 * Jnie counts completed Wi-Fi connections, Jnif keeps the last terminal-information URL status.
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

#define NFIELDS 14
static const char *KEYS[NFIELDS] = {"V", "PRO", "MAC", "S1", "NET1", "PW1", "KI1", "OPT1",
                                    "S2", "NET2", "PW2", "KI2", "OPT2", "SERI"};
static const char *SETTERS[NFIELDS] = {"setM_ver", "setM_pro", "setM_mac", "setM_s1", "setM_net1", "setM_pw1",
                                       "setM_ki1", "setM_opt1", "setM_s2", "setM_net2", "setM_pw2", "setM_ki2",
                                       "setM_opt2", "setM_seri"};
static const char *PREFIX = "WIFIQR:";

static int debug_log = 0;
static int completed_connections = 0;
static int url_status = 0;

static void dlog(const char *what, const char *detail) {
    if (debug_log) fprintf(stderr, "QRDecode: %s %s\n", what, detail ? detail : "");
}

static void set_result(JNIEnv *env, jobject data, const char *name) {
    jclass rc = (*env)->FindClass(env, "com/zenlabex/android/qrstart/CommonResult");
    jfieldID f = (*env)->GetStaticFieldID(env, rc, name, "Lcom/zenlabex/android/qrstart/CommonResult;");
    jobject value = (*env)->GetStaticObjectField(env, rc, f);
    jmethodID m = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, data), "setM_commonResult",
                                      "(Lcom/zenlabex/android/qrstart/CommonResult;)V");
    (*env)->CallVoidMethod(env, data, m, value);
    dlog("result", name);
}

static void set_string(JNIEnv *env, jobject data, const char *setter, const char *value) {
    jmethodID m = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, data), setter, "(Ljava/lang/String;)V");
    (*env)->CallVoidMethod(env, data, m, (*env)->NewStringUTF(env, value));
}

/* A getter's value as a malloc'ed UTF-8 string. */
static char *get_string(JNIEnv *env, jobject data, const char *getter) {
    jmethodID m = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, data), getter, "()Ljava/lang/String;");
    jstring s = (jstring) (*env)->CallObjectMethod(env, data, m);
    const char *c = s ? (*env)->GetStringUTFChars(env, s, NULL) : "";
    char *copy = strdup(c);
    if (s) (*env)->ReleaseStringUTFChars(env, s, c);
    return copy;
}

static int all_digits(const char *s) {
    if (!*s) return 0;
    for (; *s; s++) if (*s < '0' || *s > '9') return 0;
    return 1;
}

static int all_hex(const char *s) {
    for (; *s; s++) if (!strchr("0123456789abcdefABCDEF", *s)) return 0;
    return 1;
}

/* Splits the payload into values[]; returns 0 when it is not well formed. */
static int parse(const char *text, char *values[NFIELDS]) {
    size_t n = strlen(PREFIX);
    if (strncmp(text, PREFIX, n) != 0) return 0;
    const char *p = text + n;
    char *buf = malloc(strlen(text) + 1);
    int ok = 1;
    while (ok && *p) {
        const char *eq = strchr(p, '=');
        if (!eq) { ok = 0; break; }
        int key = -1;
        for (int i = 0; i < NFIELDS; i++)
            if (strlen(KEYS[i]) == (size_t) (eq - p) && strncmp(p, KEYS[i], eq - p) == 0) key = i;
        if (key < 0 || values[key]) { ok = 0; break; }
        size_t len = 0;
        for (p = eq + 1; *p && *p != ';'; p++) {
            if (*p == '\\' && (p[1] == ';' || p[1] == '\\')) p++;
            buf[len++] = *p;
        }
        if (*p != ';') { ok = 0; break; }
        p++;
        buf[len] = '\0';
        values[key] = strdup(buf);
    }
    free(buf);
    return ok;
}

JNIEXPORT jint JNICALL Java_com_zenlabex_android_qrstart_CommonDecode_Jnia(JNIEnv *env, jclass cls, jint on) {
    debug_log = on != 0;
    dlog("debug log", debug_log ? "on" : "off");
    return debug_log;
}

JNIEXPORT jint JNICALL Java_com_zenlabex_android_qrstart_CommonDecode_Jnib(JNIEnv *env, jclass cls) {
    return debug_log;
}

JNIEXPORT jint JNICALL Java_com_zenlabex_android_qrstart_CommonDecode_Jnic(JNIEnv *env, jclass cls,
                                                                          jstring read_data, jobject data) {
    const char *text = read_data ? (*env)->GetStringUTFChars(env, read_data, NULL) : NULL;
    char *values[NFIELDS] = {0};
    const char *result = "DECODE_NG";
    dlog("decode", text);
    long version = text && parse(text, values) && values[0] && all_digits(values[0]) ? strtol(values[0], NULL, 10) : 0;
    if (version >= 1) {
        if (version > 1) {
            set_string(env, data, SETTERS[0], values[0]);
            result = "DECODE_NEWVER";
        } else {
            int ok = values[3] && *values[3];
            for (int net = 0; ok && net < 2; net++) {
                const char *ssid = values[3 + 5 * net], *type = values[4 + 5 * net];
                if (ssid && *ssid)
                    ok = type && (!strcmp(type, "OPEN") || !strcmp(type, "WEP") || !strcmp(type, "WPA"));
            }
            if (ok) {
                for (int i = 0; i < NFIELDS; i++)
                    set_string(env, data, SETTERS[i], values[i] ? values[i] : "");
                result = "DECODE_OK";
            }
        }
    }
    for (int i = 0; i < NFIELDS; i++) free(values[i]);
    if (text) (*env)->ReleaseStringUTFChars(env, read_data, text);
    set_result(env, data, result);
    return 0;
}

/* Why a network seen on air can't be used, or NULL when it can. */
static const char *unusable(const char *type, const char *key) {
    size_t n = strlen(key);
    if (!strcmp(type, "WEP")) return n == 16 || (n == 32 && all_hex(key)) ? "SELECT_NG_ST2_WEP_152" : "SELECT_NG_ST2_ALL_WEP";
    if (!strcmp(type, "OPEN")) return n ? "SELECT_NG_ST2_ETC" : NULL;
    return (n >= 8 && n <= 63) || (n == 64 && all_hex(key)) ? NULL : "SELECT_NG_ST2_ETC";
}

JNIEXPORT jint JNICALL Java_com_zenlabex_android_qrstart_CommonDecode_Jnid(JNIEnv *env, jclass cls,
                                                                          jobject context, jobject data) {
    static const char *parts[5] = {"s", "net", "pw", "ki", "opt"};
    char *v[3][5];
    const char *result = NULL;
    jmethodID get_result = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, data), "getM_commonResult",
                                               "()Lcom/zenlabex/android/qrstart/CommonResult;");
    jobject current = (*env)->CallObjectMethod(env, data, get_result);
    jclass enum_class = (*env)->FindClass(env, "java/lang/Enum");
    jstring name = current ? (jstring) (*env)->CallObjectMethod(
            env, current, (*env)->GetMethodID(env, enum_class, "name", "()Ljava/lang/String;")) : NULL;
    const char *cname = name ? (*env)->GetStringUTFChars(env, name, NULL) : "";
    int decoded = strcmp(cname, "DECODE_OK") == 0;
    if (name) (*env)->ReleaseStringUTFChars(env, name, cname);
    if (!decoded) { set_result(env, data, "SELECT_NG_ST1_ROOT_OFF"); return 0; }

    jmethodID ss = (*env)->GetStaticMethodID(env, cls, "ss", "()I");
    if ((*env)->CallStaticIntMethod(env, cls, ss) == 0) {
        set_result(env, data, "SELECT_NG_ST1_DEVICE_OFF");
        return 0;
    }
    int all_wep = 1;
    for (int net = 1; net <= 2; net++) {
        char getter[16];
        for (int i = 0; i < 5; i++) {
            snprintf(getter, sizeof getter, "getM_%s%d", parts[i], net);
            v[net][i] = get_string(env, data, getter);
        }
        if (*v[net][0] && strcmp(v[net][1], "WEP")) all_wep = 0;
    }
    if (all_wep) result = "SELECT_NG_ST1_ALL_WEP";
    jmethodID sn = (*env)->GetStaticMethodID(env, cls, "sn", "(Ljava/lang/String;)I");
    const char *first_reason = NULL;
    for (int net = 1; net <= 2 && !result; net++) {
        if (!*v[net][0] || (*env)->CallStaticIntMethod(env, cls, sn, (*env)->NewStringUTF(env, v[net][0])) != 1)
            continue;
        const char *why = unusable(v[net][1], v[net][2]);
        if (why) {
            if (!first_reason) first_reason = why;
            continue;
        }
        char setter[24];
        for (int i = 0; i < 5; i++) {
            snprintf(setter, sizeof setter, "setM_select_%s", parts[i]);
            set_string(env, data, setter, v[net][i]);
        }
        result = "SELECT_OK";
    }
    for (int net = 1; net <= 2; net++) for (int i = 0; i < 5; i++) free(v[net][i]);
    if (!result) result = first_reason ? first_reason : "SELECT_NG_ST2_ROOT_OFF";
    set_result(env, data, result);
    return 0;
}

JNIEXPORT jint JNICALL Java_com_zenlabex_android_qrstart_CommonDecode_Jnie(JNIEnv *env, jclass cls, jobject context) {
    completed_connections++;
    dlog("connection completed", NULL);
    return completed_connections;
}

JNIEXPORT jint JNICALL Java_com_zenlabex_android_qrstart_CommonDecode_Jnif(JNIEnv *env, jclass cls, jint status) {
    url_status = status;
    dlog("terminal information URL status", NULL);
    return url_status;
}
