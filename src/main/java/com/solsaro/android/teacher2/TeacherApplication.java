/*
 * Configures the teacher variant of the shared BaseApplication. It turns the debug flag off,
 * builds the Dagger graph during doOnCreate and exposes it through getNetComponent. It also
 * supplies this app's main screen, images and navigation. The navigation overrides either start
 * MainActivity directly or hand off to ActivityTree1 or ActivityTree2, choosing the detail screen
 * from a type string.
 */
package com.solsaro.android.teacher2;

import android.app.Activity;
import android.content.Intent;

import com.solsaro.DaggerComponentBase;
import com.solsaro.android.teacher2.activity.MainActivity;
import com.solsaro.android.teacher2.activity.msg.ActivityTree1;
import com.solsaro.android.teacher2.activity.msg.ActivityTree2;
import com.solsaro.ui.BaseApplication;
import com.solsaro.util.BuildConfigHelper;

public class TeacherApplication extends BaseApplication {
    // 专门提供 Dagger2 以个 Component (是public ...Component)
    private PublicComponentProvider mPublicComponentProvider;


    @Override
    public void onCreate() {
        // Assigned before super.onCreate() so that anything the base onCreate runs already sees
        // debug turned off.
        BuildConfigHelper.DEBUG = false;

        super.onCreate();
    }

    @Override
    protected void doOnCreate() {
        // The component is kept only inside PublicComponentProvider, so getNetComponent returns
        // null until this method has run.
        TeacherComponent mParentComponent = DaggerTeacherComponent.builder()
                .appModule(new AppModule(this))
                .databaseModule(new DatabaseModule("db-name"))
                .build();

        // 创建自己的public Component
        mPublicComponentProvider = new PublicComponentProvider(mParentComponent);
    }

    @Override
    public DaggerComponentBase getNetComponent() {
        return mPublicComponentProvider;
    }

    @Override
    public void gotoMainActivity() {
        // 启动一个页面，清除其它所有页面
        Intent intent = new Intent();
        // NEW_TASK is required because startActivity is called on the application context rather
        // than on an Activity; CLEAR_TOP finishes any activities above an existing MainActivity in
        // that task.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClass(this, MainActivity.class);
        startActivity(intent);
    }

    @Override
    public Class<?> getMainActivityClass() {
        return MainActivity.class;
    }

    @Override
    public String getWXAPPKEY() {
        return "WX_APP_ID_PLACEHOLDER";
    }

    @Override
    public int[] getViewPagerImages() {
        return new int[]{R.drawable.x_teacher_whatsnew_1, R.drawable.x_teacher_whatsnew_2, R.drawable.x_teacher_whatsnew_3, R.drawable.x_teacher_whatsnew_4, R.drawable.x_teacher_whatsnew_5, R.drawable.x_teacher_whatsnew_6};
    }

    @Override
    public int getStartPageImage() {
        return R.drawable.index_bg_teacher;
    }

    @Override
    public void gotoSns(Activity currentActivity) {
        // Nothing happens when no callback is registered, and success always receives null.
        if (gotoSnsFragmentCallback != null) {
            gotoSnsFragmentCallback.success(null);
        }
    }


    @Override
    public void gotoNoticList(Activity currentActivity) {
        ActivityTree1.gotoNoticeList(currentActivity);
    }

    @Override
    public void gotoNoticDesc(Activity currentActivity, String id, String type) {
        // Matching ignores case, and a null or unknown type opens nothing because the literal is
        // the receiver; for example "schedule" and "Menu" both reach gotoBookClassDesc.
        if ("Notice".equalsIgnoreCase(type)) {
            ActivityTree2.gotoNoticeDesc(currentActivity, id);
        } else if ("Event".equalsIgnoreCase(type)) {
            ActivityTree2.gotoEventDesc(currentActivity, id);
        } else if ("Menu".equalsIgnoreCase(type) || "Schedule".equalsIgnoreCase(type)) {
            ActivityTree2.gotoBookClassDesc(currentActivity, id);
        } else if ("TeacherNotice".equalsIgnoreCase(type)) {
            ActivityTree2.gotoTeacherNoticeDesc(currentActivity, id);
        }
    }
}
