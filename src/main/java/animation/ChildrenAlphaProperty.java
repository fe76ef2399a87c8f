/*
 * Lets an animator drive one alpha value across the direct children of a ViewGroup, keeping the
 * last value in a view tag so that get can report it without reading any child.
 */
package animation;

import android.util.Property;
import android.view.ViewGroup;

import com.evmero.zaltevia.R;

/** Property for animating alpha on children of a ViewGroup. */
public final class ChildrenAlphaProperty extends Property<ViewGroup, Float> {

  public static final ChildrenAlphaProperty CHILDREN_ALPHA =
      new ChildrenAlphaProperty(Float.class, "childrenAlpha");

  public ChildrenAlphaProperty(Class<Float> type, String name) {
    super(type, name);
  }

  @Override
  public Float get(ViewGroup object) {
    Float value = (Float) object.getTag(R.id.mtrl_internal_children_alpha_tag);
    // A group never set through this property has no tag and reads as fully opaque.
    return value != null ? value : 1.0f;
  }

  @Override
  public void set(ViewGroup object, Float value) {
    float alpha = value;
    object.setTag(R.id.mtrl_internal_children_alpha_tag, alpha);
    int childCount = object.getChildCount();
    // Only current direct children change; grandchildren keep their own alpha and children added
    // later stay as they are until the next set.
    for (int i = 0; i < childCount; i++) {
      object.getChildAt(i).setAlpha(alpha);
    }
  }
}
