package base;

/**
 * Root of the federated-learning bridge's objects: each one lives in the native library, reached
 * through the handle that its own class keeps.
 */
public abstract class NativeObject {
}
