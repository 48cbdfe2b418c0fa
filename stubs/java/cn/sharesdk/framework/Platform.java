/*
 * share answers the listener at once on the calling thread, where ShareSDK calls back from its own
 * worker thread.
 */
package cn.sharesdk.framework;

import java.util.HashMap;

/**
 * Stand-in for a ShareSDK platform: a share reaches no network; it is kept, and the listener
 * hears that it is done, or that it failed when the platform is disabled.
 */
public class Platform {
	public static final int ACTION_SHARE = 9;
	private final String name;
	private final HashMap<String, Object> devInfo;
	private PlatformActionListener listener;
	private HashMap<String, Object> shared;

	public Platform(String name, HashMap<String, Object> devInfo) {
		this.name = name;
		this.devInfo = devInfo;
	}

	public String getName() {
		return name;
	}

	public Object getDevinfo(String key) {
		return devInfo.get(key);
	}

	boolean isEnabled() {
		return !"false".equals(devInfo.get("Enable"));
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	public void share(HashMap<String, Object> params) {
		if (!isEnabled()) {
			listener.onError(this, ACTION_SHARE, new IllegalStateException(name + " is disabled"));
			return;
		}
		shared = new HashMap<String, Object>(params);
		listener.onComplete(this, ACTION_SHARE, shared);
	}

	/** what the last share handed to this platform */
	public HashMap<String, Object> getShared() {
		return shared;
	}
}
