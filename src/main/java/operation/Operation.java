package operation;

import com.navercorp.search.mobile.library.fl.ninterface.core.FLILayer;

/**
 * An element-wise operation of the model graph, connected to its inputs like any layer.
 */
public abstract class Operation extends FLILayer {
}
