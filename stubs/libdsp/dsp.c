/*
 * STAND-IN for libdsp.so, the voice DSP engine that audio.mve.AudioDsp binds and that can't be
 * had here. It has the nine JNI functions AudioDsp declares; process copies the input samples to
 * the output unchanged (no effect), the others keep and check the state of their DSP object.
 */
#include <jni.h>
#include <stdint.h>
#include <stdlib.h>
#include <string.h>
#include <sys/stat.h>

#define DSP_MAGIC 0x44535031
#define DSP_OPTIONS 16

typedef struct {
    int magic;
    int inChannel, inChannels, outChannel, outChannels;
    int inBytes, inPerChannels, outBytes, outPerChannels;
    int options[DSP_OPTIONS];
} Dsp;

static Dsp *dsp(jlong ptr) {
    Dsp *d = (Dsp *) (intptr_t) ptr;
    return (d != NULL && d->magic == DSP_MAGIC) ? d : NULL;
}

/* 0 when the directory exists, -1 otherwise. */
JNIEXPORT jint JNICALL Java_audio_mve_AudioDsp_JniLoadDll(JNIEnv *env, jclass cls, jstring dir) {
    struct stat st;
    const char *path;
    int ok;
    if (dir == NULL) return -1;
    path = (*env)->GetStringUTFChars(env, dir, NULL);
    ok = stat(path, &st) == 0 && S_ISDIR(st.st_mode);
    (*env)->ReleaseStringUTFChars(env, dir, path);
    return ok ? 0 : -1;
}

JNIEXPORT jlong JNICALL Java_audio_mve_AudioDsp_JniCreateDsp(JNIEnv *env, jclass cls) {
    Dsp *d = (Dsp *) calloc(1, sizeof(Dsp));
    if (d == NULL) return 0;
    d->magic = DSP_MAGIC;
    d->inBytes = d->outBytes = 2;
    d->inPerChannels = d->outPerChannels = 1;
    return (jlong) (intptr_t) d;
}

/* 0 when ptr was a live DSP object, -1 otherwise. */
JNIEXPORT jlong JNICALL Java_audio_mve_AudioDsp_JniDeleteDsp(JNIEnv *env, jclass cls, jlong ptr) {
    Dsp *d = dsp(ptr);
    if (d == NULL) return -1;
    d->magic = 0;
    free(d);
    return 0;
}

JNIEXPORT void JNICALL Java_audio_mve_AudioDsp_JniSetInput(JNIEnv *env, jclass cls, jlong ptr, jint channel, jint channels) {
    Dsp *d = dsp(ptr);
    if (d == NULL) return;
    d->inChannel = channel;
    d->inChannels = channels;
}

JNIEXPORT void JNICALL Java_audio_mve_AudioDsp_JniSetOutput(JNIEnv *env, jclass cls, jlong ptr, jint channel, jint channels) {
    Dsp *d = dsp(ptr);
    if (d == NULL) return;
    d->outChannel = channel;
    d->outChannels = channels;
}

/* Sample formats: bytes per sample (1, 2 or 4) and channels (1 or 2); 0 when accepted. */
JNIEXPORT jint JNICALL Java_audio_mve_AudioDsp_JniUpdate(JNIEnv *env, jclass cls, jlong ptr, jint inBytes, jint inChannels, jint outBytes, jint outChannels) {
    Dsp *d = dsp(ptr);
    if (d == NULL) return -1;
    if ((inBytes != 1 && inBytes != 2 && inBytes != 4) || inBytes != outBytes) return -1;
    if (inChannels < 1 || inChannels > 2 || outChannels < 1 || outChannels > 2) return -1;
    d->inBytes = inBytes;
    d->inPerChannels = inChannels;
    d->outBytes = outBytes;
    d->outPerChannels = outChannels;
    return 0;
}

/*
 * Copies nSamples samples (frames of the input format) from input at byte position pos to the
 * start of output, as the output format (channels dropped or duplicated); returns the bytes
 * written, or -1 when a buffer is not direct or too small.
 */
JNIEXPORT jint JNICALL Java_audio_mve_AudioDsp_JniProcess2(JNIEnv *env, jclass cls, jlong ptr, jobject input, jint pos, jint nSamples, jobject output, jint maxBytes, jint engine) {
    Dsp *d = dsp(ptr);
    unsigned char *in, *out;
    jlong inCap, outCap;
    int s, c, inFrame, outFrame, written;
    if (d == NULL || input == NULL || output == NULL || pos < 0 || nSamples < 0) return -1;
    in = (unsigned char *) (*env)->GetDirectBufferAddress(env, input);
    out = (unsigned char *) (*env)->GetDirectBufferAddress(env, output);
    if (in == NULL || out == NULL) return -1;
    inCap = (*env)->GetDirectBufferCapacity(env, input);
    outCap = (*env)->GetDirectBufferCapacity(env, output);
    inFrame = d->inBytes * d->inPerChannels;
    outFrame = d->outBytes * d->outPerChannels;
    written = nSamples * outFrame;
    if ((jlong) pos + (jlong) nSamples * inFrame > inCap || written > maxBytes || written > outCap) return -1;
    for (s = 0; s < nSamples; s++) {
        for (c = 0; c < d->outPerChannels; c++) {
            int from = c < d->inPerChannels ? c : d->inPerChannels - 1;
            memcpy(out + s * outFrame + c * d->outBytes, in + pos + s * inFrame + from * d->inBytes, d->outBytes);
        }
    }
    return written;
}

/* No analysis: checks the arguments and returns 0. */
JNIEXPORT jint JNICALL Java_audio_mve_AudioDsp_JniReverseAnalyze2(JNIEnv *env, jclass cls, jlong ptr, jobject raw, jint pos, jint nBytes, jint option, jint engine) {
    Dsp *d = dsp(ptr);
    jlong cap;
    if (d == NULL || raw == NULL || (*env)->GetDirectBufferAddress(env, raw) == NULL) return -1;
    cap = (*env)->GetDirectBufferCapacity(env, raw);
    if (pos < 0 || nBytes < 0 || (jlong) pos + nBytes > cap) return -1;
    return 0;
}

/* Sets option baseindex (0..15); returns its previous value, or -1 for a bad index. */
JNIEXPORT jint JNICALL Java_audio_mve_AudioDsp_JniOption(JNIEnv *env, jclass cls, jlong ptr, jint baseindex, jint option) {
    Dsp *d = dsp(ptr);
    int old;
    if (d == NULL || baseindex < 0 || baseindex >= DSP_OPTIONS) return -1;
    old = d->options[baseindex];
    d->options[baseindex] = option;
    return old;
}
