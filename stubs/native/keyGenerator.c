/*
 * keyGenerator.c - stand-in for the app's key library (libkeyGenerator.so), written for this
 * project's tests (the original native library can't be had here).
 * KeyGenerator.getApplicationKey(String) returns a 16-byte key derived from the string's UTF-8
 * bytes: the same string always gives the same key, different strings give different keys.
 */
#include <jni.h>
#include <stdint.h>

/* FNV-1a 64 over the bytes, starting from basis h. */
static uint64_t fnv1a(const jbyte *p, jsize n, uint64_t h)
{
	for (jsize i = 0; i < n; i++) {
		h ^= (uint8_t)p[i];
		h *= 0x100000001b3ULL;
	}
	return h;
}

/* splitmix64 finaliser, so every key byte depends on every input bit. */
static uint64_t mix(uint64_t x)
{
	x ^= x >> 30; x *= 0xbf58476d1ce4e5b9ULL;
	x ^= x >> 27; x *= 0x94d049bb133111ebULL;
	return x ^ (x >> 31);
}

JNIEXPORT jbyteArray JNICALL
Java_jp_co_garveto_itshien_util_KeyGenerator_getApplicationKey(JNIEnv *env, jobject thiz, jstring str)
{
	jbyteArray utf8 = NULL, key;
	jbyte *p = NULL, out[16];
	jsize n = 0;
	uint64_t h1, h2;
	(void)thiz;

	if (str) { /* exact UTF-8 bytes via String.getBytes("UTF-8") */
		jclass c = (*env)->GetObjectClass(env, str);
		jmethodID m = (*env)->GetMethodID(env, c, "getBytes", "(Ljava/lang/String;)[B");
		jstring cs = (*env)->NewStringUTF(env, "UTF-8");
		if (m && cs)
			utf8 = (jbyteArray)(*env)->CallObjectMethod(env, str, m, cs);
		if ((*env)->ExceptionCheck(env)) {
			(*env)->ExceptionClear(env);
			utf8 = NULL;
		}
	}
	if (utf8) {
		n = (*env)->GetArrayLength(env, utf8);
		p = (*env)->GetByteArrayElements(env, utf8, NULL);
	}
	h1 = fnv1a(p, p ? n : 0, 0xcbf29ce484222325ULL);
	h2 = fnv1a(p, p ? n : 0, h1 ^ 0x9e3779b97f4a7c15ULL);
	if (p)
		(*env)->ReleaseByteArrayElements(env, utf8, p, JNI_ABORT);
	h1 = mix(h1 + (uint64_t)n);
	h2 = mix(h2 ^ h1);
	for (int i = 0; i < 8; i++) {
		out[i] = (jbyte)(h1 >> (8 * i));
		out[8 + i] = (jbyte)(h2 >> (8 * i));
	}
	key = (*env)->NewByteArray(env, 16);
	if (key)
		(*env)->SetByteArrayRegion(env, key, 0, 16, out);
	return key;
}
