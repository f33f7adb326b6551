/*
 * Static helpers that put a fragment into a container view through one FragmentTransaction each.
 * All commit with commitAllowingStateLoss, so a commit after the activity saved its state does not
 * throw but can be lost on restore. The variants differ in their animations and in whether the tag
 * also names a back-stack entry.
 */
package app.state;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.priberio.usercenter.R;

public class FragmentNavigator {
    public static final String TAG_LOGIN = "login";

    /** Shows the fragment in viewId at once, without animation or back-stack entry. */
    public static void addFragmentToActivityWithoutAnim(@NonNull FragmentManager fragmentManager, @NonNull Fragment fragment, int viewId, String tag) {
        fragmentManager.beginTransaction().replace(viewId, fragment, tag).commitAllowingStateLoss();
    }

    // 左右滑动切换fragment
    public static void replaceFragmentSlideAnimated(@NonNull FragmentManager fragmentManager, @NonNull Fragment fragment, int viewId, String backStackStateName) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The order is enter, exit, pop enter, pop exit: the new fragment slides in from the
        // right, and back reverses the motion.
        transaction.setCustomAnimations(R.anim.fragment_slide_right_in, R.anim.fragment_slide_left_out, R.anim.fragment_slide_left_in, R.anim.fragment_slide_right_out);
        transaction.replace(viewId, fragment, backStackStateName);
        transaction.addToBackStack(backStackStateName);
        transaction.commitAllowingStateLoss();
    }

    /**
     * Same as the slide variant but without animations.
     */
    public static void replaceFragment(@NonNull FragmentManager supportFragmentManager, @NonNull Fragment fragment, int accountLoginFragmentID, String s) {
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        transaction.replace(accountLoginFragmentID, fragment, s);
        transaction.addToBackStack(s);
        transaction.commitAllowingStateLoss();
    }

    // 添加回退栈
    public static void replaceFragmentAddToBackStack(@NonNull FragmentManager supportFragmentManager, @NonNull Fragment fragment, int accountLoginFragmentID, String s) {
        replaceFragmentOptional(supportFragmentManager, fragment, accountLoginFragmentID, s, true);
    }

    /**
     * With needAddToStack false, back does not restore the replaced fragment.
     */
    public static void replaceFragmentOptional(@NonNull FragmentManager supportFragmentManager, @NonNull Fragment fragment, int accountLoginFragmentID, String s, boolean needAddToStack) {
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        // Enter is 0, so the new fragment appears at once while the old one slides out to the
        // left.
        transaction.setCustomAnimations(0, R.anim.fragment_slide_left_out, R.anim.fragment_slide_left_in, R.anim.fragment_slide_right_out);
        transaction.replace(accountLoginFragmentID, fragment, s);
        // 添加到回退栈
        if (needAddToStack) {
            transaction.addToBackStack(s);
        }
        transaction.commitAllowingStateLoss();
    }
}
