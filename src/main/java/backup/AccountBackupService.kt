package backup

/**
 * A service the app may give NidLoginManager.setAccountBackupService to back the simple-login
 * accounts up; this app gives none.
 */
interface AccountBackupService {
    fun backup()
}
