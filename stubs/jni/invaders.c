/*
 * Stand-in for libinvaders, the game engine, which is not in this repository and is not rebuilt
 * here. Each native method of CraftActivity and CraftSurface only logs its name and arguments
 * through android.util.Log (tag "invaders"), e.g. "nativeEvent1 3 120 40", and does nothing else.
 */
#include <jni.h>
#include <stdio.h>

static void say(JNIEnv *env, const char *line)
{
	jclass log = (*env)->FindClass(env, "android/util/Log");
	jmethodID d = (*env)->GetStaticMethodID(env, log, "d", "(Ljava/lang/String;Ljava/lang/String;)I");
	(*env)->CallStaticIntMethod(env, log, d, (*env)->NewStringUTF(env, "invaders"), (*env)->NewStringUTF(env, line));
}

JNIEXPORT void JNICALL Java_com_mob_craft_gk_CraftActivity_nativeStart(JNIEnv *env, jobject self, jstring apk, jstring package)
{
	char line[1024];
	const char *a = (*env)->GetStringUTFChars(env, apk, NULL);
	const char *p = (*env)->GetStringUTFChars(env, package, NULL);
	snprintf(line, sizeof line, "nativeStart %s %s", a, p);
	(*env)->ReleaseStringUTFChars(env, apk, a);
	(*env)->ReleaseStringUTFChars(env, package, p);
	say(env, line);
}

JNIEXPORT void JNICALL Java_com_mob_craft_gk_CraftActivity_nativeResume(JNIEnv *env, jobject self)
{
	say(env, "nativeResume");
}

JNIEXPORT void JNICALL Java_com_mob_craft_gk_CraftSurface_nativeInit(JNIEnv *env, jobject self)
{
	say(env, "nativeInit");
}

JNIEXPORT void JNICALL Java_com_mob_craft_gk_CraftSurface_nativeResize(JNIEnv *env, jobject self, jint w, jint h)
{
	char line[64];
	snprintf(line, sizeof line, "nativeResize %d %d", w, h);
	say(env, line);
}

JNIEXPORT void JNICALL Java_com_mob_craft_gk_CraftSurface_nativeRender(JNIEnv *env, jobject self, jfloat timeStep)
{
	char line[64];
	snprintf(line, sizeof line, "nativeRender %.1f", timeStep);
	say(env, line);
}

JNIEXPORT void JNICALL Java_com_mob_craft_gk_CraftSurface_nativeDestroy(JNIEnv *env, jobject self)
{
	say(env, "nativeDestroy");
}

JNIEXPORT void JNICALL Java_com_mob_craft_gk_CraftSurface_nativePause(JNIEnv *env, jobject self)
{
	say(env, "nativePause");
}

JNIEXPORT void JNICALL Java_com_mob_craft_gk_CraftSurface_nativeResume(JNIEnv *env, jobject self)
{
	say(env, "nativeResume");
}

JNIEXPORT void JNICALL Java_com_mob_craft_gk_CraftSurface_nativeEvent1(JNIEnv *env, jobject self, jint eventNum, jint param1, jint param2)
{
	char line[64];
	snprintf(line, sizeof line, "nativeEvent1 %d %d %d", eventNum, param1, param2);
	say(env, line);
}

JNIEXPORT void JNICALL Java_com_mob_craft_gk_CraftSurface_nativeEvent2(JNIEnv *env, jobject self, jint eventNum, jint param1, jint param2, jint param3, jint param4)
{
	char line[96];
	snprintf(line, sizeof line, "nativeEvent2 %d %d %d %d %d", eventNum, param1, param2, param3, param4);
	say(env, line);
}

JNIEXPORT void JNICALL Java_com_mob_craft_gk_CraftSurface_nativeUserEvent(JNIEnv *env, jobject self, jint eventNum, jint param1, jint param2)
{
	char line[64];
	snprintf(line, sizeof line, "nativeUserEvent %d %d %d", eventNum, param1, param2);
	say(env, line);
}
