// Stand-in for androidx.fragment.app.Fragment (androidx is not available here): the platform Fragment under the androidx name.
package androidx.fragment.app;

public class Fragment extends android.app.Fragment {
}
