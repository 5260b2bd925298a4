// Stand-in for the outside library Umeng analytics (com.umeng.analytics): events are not sent anywhere.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
    public static void onEvent(Context context, String eventId) {
    }
}
