package base;

import com.navercorp.search.mobile.library.fl.ninterface.core.FLILayer;

/**
 * A layer that the native library computes as one operation of the model graph.
 */
public abstract class NativeOperation extends FLILayer {
}
