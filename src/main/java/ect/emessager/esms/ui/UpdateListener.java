package ect.emessager.esms.ui;

/**
 * What the update dialog reports: update now (install the downloaded file, or download it),
 * later, or nothing to do.
 */
public interface UpdateListener {
    void onCheckResult(boolean downFlag, String filePath);

    void onDismiss();

    void onIdle();
}
