package base;

import com.navercorp.search.mobile.library.fl.ninterface.core.FLILayer;

/**
 * An optimizer of the model graph; the model connects it to the cost it lowers.
 */
public abstract class NativeOptimizer extends FLILayer {
}
