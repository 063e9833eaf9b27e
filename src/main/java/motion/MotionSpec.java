package motion;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.Log;

import androidx.collection.SimpleArrayMap;

import com.google.android.material.animation.MotionTiming;

import java.util.ArrayList;
import java.util.List;

/** Contains a list of properties and their associated animations. */
public class MotionSpec {

  private final SimpleArrayMap<String, MotionTiming> timings = new SimpleArrayMap<>();

  /**
   * Creates a {@link MotionSpec} by parsing an animator resource file that contains a single
   * {@link android.animation.ObjectAnimator} or {@link android.animation.AnimatorSet} with multiple
   * {@link android.animation.ObjectAnimator}s as children.
   *
   * @param context Context used to inflate the specifications.
   * @param id The ID of the animator resource file.
   * @return The parsed {@link MotionSpec}.
   */
  public static MotionSpec createFromResource(Context context, int id) {
    // Any failure while inflating or parsing is logged and turned into a null result rather than
    // thrown. This includes a child that is not an ObjectAnimator.
    try {
      Animator animator = AnimatorInflater.loadAnimator(context, id);
      if (animator instanceof AnimatorSet) {
        // Only the set's direct children are read. A nested AnimatorSet reaches addAnimator and
        // makes the whole resource fail.
        return createFromAnimators(((AnimatorSet) animator).getChildAnimations());
      } else if (animator != null) {
        List<Animator> animators = new ArrayList<>();
        animators.add(animator);
        return createFromAnimators(animators);
      } else {
        return null;
      }
    } catch (Exception e) {
      Log.w("MotionSpec", "Can't load animation resource ID #0x" + Integer.toHexString(id), e);
      return null;
    }
  }

  /**
   * An empty list yields a spec with no timings, whose total duration is 0.
   */
  private static MotionSpec createFromAnimators(List<Animator> animators) {
    MotionSpec result = new MotionSpec();
    int count = animators.size();

    for (int i = 0; i < count; i++) {
      addAnimator(result, animators.get(i));
    }

    return result;
  }

  /**
   * Timings are keyed by the animator's property name, so every child must be an ObjectAnimator.
   */
  private static void addAnimator(MotionSpec result, Animator anim) {
    if (!(anim instanceof ObjectAnimator)) {
      throw new IllegalArgumentException("Animator must be an ObjectAnimator: " + anim);
    }

    ObjectAnimator objectAnim = (ObjectAnimator) anim;
    result.putTiming(objectAnim.getPropertyName(), new MotionTiming(objectAnim.getStartDelay(), objectAnim.getDuration(), objectAnim.getInterpolator()));
  }

  /** Returns the total duration of all animations. */
  public long getTotalDuration() {
    // The result is the latest end point, not a sum. Timings of 100+200 and 0+250 give 300, and no
    // timings give 0.
    long totalDuration = 0;
    int count = timings.size();

    for (int i = 0; i < count; i++) {
      MotionTiming timing = timings.valueAt(i);
      totalDuration = Math.max(totalDuration, timing.getDelay() + timing.getDuration());
    }

    return totalDuration;
  }

  /** Returns the timing associated with the property name that has been set on this object. */
  public MotionTiming getTiming(String property) {
    // Throws rather than returning null for an unknown property, so check hasTiming first.
    if (hasTiming(property)) {
      return timings.get(property);
    } else {
      throw new IllegalArgumentException();
    }
  }

  /** Associates the timing with the property name on this object. */
  public void putTiming(String property, MotionTiming timing) {
    timings.put(property, timing);
  }

  /** Returns true if a {@link MotionTiming} has been associated with the given property name. */
  public boolean hasTiming(String property) {
    return timings.get(property) != null;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Requires an exact class match, so a subclass instance never equals a MotionSpec. hashCode
    // uses the same timings so the two stay consistent.
    if (o == null || MotionSpec.class != o.getClass()) {
      return false;
    }
    MotionSpec motionSpec = (MotionSpec) o;
    return timings.equals(motionSpec.timings);
  }

  @Override
  public int hashCode() {
    return timings.hashCode();
  }

  @Override
  public String toString() {
    // The identity hash tells apart instances with equal timings in logs.
    return "\n"
        + MotionSpec.class.getName()
        + '{'
        + Integer.toHexString(System.identityHashCode(this))
        + " timings: "
        + timings
        + "}\n";
  }
}
