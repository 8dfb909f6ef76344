package remote

/**
 * A remote-control app that NidRemoteDetector looks for: its package name and the label it reports.
 */
class RemoteApp(val packageName: String, val label: String)
