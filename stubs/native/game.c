/*
 * Stand-in for the native game library libgame.so (the cocos2d-x game itself is not rebuilt).
 * It answers the JNI calls the Java side makes into the game and logs what each one received
 * with android.util.Log.d under the tag "game".
 */
#include <jni.h>
#include <stdio.h>

static void logLine(JNIEnv *env, const char *text)
{
	jclass log = (*env)->FindClass(env, "android/util/Log");
	jmethodID d = (*env)->GetStaticMethodID(env, log, "d", "(Ljava/lang/String;Ljava/lang/String;)I");
	jstring tag = (*env)->NewStringUTF(env, "game");
	jstring msg = (*env)->NewStringUTF(env, text);
	(*env)->CallStaticIntMethod(env, log, d, tag, msg);
}

/* Appends " name=value" for a Java string (null shows as "null"). */
static int appendString(JNIEnv *env, char *buf, int pos, int size, const char *name, jstring value)
{
	if (value == NULL)
		return pos + snprintf(buf + pos, size - pos, " %s=null", name);
	const char *chars = (*env)->GetStringUTFChars(env, value, NULL);
	pos += snprintf(buf + pos, size - pos, " %s=%s", name, chars);
	(*env)->ReleaseStringUTFChars(env, value, chars);
	return pos;
}

static void loginResult(JNIEnv *env, const char *who, jint code, jstring mid, jstring name,
		jstring nick, jstring token, jstring errMsg)
{
	char buf[1024];
	int pos = snprintf(buf, sizeof buf, "%s.nativeNotifyLoginResult code=%d", who, (int) code);
	pos = appendString(env, buf, pos, sizeof buf, "mid", mid);
	pos = appendString(env, buf, pos, sizeof buf, "name", name);
	pos = appendString(env, buf, pos, sizeof buf, "nick", nick);
	pos = appendString(env, buf, pos, sizeof buf, "token", token);
	appendString(env, buf, pos, sizeof buf, "msg", errMsg);
	logLine(env, buf);
}

static void paymentResult(JNIEnv *env, const char *who, jint code, jstring order, jstring errMsg)
{
	char buf[1024];
	int pos = snprintf(buf, sizeof buf, "%s.nativeNotifyPaymentResult code=%d", who, (int) code);
	pos = appendString(env, buf, pos, sizeof buf, "order", order);
	appendString(env, buf, pos, sizeof buf, "msg", errMsg);
	logLine(env, buf);
}

JNIEXPORT void JNICALL Java_com_evrario_helper_ThirdPartyUC_nativeNotifyLoginResult(JNIEnv *env,
		jclass cls, jint code, jstring mid, jstring name, jstring nick, jstring token, jstring errMsg)
{
	loginResult(env, "ThirdPartyUC", code, mid, name, nick, token, errMsg);
}

JNIEXPORT void JNICALL Java_com_evrario_helper_ThirdPartyUC_nativeNotifyPaymentResult(JNIEnv *env,
		jclass cls, jint code, jstring order, jstring errMsg)
{
	paymentResult(env, "ThirdPartyUC", code, order, errMsg);
}

JNIEXPORT void JNICALL Java_com_evrario_helper_ThirdPartyDownjoy_nativeNotifyLoginResult(JNIEnv *env,
		jclass cls, jint code, jstring mid, jstring name, jstring nick, jstring token, jstring errMsg)
{
	loginResult(env, "ThirdPartyDownjoy", code, mid, name, nick, token, errMsg);
}

JNIEXPORT void JNICALL Java_com_evrario_helper_ThirdPartyDownjoy_nativeNotifyPaymentResult(JNIEnv *env,
		jclass cls, jint code, jstring order, jstring errMsg)
{
	paymentResult(env, "ThirdPartyDownjoy", code, order, errMsg);
}

JNIEXPORT void JNICALL Java_com_evrario_helper_ThirdPartyDX_nativeNotifyPaymentResult(JNIEnv *env,
		jclass cls, jint code, jstring order, jstring errMsg)
{
	paymentResult(env, "ThirdPartyDX", code, order, errMsg);
}

JNIEXPORT void JNICALL Java_com_evrario_helper_ThirdPartyIPay_nativeNotifyPaymentResult(JNIEnv *env,
		jclass cls, jint code, jstring order, jstring errMsg)
{
	paymentResult(env, "ThirdPartyIPay", code, order, errMsg);
}

JNIEXPORT void JNICALL Java_com_evrario_helper_ThirdPartyMobius_nativeNotifyActiveOptResult(JNIEnv *env,
		jclass cls, jint code)
{
	char buf[128];
	snprintf(buf, sizeof buf, "ThirdPartyMobius.nativeNotifyActiveOptResult code=%d", (int) code);
	logLine(env, buf);
}
