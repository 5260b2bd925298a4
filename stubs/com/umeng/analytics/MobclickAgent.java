// Small replacement of the outside library Umeng analytics (com.umeng.analytics), which is not
// available here; written from this project's callers. Events are not sent anywhere.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
    public static void onEvent(Context context, String eventId) {
    }
}
