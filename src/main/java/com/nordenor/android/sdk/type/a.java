package com.nordenor.android.sdk.type;

/** The ad networks whose native ads the SDK adapts. */
public enum a {
    /**
     * These names appear in each adapter's log line, as "[FACEBOOK]".
     */
    FACEBOOK,
    IN_LOCO_MEDIA,
    IN_MOBI_V3
}
