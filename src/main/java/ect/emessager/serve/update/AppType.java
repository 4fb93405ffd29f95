package ect.emessager.serve.update;

/** The companion apps that this app can fetch. */
public enum AppType {
	E_MAIL,
	E_SECURE_SPACE
}
