/*
 * Stand-in for PrettyDialog's button callback (libs.mjn.prettydialog), which no registry serves here.
 */
package libs.mjn.prettydialog;

public interface PrettyDialogCallback {
    void onClick();
}
