// Stand-in for the Unity engine: logs what Unity gets.
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {
	public static android.app.Activity currentActivity;

	/**
	 * This only logs the call, whereas Unity's UnitySendMessage invokes the method on that
	 * GameObject.
	 */
	public static void UnitySendMessage(String gameObject, String method, String message) {
		Log.d("Unity", gameObject + "." + method + "(" + message + ")");
	}
}
