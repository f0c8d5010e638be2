// Stand-in for the Unity engine's player activity.
package com.unity3d.player;

/**
 * Empty here, unlike Unity's class, which creates and runs the player.
 */
public class UnityPlayerActivity extends android.app.Activity {
}
