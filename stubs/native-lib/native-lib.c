/*
 * Stand-in for the app's native library libnative-lib.so (its values are hidden in the real
 * binary and are not decoded here). Every native method the app reaches returns the Java system
 * property "native-lib.<methodName>", or "" when it is unset; the run and the tests set these
 * properties (the stub backend's data file stubs/backend/native-lib.properties holds the test values).
 */
#include <jni.h>

static jstring prop(JNIEnv *env, const char *name) {
    jclass sys = (*env)->FindClass(env, "java/lang/System");
    jmethodID get = (*env)->GetStaticMethodID(env, sys, "getProperty", "(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;");
    return (jstring) (*env)->CallStaticObjectMethod(env, sys, get, (*env)->NewStringUTF(env, name), (*env)->NewStringUTF(env, ""));
}

#define NATIVE(cls, method) \
    JNIEXPORT jstring JNICALL Java_##cls##_##method(JNIEnv *env, jobject self) { return prop(env, "native-lib." #method); }

/* com.fast.vpn.SplashActivity: backend domains of the fallback chain */
NATIVE(com_fast_vpn_SplashActivity, domain1)
NATIVE(com_fast_vpn_SplashActivity, domain2)
NATIVE(com_fast_vpn_SplashActivity, proxy2)

/* com.fast.vpn.data.BaseService: parts of the Authorization hash and the AppId header */
NATIVE(com_fast_vpn_data_BaseService, Ignoringaction)
NATIVE(com_fast_vpn_data_BaseService, IgnoringactionLastKey)
NATIVE(com_fast_vpn_data_BaseService, service)

/* com.fast.vpn.util: AES IVs of the voucher code and of the WireGuard private key */
NATIVE(com_fast_vpn_util_PromoVoucherEncrypt, ivTest)
NATIVE(com_fast_vpn_util_PromoVoucher1Encrypt, ivTest1)
