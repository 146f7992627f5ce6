/*
 * VidyoClientApp.c - stand-in for the video engine's client library (libVidyoClientApp.so).
 * The real one needs a device and a conference host that can't be had here; this stand-in was
 * written for this project's tests. ApplicationJni loads it before vrms5Ndk, so it only has to
 * exist: every native entry point lives in vrms5Ndk.c and this library is empty on purpose.
 */
