// Stand-in for the skin library's SkinBaseFragmentActivity: same skin handling as SkinBaseActivity.
package solid.ren.skinlibrary.base;

public class SkinBaseFragmentActivity extends SkinBaseActivity {
}
