package security.Setting.util;

/** Gets the result text of a remote anti-theft operation. */
public interface RemoteOperateListener {
	void onResult(String message);
}
