package com.xiaomi.ad.mediation;

/**
 * Stand-in for the Xiaomi ad mediation SDK's load error; the stand-in ad never fails to load.
 */
public class MMAdError {
}
