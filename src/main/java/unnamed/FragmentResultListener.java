package unnamed;

/**
 * Marks fragments that MainActivity hands activity results to.
 */
public interface FragmentResultListener {
}
