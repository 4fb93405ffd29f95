/*
 * Callback that BackupHandler calls on its thread when a notifying backup completes.
 */
package security.Setting.backup;

public interface BackupListener {
		public void onDone();
}
