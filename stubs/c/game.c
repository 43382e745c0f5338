/*
 * Stand-in for the game's native library: reports the saved image path through Java's
 * System.out, so the line keeps its place among the engine's other output.
 */
#include <jni.h>
#include <stdio.h>

JNIEXPORT void JNICALL
Java_com_brarirex_hqg_ImagePicker_onImageSaved(JNIEnv *env, jclass clazz, jstring path)
{
    char line[1024];
    const char *p = (*env)->GetStringUTFChars(env, path, NULL);
    if (p == NULL) {
        return;
    }
    snprintf(line, sizeof line, "engine: onImageSaved %s", p);
    (*env)->ReleaseStringUTFChars(env, path, p);

    jclass system = (*env)->FindClass(env, "java/lang/System");
    jobject out = (*env)->GetStaticObjectField(env, system,
            (*env)->GetStaticFieldID(env, system, "out", "Ljava/io/PrintStream;"));
    jmethodID println = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, out), "println", "(Ljava/lang/String;)V");
    (*env)->CallVoidMethod(env, out, println, (*env)->NewStringUTF(env, line));
}
