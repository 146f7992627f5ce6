/*
 * vrms5Ndk.c - stand-in for the video engine (libvrms5Ndk.so), written for this project's tests.
 * The real engine needs a camera/audio device and a conference host that can't be had here.
 * This one defines every native of app.ApplicationJni: setters store into a small state, getters
 * read it back, and requests are answered like the engine does, from its own thread: one engine
 * thread serves a FIFO queue of reply jobs (so replies keep their order) and also sends the
 * periodic self-view frames, shared-screen frames and statistics.
 * Locking: `mu` guards all state and is never held while a sink method runs; `call_mu`
 * (recursive) is held by the engine while it calls Java, so StopLogic can wait out a callback.
 */
#include <jni.h>
#include <pthread.h>
#include <stdarg.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <time.h>

#define SELF_ID   "self-1"
#define CONF_NAME "Meeting"
#define ROOM_NAME "Meeting Room"
#define PIN_CODE  "123456"
#define H323_ADDR "192.0.2.10##123456"
#define SIP_ADDR  "123456@sip.example.com"
#define FRAME_MS  500
#define SELF_W 64
#define SELF_H 48
#define SHARE_W 128
#define SHARE_H 96
#define STR  "Ljava/lang/String;"
#define INFO_CLS "jp/co/garveto/itshien/beans/callbackData/V5ConferenceInfo"
#define INFO_SIG "(L" INFO_CLS ";)V"
#define J(ret, name) JNIEXPORT ret JNICALL Java_jp_co_garveto_itshien_app_ApplicationJni_##name

enum { J_LOGIN, J_JOIN, J_CHAT, J_LOCK, J_RENAME, J_RECORD, J_INVITE, J_REJECT, J_CALLOUT, J_LEAVE };

typedef struct job {
	struct job *next;
	int type, flag, len;
	char *s1, *s2, *s3, *data;
} job_t;

typedef struct { int locked, recording, name_len; char name[512]; } cstate_t;

static JavaVM *g_vm;
static pthread_mutex_t mu = PTHREAD_MUTEX_INITIALIZER;
static pthread_mutex_t call_mu;
static pthread_cond_t cv;
static int engine_started;
static job_t *q_head, *q_tail;
static unsigned gen, cur_gen;           /* StopLogic bumps gen: a running job stops calling back */

static jobject g_conf, g_chat, g_activity;  /* global refs */
static jclass g_info_cls, g_limit_cls, g_cpu_cls, g_alarm_cls;

/* Settings: stored only (some feed the statistics text). */
static struct {
	char *cache_dir, *ca_cert, *files_dir, *log_level, *url, *token, *version;
	char *proxy_type, *proxy_user, *proxy_pass;
	jlong proxy_port;
	int proxy_force, hide_toolbar, echo_cancel, speaker_volume, orientation, angle, width, height;
	int camera_device, mute_mic, mute_spk, mute_cam, max_participants, video_pref, send_kbps, recv_kbps;
	int prefer[4], share_prefer[4], preview, draw_name, draw_expansion, sharing_switch, pointing, point[4];
} st;

/* The conference as the engine sees it. */
static struct {
	int joined, media, stats_ms;
	cstate_t c;
	time_t join_time;
	char *self_name, *share_uri;
	long self_due, share_due, stats_due, self_frames, share_frames;
} cf;

/* ---- helpers ---- */

static long now_ms(void)
{
	struct timespec t;
	clock_gettime(CLOCK_MONOTONIC, &t);
	return t.tv_sec * 1000L + t.tv_nsec / 1000000L;
}

static char *jdup(JNIEnv *env, jstring s)   /* malloc'd copy, "" for null */
{
	const char *c = s ? (*env)->GetStringUTFChars(env, s, NULL) : NULL;
	char *r = strdup(c ? c : "");
	if (c)
		(*env)->ReleaseStringUTFChars(env, s, c);
	return r;
}

static char *jbytes(JNIEnv *env, jbyteArray a, int *len)   /* copy up to the first 0 byte */
{
	int n = a ? (*env)->GetArrayLength(env, a) : 0;
	char *r = calloc(1, n + 1);
	if (n)
		(*env)->GetByteArrayRegion(env, a, 0, n, (jbyte *)r);
	*len = (int)strlen(r);
	return r;
}

static void set_str(char **dst, char *v)     /* takes ownership of v; caller holds mu */
{
	free(*dst);
	*dst = v;
}

static void set_ref(JNIEnv *env, jobject *dst, jobject v, int cls)   /* replace a global ref */
{
	jobject n = NULL, old;
	if (v)
		n = (*env)->NewGlobalRef(env, cls ? (jobject)(*env)->GetObjectClass(env, v) : v);
	pthread_mutex_lock(&mu);
	old = *dst;
	*dst = n;
	pthread_mutex_unlock(&mu);
	if (old)
		(*env)->DeleteGlobalRef(env, old);
}

static void *engine(void *arg);

static void kick(void)      /* caller holds mu: start the engine once, wake it */
{
	if (!engine_started) {
		pthread_t t;
		pthread_attr_t a;
		pthread_attr_init(&a);
		pthread_attr_setdetachstate(&a, PTHREAD_CREATE_DETACHED);
		engine_started = pthread_create(&t, &a, engine, NULL) == 0;
		pthread_attr_destroy(&a);
	}
	pthread_cond_signal(&cv);
}

#define LOCKED(stmt) do { pthread_mutex_lock(&mu); stmt; kick(); pthread_mutex_unlock(&mu); } while (0)

static job_t *job_new(int type) { job_t *j = calloc(1, sizeof *j); j->type = type; return j; }

static void job_free(job_t *j)
{
	if (!j)
		return;
	free(j->s1); free(j->s2); free(j->s3); free(j->data);
	free(j);
}

static void enqueue(job_t *j)
{
	pthread_mutex_lock(&mu);
	if (q_tail)
		q_tail->next = j;
	else
		q_head = j;
	q_tail = j;
	kick();
	pthread_mutex_unlock(&mu);
}

static void ensure_info_cls(JNIEnv *env)    /* from a Java thread: the app's class loader */
{
	jclass c;
	pthread_mutex_lock(&mu);
	c = g_info_cls;
	pthread_mutex_unlock(&mu);
	if (c)
		return;
	c = (*env)->FindClass(env, INFO_CLS);
	if (!c) {
		(*env)->ExceptionClear(env);
		return;
	}
	pthread_mutex_lock(&mu);
	if (!g_info_cls)
		g_info_cls = (*env)->NewGlobalRef(env, c);
	pthread_mutex_unlock(&mu);
	(*env)->DeleteLocalRef(env, c);
}

/* Calls a void method on the conference (chat=0) or chat (chat=1) sink, if any. */
static void call_sink(JNIEnv *env, int chat, const char *name, const char *sig, ...)
{
	jobject s = NULL;
	jclass c;
	jmethodID m;
	va_list ap;

	pthread_mutex_lock(&mu);
	if (cur_gen == gen && (chat ? g_chat : g_conf))
		s = (*env)->NewLocalRef(env, chat ? g_chat : g_conf);
	pthread_mutex_unlock(&mu);
	if (!s)
		return;
	c = (*env)->GetObjectClass(env, s);
	m = (*env)->GetMethodID(env, c, name, sig);
	if (m) {
		va_start(ap, sig);
		(*env)->CallVoidMethodV(env, s, m, ap);
		va_end(ap);
	}
	if ((*env)->ExceptionCheck(env)) {
		fprintf(stderr, "vrms5Ndk: exception from %s%s\n", name, sig);
		(*env)->ExceptionDescribe(env);
		(*env)->ExceptionClear(env);
	}
	(*env)->DeleteLocalRef(env, c);
	(*env)->DeleteLocalRef(env, s);
}

static jstring jstr(JNIEnv *env, const char *s) { return (*env)->NewStringUTF(env, s ? s : ""); }

static jbyteArray jarr(JNIEnv *env, const char *p, int n)
{
	jbyteArray a = (*env)->NewByteArray(env, n);
	if (a && n)
		(*env)->SetByteArrayRegion(env, a, 0, n, (const jbyte *)p);
	return a;
}

/* ---- V5ConferenceInfo ---- */

static jfieldID fid(JNIEnv *env, const char *n, const char *sig)
{
	jfieldID f = (*env)->GetFieldID(env, g_info_cls, n, sig);
	if (!f)
		(*env)->ExceptionClear(env);
	return f;
}

static void put_z(JNIEnv *env, jobject o, const char *n, int v)
{
	jfieldID f = fid(env, n, "Z");
	if (f) (*env)->SetBooleanField(env, o, f, v ? JNI_TRUE : JNI_FALSE);
}

static void put_j(JNIEnv *env, jobject o, const char *n, jlong v)
{
	jfieldID f = fid(env, n, "J");
	if (f) (*env)->SetLongField(env, o, f, v);
}

static void put_o(JNIEnv *env, jobject o, const char *n, const char *sig, jobject v)
{
	jfieldID f = fid(env, n, sig);
	if (f) (*env)->SetObjectField(env, o, f, v);
	(*env)->DeleteLocalRef(env, v);
}

/* New info from the engine state; old = state before the change (NULL: no change). Holds mu. */
static jobject make_info(JNIEnv *env, const cstate_t *old)
{
	const cstate_t *c = &cf.c;
	jmethodID ctor;
	jobject o;

	if (!g_info_cls)
		return NULL;
	if (!old)
		old = c;
	ctor = (*env)->GetMethodID(env, g_info_cls, "<init>", "()V");
	o = ctor ? (*env)->NewObject(env, g_info_cls, ctor) : NULL;
	if (!o) {
		(*env)->ExceptionClear(env);
		return NULL;
	}
	put_o(env, o, "ConferenceURL", STR, jstr(env, st.url));
	put_j(env, o, "PastTime", (jlong)(time(NULL) - cf.join_time));
	put_z(env, o, "isRecoading", c->recording);
	put_z(env, o, "isLocked", c->locked);
	put_o(env, o, "ConferenceName", "[B", jarr(env, c->name, c->name_len));
	put_z(env, o, "isRecoadingChanged", c->recording != old->recording);
	put_z(env, o, "OldisRecoading", old->recording);
	put_z(env, o, "isLockedChanged", c->locked != old->locked);
	put_z(env, o, "OldisLocked", old->locked);
	put_z(env, o, "ConferenceNameChanged", c->name_len != old->name_len || memcmp(c->name, old->name, c->name_len));
	put_o(env, o, "OldConferenceName", "[B", jarr(env, old->name, old->name_len));
	put_z(env, o, "allowRecord", 1);
	put_o(env, o, "legacyH323Address", STR, jstr(env, H323_ADDR));
	put_o(env, o, "legacySipAddress", STR, jstr(env, SIP_ADDR));
	put_o(env, o, "RoomName", STR, jstr(env, ROOM_NAME));
	put_o(env, o, "ConferencePinCode", STR, jstr(env, PIN_CODE));
	put_o(env, o, "s_id", STR, jstr(env, SELF_ID));
	put_o(env, o, "s_displayname", STR, jstr(env, cf.self_name));
	return o;
}

/* ---- engine thread ---- */

static void stop_periodic(void)   /* holds mu */
{
	cf.media = 0;
	cf.stats_ms = 0;
	set_str(&cf.share_uri, NULL);
}

static long next_due(void)        /* holds mu; -1: nothing periodic */
{
	long d = -1;
	if (cf.joined && cf.media && !st.mute_cam)
		d = cf.self_due;
	if (cf.joined && cf.share_uri && (d < 0 || cf.share_due < d))
		d = cf.share_due;
	if (cf.stats_ms > 0 && (d < 0 || cf.stats_due < d))
		d = cf.stats_due;
	return d;
}

static long advance(long due, long period, long now)
{
	due += period;
	return due <= now ? now + period : due;
}

static jbyteArray frame(JNIEnv *env, int w, int h, long n)   /* opaque moving gradient */
{
	int len = w * h * 4;
	unsigned char *p = malloc(len);
	jbyteArray a;
	for (int y = 0; y < h; y++)
		for (int x = 0; x < w; x++) {
			unsigned char *q = p + 4 * (y * w + x);
			q[0] = 0xff;
			q[1] = (unsigned char)(x * 4 + n * 8);
			q[2] = (unsigned char)(y * 5);
			q[3] = 0xff;
		}
	a = jarr(env, (const char *)p, len);
	free(p);
	return a;
}

static void run_ticks(JNIEnv *env)
{
	long now = now_ms();
	jbyteArray img = NULL, shimg = NULL;
	jstring uri = NULL, name = NULL, suri = NULL, stats = NULL;
	char buf[512];

	pthread_mutex_lock(&mu);
	if (cf.joined && cf.media && !st.mute_cam && cf.self_due <= now) {
		cf.self_due = advance(cf.self_due, FRAME_MS, now);
		img = frame(env, SELF_W, SELF_H, cf.self_frames++);
		uri = jstr(env, SELF_ID);
		name = jstr(env, cf.self_name);
	}
	if (cf.joined && cf.share_uri && cf.share_due <= now) {
		cf.share_due = advance(cf.share_due, FRAME_MS, now);
		shimg = frame(env, SHARE_W, SHARE_H, cf.share_frames++);
		suri = jstr(env, cf.share_uri);
	}
	if (cf.stats_ms > 0 && cf.stats_due <= now) {
		cf.stats_due = advance(cf.stats_due, cf.stats_ms, now);
		snprintf(buf, sizeof buf,
			"Send: max %d kbps, %ld frames sent\nRecv: max %d kbps, %ld share frames\n"
			"Video preference: %d, max participants: %d\nCamera %s, microphone %s, speaker %s",
			st.send_kbps, cf.self_frames, st.recv_kbps, cf.share_frames, st.video_pref,
			st.max_participants, st.mute_cam ? "off" : "on", st.mute_mic ? "off" : "on",
			st.mute_spk ? "off" : "on");
		stats = jstr(env, buf);
	}
	pthread_mutex_unlock(&mu);
	if (img)
		call_sink(env, 0, "onReceiveVideoFrame", "(II[BII" STR "I" STR ")V",
			SELF_W, SELF_H, img, 0, 0, uri, 0, name);
	if (shimg)
		call_sink(env, 0, "onReceiveVideoFrame", "(II[BII" STR "I" STR ")V",
			SHARE_W, SHARE_H, shimg, 0, 1, suri, 1, suri);
	if (stats)
		call_sink(env, 0, "onConferenceStatisticsNotice", "(" STR ")V", stats);
}

/* Conference status change: apply it, then onConferenceStatusUpdated. */
static void status_job(JNIEnv *env, job_t *j)
{
	jobject info = NULL;
	cstate_t old;

	pthread_mutex_lock(&mu);
	if (cf.joined) {
		old = cf.c;
		if (j->type == J_LOCK)
			cf.c.locked = j->flag;
		else if (j->type == J_RECORD)
			cf.c.recording = j->flag;
		else {
			cf.c.name_len = j->len < (int)sizeof cf.c.name ? j->len : (int)sizeof cf.c.name;
			memcpy(cf.c.name, j->data, cf.c.name_len);
		}
		info = make_info(env, &old);
	}
	pthread_mutex_unlock(&mu);
	if (info)
		call_sink(env, 0, "onConferenceStatusUpdated", INFO_SIG, info);
}

static void run_job(JNIEnv *env, job_t *j)
{
	jobject a = NULL, b = NULL, c = NULL;
	jclass sc;

	switch (j->type) {
	case J_LOGIN:
		call_sink(env, 0, "onSessionLinked", "(" STR STR STR STR "IIIIIZ)V",
			jstr(env, j->s1), jstr(env, j->s2), jstr(env, j->s3), jstr(env, ""),
			0, 0, 0, 0, 0, JNI_FALSE);
		break;
	case J_JOIN:
		sc = (*env)->FindClass(env, "java/lang/String");
		pthread_mutex_lock(&mu);
		cf.joined = 1;
		cf.media = 0;
		set_str(&cf.share_uri, NULL);
		cf.join_time = time(NULL);
		cf.c.locked = cf.c.recording = 0;
		cf.c.name_len = (int)strlen(CONF_NAME);
		memcpy(cf.c.name, CONF_NAME, cf.c.name_len);
		set_str(&cf.self_name, j->s1);
		j->s1 = NULL;
		a = make_info(env, NULL);
		b = jstr(env, cf.self_name);
		pthread_mutex_unlock(&mu);
		c = sc ? (*env)->NewObjectArray(env, 0, sc, NULL) : NULL;
		call_sink(env, 0, "onJoinedConference", INFO_SIG, a);
		call_sink(env, 0, "onJoinConferenceTheFirstarticipantMemberNotify", "(" STR STR "J)V",
			jstr(env, SELF_ID), b, (jlong)0);
		call_sink(env, 0, "onSelectedParticipantsUpdated", "(I[" STR ")V", 0, c);
		call_sink(env, 0, "onPastTimeStart", "()V");
		break;
	case J_CHAT:
		pthread_mutex_lock(&mu);
		if (cf.joined)
			b = jstr(env, cf.self_name);
		pthread_mutex_unlock(&mu);
		if (b)
			call_sink(env, 1, "onChatMessageAdded", "([B" STR STR "JZ)V",
				jarr(env, j->data, j->len), jstr(env, SELF_ID), b, (jlong)time(NULL), JNI_TRUE);
		break;
	case J_LOCK: case J_RENAME: case J_RECORD:
		status_job(env, j);
		break;
	case J_INVITE: case J_REJECT: case J_CALLOUT:
		pthread_mutex_lock(&mu);
		a = cf.joined ? jstr(env, j->s1) : NULL;
		pthread_mutex_unlock(&mu);
		if (!a)
			break;
		if (j->type == J_INVITE)
			call_sink(env, 0, "onInviteMailIsSent", "(JJJ" STR STR ")V",
				(jlong)0, (jlong)0, (jlong)12060, jstr(env, "200"), a);
		else if (j->type == J_REJECT)
			call_sink(env, 0, "onParticipantLeaved", "(" STR STR ")V", a, a);
		else
			call_sink(env, 0, "onCalloutLegacyDeviceResult", "(Z[B)V",
				j->flag ? JNI_TRUE : JNI_FALSE, jarr(env, "", 0));
		break;
	case J_LEAVE:
		pthread_mutex_lock(&mu);
		a = cf.joined ? jstr(env, "") : NULL;
		cf.joined = 0;
		stop_periodic();
		pthread_mutex_unlock(&mu);
		if (a)
			call_sink(env, 0, "onLeavedConference", "(JJJ" STR ")V",
				(jlong)0, (jlong)0, (jlong)60000, a);
		break;
	}
	if ((*env)->ExceptionCheck(env))
		(*env)->ExceptionClear(env);
}

static void *engine(void *arg)
{
	JNIEnv *env;
	JavaVMAttachArgs aa = { JNI_VERSION_1_6, "vrms5-engine", NULL };
	(void)arg;

	if ((*g_vm)->AttachCurrentThreadAsDaemon(g_vm, (void **)&env, &aa) != JNI_OK)
		return NULL;
	for (;;) {
		job_t *j;
		pthread_mutex_lock(&mu);
		for (;;) {
			long due = next_due(), now = now_ms();
			if (q_head || (due >= 0 && due <= now))
				break;
			if (due < 0) {
				pthread_cond_wait(&cv, &mu);
			} else {
				struct timespec t;
				clock_gettime(CLOCK_MONOTONIC, &t);
				t.tv_sec += (due - now) / 1000;
				t.tv_nsec += ((due - now) % 1000) * 1000000L;
				if (t.tv_nsec >= 1000000000L) {
					t.tv_sec++;
					t.tv_nsec -= 1000000000L;
				}
				pthread_cond_timedwait(&cv, &mu, &t);
			}
		}
		pthread_mutex_unlock(&mu);

		pthread_mutex_lock(&call_mu);
		pthread_mutex_lock(&mu);
		if ((j = q_head) != NULL && (q_head = j->next) == NULL)
			q_tail = NULL;
		cur_gen = gen;
		pthread_mutex_unlock(&mu);
		if ((*env)->PushLocalFrame(env, 64) == 0) {
			if (j)
				run_job(env, j);
			else
				run_ticks(env);
			(*env)->PopLocalFrame(env, NULL);
		} else {
			(*env)->ExceptionClear(env);
		}
		pthread_mutex_unlock(&call_mu);
		job_free(j);
	}
	return NULL;
}

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved)
{
	pthread_mutexattr_t ma;
	pthread_condattr_t ca;
	(void)reserved;

	g_vm = vm;
	pthread_mutexattr_init(&ma);
	pthread_mutexattr_settype(&ma, PTHREAD_MUTEX_RECURSIVE);
	pthread_mutex_init(&call_mu, &ma);
	pthread_condattr_init(&ca);
	pthread_condattr_setclock(&ca, CLOCK_MONOTONIC);
	pthread_cond_init(&cv, &ca);
	st.log_level = strdup("info");
	return JNI_VERSION_1_6;
}

/* ---- natives: lifecycle ---- */

J(void, Initialize)(JNIEnv *e, jobject t, jstring cache, jstring cert, jobject act, jstring files, jstring level)
{
	char *a = jdup(e, cache), *b = jdup(e, cert), *c = jdup(e, files), *d = level ? jdup(e, level) : NULL;
	set_ref(e, &g_activity, act, 0);
	LOCKED(set_str(&st.cache_dir, a); set_str(&st.ca_cert, b); set_str(&st.files_dir, c);
		if (d && *d) set_str(&st.log_level, d); else free(d));
}

J(void, StartLogic)(JNIEnv *e, jobject t, jstring cache, jstring cert)
{
	char *a = jdup(e, cache), *b = jdup(e, cert);
	LOCKED(set_str(&st.cache_dir, a); set_str(&st.ca_cert, b));
}

/* Drops queued replies and periodic senders; nothing is called back afterwards. */
J(void, StopLogic)(JNIEnv *e, jobject t)
{
	job_t *j;
	pthread_mutex_lock(&call_mu);
	pthread_mutex_lock(&mu);
	j = q_head;
	q_head = q_tail = NULL;
	gen++;
	cf.joined = 0;
	stop_periodic();
	pthread_mutex_unlock(&mu);
	pthread_mutex_unlock(&call_mu);
	while (j) {
		job_t *n = j->next;
		job_free(j);
		j = n;
	}
}

J(void, Finalize)(JNIEnv *e, jobject t) { Java_jp_co_garveto_itshien_app_ApplicationJni_StopLogic(e, t); }
J(void, SetDefaultApp)(JNIEnv *e, jobject t, jobject act) { set_ref(e, &g_activity, act, 0); }

J(void, setIV5ConferenceEventSinkCallbacks)(JNIEnv *e, jobject t, jobject cb)
{
	ensure_info_cls(e);
	set_ref(e, &g_conf, cb, 0);
}

J(void, setIV5ChatEventSinkCallbacks)(JNIEnv *e, jobject t, jobject cb) { set_ref(e, &g_chat, cb, 0); }
J(void, setV5ConferenceInfoInstance)(JNIEnv *e, jobject t, jobject o) { if (o) set_ref(e, (jobject *)&g_info_cls, o, 1); }
J(void, setV5AppParticipantLimitInstance)(JNIEnv *e, jobject t, jobject o) { set_ref(e, (jobject *)&g_limit_cls, o, 1); }
J(void, setV5AppCPUWarningInstance)(JNIEnv *e, jobject t, jobject o) { set_ref(e, (jobject *)&g_cpu_cls, o, 1); }
J(void, setV5StreamAlarmInfoInstance)(JNIEnv *e, jobject t, jobject o) { set_ref(e, (jobject *)&g_alarm_cls, o, 1); }

/* ---- natives: session and conference (replies come from the engine thread) ---- */

J(void, Login)(JNIEnv *e, jobject t, jstring url, jstring token, jstring version)
{
	job_t *j = job_new(J_LOGIN);
	j->s1 = jdup(e, url);
	j->s2 = jdup(e, token);
	j->s3 = jdup(e, version);
	LOCKED(set_str(&st.url, strdup(j->s1)); set_str(&st.token, strdup(j->s2));
		set_str(&st.version, strdup(j->s3)));
	enqueue(j);
}

/* Any name/password/method joins: there is no server configuration to check against. */
J(void, joinConference)(JNIEnv *e, jobject t, jstring name, jstring pw, jlong method, jlong iter, jstring salt)
{
	job_t *j = job_new(J_JOIN);
	ensure_info_cls(e);
	j->s1 = jdup(e, name);
	enqueue(j);
}

J(void, StartConferenceMedia)(JNIEnv *e, jobject t) { LOCKED(cf.media = 1; cf.self_due = now_ms()); }

J(void, logout)(JNIEnv *e, jobject t)
{
	LOCKED(stop_periodic());
	enqueue(job_new(J_LEAVE));
}

J(void, sendMessage)(JNIEnv *e, jobject t, jbyteArray msg)
{
	job_t *j = job_new(J_CHAT);
	j->data = jbytes(e, msg, &j->len);
	enqueue(j);
}

J(void, lockConference)(JNIEnv *e, jobject t, jboolean b)
{
	job_t *j = job_new(J_LOCK);
	j->flag = b;
	ensure_info_cls(e);
	enqueue(j);
}

J(void, updateConferenceName)(JNIEnv *e, jobject t, jbyteArray name)
{
	job_t *j = job_new(J_RENAME);
	j->data = jbytes(e, name, &j->len);
	ensure_info_cls(e);
	enqueue(j);
}

J(void, requestStartRecord)(JNIEnv *e, jobject t)
{
	job_t *j = job_new(J_RECORD);
	j->flag = 1;
	ensure_info_cls(e);
	enqueue(j);
}

J(jboolean, stopRecord)(JNIEnv *e, jobject t)
{
	ensure_info_cls(e);
	enqueue(job_new(J_RECORD));
	return JNI_TRUE;
}

J(jboolean, cancelRecord)(JNIEnv *e, jobject t) { return JNI_FALSE; }

J(void, SendInviteMail)(JNIEnv *e, jobject t, jstring csv)
{
	job_t *j = job_new(J_INVITE);
	j->s1 = jdup(e, csv);
	enqueue(j);
}

J(void, RejectParticipant)(JNIEnv *e, jobject t, jstring pid)
{
	job_t *j = job_new(J_REJECT);
	j->s1 = jdup(e, pid);
	enqueue(j);
}

J(void, calloutLegacyDevice)(JNIEnv *e, jobject t, jbyteArray addr, jstring type, jbyteArray user)
{
	job_t *j = job_new(J_CALLOUT);
	j->data = jbytes(e, addr, &j->len);
	j->flag = j->len > 0;
	j->s1 = jdup(e, type);
	enqueue(j);
}

/* Aggregates come from the poll owner, not from the engine: no reply. */
J(jboolean, answerEnquete)(JNIEnv *e, jobject t, jobject id, jstring type, jstring a1, jstring a2) { return JNI_TRUE; }

J(void, startStatisticsInfo)(JNIEnv *e, jobject t, jint ms)
{
	LOCKED(cf.stats_ms = ms > 0 ? ms : 0; cf.stats_due = now_ms());
}

J(void, stopStatisticsInfo)(JNIEnv *e, jobject t) { LOCKED(cf.stats_ms = 0); }

J(void, startWatchShared)(JNIEnv *e, jobject t, jstring uri)
{
	char *u = jdup(e, uri);
	LOCKED(set_str(&cf.share_uri, u); cf.share_due = now_ms());
}

J(void, stopWatchShared)(JNIEnv *e, jobject t, jstring uri) { LOCKED(set_str(&cf.share_uri, NULL)); }

/* Bits read by ConferenceModel (bit k = char 31-k): conference 0-6, enquete 0-2, sharing 0-2,
 * camera/mic/speaker 0. All granted so every job is reachable. */
J(jobjectArray, getFeaturePermissions)(JNIEnv *e, jobject t)
{
	static const char *bits[6] = {
		"00000000000000000000000001111111", "00000000000000000000000000000111",
		"00000000000000000000000000000111", "00000000000000000000000000000001",
		"00000000000000000000000000000001", "00000000000000000000000000000001" };
	jclass sc = (*e)->FindClass(e, "java/lang/String");
	jobjectArray r = sc ? (*e)->NewObjectArray(e, 6, sc, NULL) : NULL;
	for (int i = 0; r && i < 6; i++) {
		jstring s = (*e)->NewStringUTF(e, bits[i]);
		(*e)->SetObjectArrayElement(e, r, i, s);
		(*e)->DeleteLocalRef(e, s);
	}
	return r;
}

/* ---- natives: settings (stored only) ---- */

J(void, setProxyForce)(JNIEnv *e, jobject t, jboolean b) { LOCKED(st.proxy_force = b); }

J(void, setProxySetting)(JNIEnv *e, jobject t, jstring type, jlong port, jstring user, jstring pass)
{
	char *a = jdup(e, type), *b = jdup(e, user), *c = jdup(e, pass);
	LOCKED(set_str(&st.proxy_type, a); set_str(&st.proxy_user, b); set_str(&st.proxy_pass, c);
		st.proxy_port = port);
}

J(void, setVideoFramePreferSizeWithWitdh)(JNIEnv *e, jobject t, jint a, jint b, jint c, jint d)
{
	LOCKED(st.prefer[0] = a; st.prefer[1] = b; st.prefer[2] = c; st.prefer[3] = d);
}

J(void, setShareFramePreferSizeWithWidth)(JNIEnv *e, jobject t, jint a, jint b, jint c, jint d)
{
	LOCKED(st.share_prefer[0] = a; st.share_prefer[1] = b; st.share_prefer[2] = c; st.share_prefer[3] = d);
}

J(void, remotePointing)(JNIEnv *e, jobject t, jint a, jint b, jint c, jint d)
{
	LOCKED(st.point[0] = a; st.point[1] = b; st.point[2] = c; st.point[3] = d);
}

J(void, HideToolBar)(JNIEnv *e, jobject t, jboolean b) { LOCKED(st.hide_toolbar = b); }
J(void, SetEchoCancellation)(JNIEnv *e, jobject t, jboolean b) { LOCKED(st.echo_cancel = b); }
J(void, SetSpeakerVolume)(JNIEnv *e, jobject t, jint v) { LOCKED(st.speaker_volume = v); }
J(void, setSpeakerVolume)(JNIEnv *e, jobject t, jint v) { LOCKED(st.speaker_volume = v); }
J(void, changeSharingFunctionSwitch)(JNIEnv *e, jobject t, jboolean b) { LOCKED(st.sharing_switch = b); }
J(void, SetOrientation)(JNIEnv *e, jobject t, jint v) { LOCKED(st.orientation = v); }
J(void, setAngle)(JNIEnv *e, jobject t, jint v) { LOCKED(st.angle = v); }
J(void, Resize)(JNIEnv *e, jobject t, jint w, jint h) { LOCKED(st.width = w; st.height = h); }
J(void, SetCameraDevice)(JNIEnv *e, jobject t, jint v) { LOCKED(st.camera_device = v); }
J(void, muteCamera)(JNIEnv *e, jobject t, jboolean b) { LOCKED(st.mute_cam = b); }
J(void, muteMicrophone)(JNIEnv *e, jobject t, jboolean b) { LOCKED(st.mute_mic = b); }
J(void, muteSpeaker)(JNIEnv *e, jobject t, jboolean b) { LOCKED(st.mute_spk = b); }
J(void, setMaxParticipants)(JNIEnv *e, jobject t, jint v) { LOCKED(st.max_participants = v); }
J(void, setVideoPreferences)(JNIEnv *e, jobject t, jint v) { LOCKED(st.video_pref = v); }
J(void, setSendMaxKbps)(JNIEnv *e, jobject t, jint v) { LOCKED(st.send_kbps = v); }
J(void, setRecvMaxkbps)(JNIEnv *e, jobject t, jint v) { LOCKED(st.recv_kbps = v); }
J(void, SetPreviewModeON)(JNIEnv *e, jobject t, jboolean b) { LOCKED(st.preview = b); }
J(void, setDrawDisplayName)(JNIEnv *e, jobject t, jboolean b) { LOCKED(st.draw_name = b); }
J(void, setDrawExpansion)(JNIEnv *e, jobject t, jboolean b) { LOCKED(st.draw_expansion = b); }
J(void, requestRemotePointing)(JNIEnv *e, jobject t) { LOCKED(st.pointing = 1); }
J(void, releaseRemotePointing)(JNIEnv *e, jobject t) { LOCKED(st.pointing = 0); }

static jint get_int(const int *p)
{
	jint v;
	pthread_mutex_lock(&mu);
	v = *p;
	pthread_mutex_unlock(&mu);
	return v;
}

J(jint, getSpeakerVolume)(JNIEnv *e, jobject t) { return get_int(&st.speaker_volume); }
J(jint, getSendMaxKbps)(JNIEnv *e, jobject t) { return get_int(&st.send_kbps); }
J(jint, getRcvMaxKbps)(JNIEnv *e, jobject t) { return get_int(&st.recv_kbps); }
J(jint, getVideoPreferences)(JNIEnv *e, jobject t) { return get_int(&st.video_pref); }

/* ---- natives: rendering and raw media (no device here: no-ops) ---- */

J(void, TouchEvent)(JNIEnv *e, jobject t, jint a, jint x, jint y, jint w) {}
J(void, DisableAllVideoStreams)(JNIEnv *e, jobject t) {}
J(void, EnableAllVideoStreams)(JNIEnv *e, jobject t) {}
J(void, Render)(JNIEnv *e, jobject t) {}
J(void, RenderRelease)(JNIEnv *e, jobject t) {}
J(jint, SendVideoFrame)(JNIEnv *e, jobject t, jbyteArray d, jstring c, jint w, jint h, jint tw, jboolean s) { return 0; }
J(jint, SendAudioFrame)(JNIEnv *e, jobject t, jbyteArray d, jint n, jint r, jint c, jint s) { return 0; }
J(jint, GetAudioFrame)(JNIEnv *e, jobject t, jbyteArray d, jint p, jint n, jint r, jint c) { return 0; }
J(void, nativeOnSurfaceCreated)(JNIEnv *e, jclass k) {}
J(void, nativeOnSurfaceChanged)(JNIEnv *e, jclass k, jint w, jint h, jint fw, jint fh) {}
J(void, nativeOnDrawFrame)(JNIEnv *e, jclass k, jobject s, jobject p, jobject c0, jobject c1, jobject c2) {}
J(void, nativeOnDrawDisplayname)(JNIEnv *e, jclass k, jobject p, jobject c0, jobject c1, jobject c2, jboolean b) {}
J(void, nativeOnSurfaceDestroy)(JNIEnv *e, jclass k) {}
J(void, setScale)(JNIEnv *e, jclass k, jfloat x, jfloat y, jint i) {}
J(void, setTexturePosition)(JNIEnv *e, jclass k, jfloat x, jfloat y, jint i) {}
