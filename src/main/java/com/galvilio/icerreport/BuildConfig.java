package com.galvilio.icerreport;

public final class BuildConfig {
}
