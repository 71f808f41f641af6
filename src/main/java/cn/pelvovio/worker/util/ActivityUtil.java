/*
 * Keeps a static list of activities in the order they were added; callers add and remove them
 * explicitly. hasActivity and finishActivity match the exact class. toMainActivity finishes every
 * listed activity that is not MainActivity and, if no MainActivity is listed, starts one from the
 * last-added activity.
 */
package cn.pelvovio.worker.util;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import cn.pelvovio.worker.ui.activity.MainActivity;

/**
 * 打开中的 Activity 栈
 */
public class ActivityUtil {
    /**
     * Shared app-wide; the last element is treated as the top activity.
     */
    private static final List<Activity> mActivities = new ArrayList<>();

    public static void addActivity(Activity activity) {
        mActivities.add(activity);
    }

    public static void removeActivity(Activity activity) {
        mActivities.remove(activity);
    }

    public static boolean hasActivity(Class<?> cls) {
        for (Activity activity : mActivities) {
            // This is an exact class comparison, so subclasses do not match.
            if (activity.getClass() == cls) {
                return true;
            }
        }
        return false;
    }

    public static void finishActivity(Class<?> cls) {
        // A copy is iterated so that the loop is unaffected if the list changes while activities
        // finish.
        for (Activity activity : new ArrayList<>(mActivities)) {
            if (activity.getClass() == cls) {
                activity.finish();
            }
        }
    }

    public static void clearAllActivity() {
        for (Activity activity : new ArrayList<>(mActivities)) {
            activity.finish();
        }
        // The list is cleared here, so it ends up empty whatever the finished activities do.
        mActivities.clear();
    }

    /**
     * 关闭主页面之上的页面回到主页面，主页面不在时打开一个
     */
    public static void toMainActivity() {
        // Captured before the loop; it may be finished below but still serves as the context for
        // startActivity.
        Activity top = mActivities.isEmpty() ? null : mActivities.get(mActivities.size() - 1);
        boolean hasMain = hasActivity(MainActivity.class);
        for (Activity activity : new ArrayList<>(mActivities)) {
            if (activity.getClass() != MainActivity.class) {
                activity.finish();
            }
        }
        // With an empty list, nothing is opened.
        if (!hasMain && top != null) {
            top.startActivity(new Intent(top, MainActivity.class));
        }
    }
}
