/*
 * Moves an activity's root view up when the soft keyboard would cover a message EditText, and back
 * down when the keyboard changes or the screen is touched. initQAEditView stores the root view and
 * edit text on the shared instance and installs three listeners: a layout listener that measures
 * the keyboard from the visible display frame, a root touch listener that hides the keyboard and
 * restores the view, and an edit-text touch listener that schedules the lift. The measured
 * keyboard height, the lift distance and the up/down flag are instance state shared by those
 * callbacks, while static fields cache panel dimensions and the last persisted keyboard height.
 * release drops the stored view references, and static helpers also hide, show and probe the
 * keyboard.
 */
package com.evmero.zaltevia.util.keyboard;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.IBinder;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.evmero.zaltevia.R;

public class KeyboardUtil {

    /**
     * Guards the animations so that raising only runs while this is false and lowering only runs
     * while it is true, so repeated touches or layouts never stack offsets.
     */
    private boolean editAreaIsUp = false;

    /**
     * Pixel height measured by the layout listener; it stays 0 until the first measurement, and
     * the delayed lift does nothing while it is 0.
     */
    private int keyboardHeight = 0;


    /**
     * Lazily filled caches, where 0 means the value has not been loaded yet.
     */
    private static int MAX_PANEL_HEIGHT = 0;
    private static int MIN_PANEL_HEIGHT = 0;
    /**
     * Shared by all instances; it holds the last saved or loaded height so that the same value is
     * not written twice.
     */
    private static int LAST_SAVE_KEYBOARD_HEIGHT = 0;
    /**
     * The distance the root view was raised by; downEditRect animates back by this amount and then
     * resets it to 0.
     */
    private int textBottom = 0;

    private View rootView = null;
    private EditText etMsg = null;


    private KeyboardUtil() {

    }

    public void release() {
        etMsg = null;
        rootView = null;
    }

    /**
     * ClassHolder is initialized once, on first access, so every caller shares one instance and
     * its view references.
     */
    public static KeyboardUtil getInstance() {
        return ClassHolder.get();
    }

    public static class ClassHolder {
        private static final KeyboardUtil INSTANCE = new KeyboardUtil();

        private ClassHolder() {
        }

        public static KeyboardUtil get() {
            return INSTANCE;
        }
    }


    @SuppressLint("ClickableViewAccessibility")
    public void initQAEditView(Activity activity, View rootView, EditText etMsg) {

        this.rootView = rootView;
        this.etMsg = etMsg;

        // Runs after every layout pass. While the stored height is under 300 px, it records root
        // height minus the visible frame height; e.g. root 2400 with frame top 80 and bottom 1500
        // gives 2400 - 1500 + 80 = 980, which is stored and, being over 300, persisted.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                //1. get keyboard height
                if (readKeyboardHeight(KeyboardUtil.this) < 300) {
                    Rect r = new Rect();
                    rootView.getWindowVisibleDisplayFrame(r);
                    writeKeyboardHeight(KeyboardUtil.this, (rootView.getRootView().getHeight() - r.bottom + r.top));
                    if (readKeyboardHeight(KeyboardUtil.this) > 300) {
                        saveKeyboardHeight(activity, readKeyboardHeight(KeyboardUtil.this));
                    }
                } else {
                    Rect r = new Rect();
                    rootView.getWindowVisibleDisplayFrame(r);
                    // Once a real height is known, any different measurement, such as the keyboard
                    // closing, lowers the edit area; the stored height is not updated in this
                    // branch.
                    if ((rootView.getRootView().getHeight() - r.bottom + r.top) != readKeyboardHeight(KeyboardUtil.this)) {
                        callDownEditRect(KeyboardUtil.this);
                    }
                }

            }
        });
        //全界面监听 用于编辑框返回原位置
        rootView.setOnTouchListener(new View.OnTouchListener() {
            // Consumes every touch on the root view by returning true, hiding the keyboard and
            // restoring the view's position.
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                callHideEditRect(KeyboardUtil.this, activity);
                return true;
            }
        });

        //输入框 按下 按上 上移
        etMsg.setOnTouchListener((view, event) -> {
            // The field's y position in the window plus its measured height gives its bottom edge;
            // returning false lets the EditText still handle the touch for focus and cursor.
            int [] localtion = new  int[2];
            etMsg.getLocationInWindow(localtion);
            etMsg.getLocationOnScreen(new  int[2]);
            int realH = localtion[1];
            showEditRect(etMsg, realH + etMsg.getMeasuredHeight());
            return false;
        });

    }

    /**
     * Acts only after a lift (textBottom > 0), and resetting to 0 makes the repeated calls from
     * layout changes no-ops.
     */
    private void downEditRect() {
        if (textBottom > 0) {
            makeEditAreaOriginal(textBottom);
            textBottom = 0;
        }
    }


    /**
     * 保存键盘高度
     * 只保存大于300且与上次不同的高度
     */
    public static boolean saveKeyboardHeight(Context context, int height) {
        // The static cache is updated before writing; false is returned when the write is skipped,
        // otherwise the result of the preference save.
        if (height > 300 && LAST_SAVE_KEYBOARD_HEIGHT != height) {
            LAST_SAVE_KEYBOARD_HEIGHT = height;
            return KeyboardSharedPreferences.save(context, height);
        }
        return false;
    }

    /**
     * 获取键盘高度
     * 1.保存过:取保存的值
     * 2.没保存过:取最小值
     */
    public static int getKeyboardHeight(Context context) {
        // The first call loads the stored value, defaulting to the minimum panel height; later
        // calls return the cache.
        if (LAST_SAVE_KEYBOARD_HEIGHT == 0) {
            LAST_SAVE_KEYBOARD_HEIGHT = KeyboardSharedPreferences.get(context, getMinPanelHeight(context.getResources()));
        }
        return LAST_SAVE_KEYBOARD_HEIGHT;
    }

    /**
     * 获取键盘的最大值
     */
    private static int getMaxPanelHeight(Resources resources) {
        if (MAX_PANEL_HEIGHT == 0) {
            MAX_PANEL_HEIGHT = resources.getDimensionPixelSize(R.dimen.keyboard_content_panel_max_height);
        }
        return MAX_PANEL_HEIGHT;
    }

    /**
     * 获取键盘的最小值
     */
    private static int getMinPanelHeight(Resources resources) {
        if (MIN_PANEL_HEIGHT == 0) {
            MIN_PANEL_HEIGHT = resources.getDimensionPixelSize(R.dimen.keyboard_content_panel_min_height);
        }
        return MIN_PANEL_HEIGHT;
    }

    private void showEditRect(View editLayout, int textBottom) {
        // The bottom edge is halved before the comparison: bottom 1800 becomes 900, and 900 - 980
        // is negative, so there is no lift; bottom 2200 becomes 1100, and 1100 - 980 = 120, so the
        // view lifts.
        textBottom = (int)(textBottom*0.5f);
        final int finalBottom = textBottom;
        final View view = editLayout;
        // The 300 ms delay gives the layout listener time to record the keyboard height; if it is
        // still 0, the lift is skipped.
        editLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (readKeyboardHeight(KeyboardUtil.this) == 0)
                    return;

                int keyHeight = finalBottom - readKeyboardHeight(KeyboardUtil.this);
                if (keyHeight > 0) {
                    // The lift distance is the field's measured height, not keyHeight; storing it
                    // in textBottom lets downEditRect reverse exactly that offset.
                    writeTextBottom(KeyboardUtil.this, view.getMeasuredHeight());
                    callMakeEditAreaUpAndSmall(KeyboardUtil.this, readTextBottom(KeyboardUtil.this));
                }
            }
        }, 300);

    }

    private void hideEditRect(Activity activtiy) {

        // Hides the keyboard first, then animates the view back down.
        hideKeyboard(activtiy);
        downEditRect();
    }


    /**
     * 隐藏键盘
     */
    public static void hideKeyboard(Activity activity) {
        // Uses the decor view's window token, so the keyboard is hidden whichever view has focus.
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    /**
     * 隐藏键盘
     */
    public static void hideKeyboard(View editText) {
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Focus is cleared before hiding so the field no longer holds input.
        editText.clearFocus();
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /**
     * 键盘是否显示
     * 隐藏成功说明键盘原本是显示的，随后重新显示
     */
    public static boolean isShowKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        IBinder windowToken = view.getWindowToken();
        boolean shown = false;
        if (imm.hideSoftInputFromWindow(windowToken, 0)) {
            imm.showSoftInput(view, 0);
            shown = true;
        }
        return shown;
    }

    /**
     * 编辑框获取焦点，并显示软件盘
     */
    public static void showKeyboard(View editText) {
        // A null view leaves both focus and keyboard untouched.
        if (editText != null) {
            //请求获得焦点
            editText.requestFocus();
            //调用系统输入法
            InputMethodManager inputManager = (InputMethodManager) editText.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputManager != null) {
                inputManager.showSoftInput(editText, 0);
            }
        }
    }


    /**
     * 动画效果
     */
    private void makeEditAreaOriginal(float duration) {
        // The argument is the pixel distance the view was raised; the root view animates from
        // minus that value back to 0 with scale kept at 1.0.
        if (editAreaIsUp) {
            int original = 0;
            ViewAnimationUtil.editAreaAnimator(rootView, -duration, original, 1.0f, 1.0f, false);
            editAreaIsUp = false;
        }

    }

    private void makeEditAreaUpAndSmall(float fSmallHeight) {
        if (!editAreaIsUp) {
            // Animates the root view from 0 to minus the given height, moving it upward, with
            // scale unchanged at 1.0.
            ViewAnimationUtil.editAreaAnimator(rootView, 0, -fSmallHeight, 1.0f, 1.0f, false);
            editAreaIsUp = true;
        }
    }

    /**
     * Static accessors that take the instance explicitly; the listeners and the delayed runnable
     * above read and write state only through these.
     */
    public static int readKeyboardHeight(KeyboardUtil ku) {
        return ku.keyboardHeight;
    }

    public static void writeKeyboardHeight(KeyboardUtil ku, int height) {
        ku.keyboardHeight = height;
    }

    public static int readTextBottom(KeyboardUtil ku) {
        return ku.textBottom;
    }

    public static void writeTextBottom(KeyboardUtil ku, int textBottomVal) {
        ku.textBottom = textBottomVal;
    }

    public static void callDownEditRect(KeyboardUtil ku) {
        ku.downEditRect();
    }

    public static void callHideEditRect(KeyboardUtil ku, Activity activity) {
        ku.hideEditRect(activity);
    }

    public static void callMakeEditAreaUpAndSmall(KeyboardUtil ku, float fSmallHeight) {
        ku.makeEditAreaUpAndSmall(fSmallHeight);
    }


}
