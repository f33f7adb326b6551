// Stand-in for the old support library's Fragment type (Google's repository only, not Maven
// Central). ARouter's route processor (arouter-compiler 1.5.2) looks this type up by name before it
// reads any @Route; the app itself uses androidx.fragment.app.Fragment.
package android.support.v4.app;

public class Fragment {
}
