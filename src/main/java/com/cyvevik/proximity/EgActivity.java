/*
 * Unity player activity that routes Android NFC tag events to a UnityNFC helper and exposes that
 * helper's getters and setters to Unity. onCreate builds the pending intent, intent filters and
 * tech list that foreground dispatch needs. Dispatch is enabled in onResume and disabled in
 * onPause, so tags go to this activity only while it is in the foreground.
 */
package com.cyvevik.proximity;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.nfc.NfcAdapter;
import android.nfc.tech.NfcF;
import android.os.Bundle;
import android.util.Log;

import com.Company.PluginsNFC.UnityNFC;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

public class EgActivity  extends UnityPlayerActivity
{
	public static final String LOGTAG = "EgActivity";
    private PendingIntent pendingIntent;
    private IntentFilter[] mIntentFilter;
    private String[][] techListsArray;
    private UnityNFC mUnityNFC = null;
    private Context mContext = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.d(LOGTAG, "onCreate called!");
		
		super.onCreate(savedInstanceState);
		mContext = this;
		// UnityPlayer.currentActivity is the current Activity
		mUnityNFC = new UnityNFC(UnityPlayer.currentActivity, mContext);
        // The intent targets this same activity class with FLAG_ACTIVITY_SINGLE_TOP, so a scanned
        // tag reaches the running instance through onNewIntent instead of starting a new one.
        pendingIntent = PendingIntent.getActivity(this, 0,  
                new Intent(this, getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), 0);  
          
        mIntentFilter = new IntentFilter[] {new IntentFilter(NfcAdapter.ACTION_TAG_DISCOVERED),};  
          
        // Only NfcF is listed, so tech-based matching applies just to tags that support that
        // technology.
        techListsArray = new String[][] { new String[] { NfcF.class.getName() }};  
	}
	
	@Override
    public void onResume() {
		Log.d(LOGTAG, "onResume");	
        super.onResume();  
        // An NDEF intent that started or last reached the activity is processed here, before
        // foreground dispatch is enabled.
        if (NfcAdapter.ACTION_NDEF_DISCOVERED.equals(getIntent().getAction())) {
        	mUnityNFC.processIntent(getIntent());
        }
        mUnityNFC.mNfcAdapter.enableForegroundDispatch(this, pendingIntent, mIntentFilter, techListsArray);
    }  
	
	@Override  
    public void onPause() {
		Log.d(LOGTAG, "onPause");	
        super.onPause();  
        // Foreground dispatch must be off before the activity leaves the foreground; it is paired
        // with the enable call in onResume.
        mUnityNFC.mNfcAdapter.disableForegroundDispatch(this );  
    }
	
	@Override
    protected void onNewIntent(Intent intent) {
		Log.d(LOGTAG, "onNewIntent");	
		super.onNewIntent(intent);
		// Storing the intent lets a later onResume see it through getIntent.
		setIntent(intent);
        if (intent.getAction().equals(NfcAdapter.ACTION_TAG_DISCOVERED) || intent.getAction().equals(NfcAdapter.ACTION_TECH_DISCOVERED)) {
        	Log.d(LOGTAG, "intent.getAction == " + intent.getAction());
        	mUnityNFC.onIntent(intent);
        } else {
        	Log.d(LOGTAG, "intent.getAction can't found from EgNFC Plugin.");
        }
	}
	
	/* unity can get data from your plugin. */
	
	public int GetNFC_DriveStatus() {
		// Each accessor below only forwards to the helper, which holds the state.
		return mUnityNFC.GetNFC_DriveStatus();
	}
	
	public String GetReadID() {
		return mUnityNFC.GetReadID();		
	}
	
	public String GetReadTag() {
		return mUnityNFC.GetReadTag();		
	}
	
	public void SetStatus(int _nStatus) {
		mUnityNFC.SetStatus(_nStatus);
	}
	
	public void SetWriteTag(String WriteTag) {
		mUnityNFC.SetWriteTag(WriteTag);
	}
	
	public void SetlistenerGameObjectName(String listenerGameObjName, String receivingFunName) {
		mUnityNFC.SetlistenerGameObjectName(listenerGameObjName, receivingFunName);
	}
	
	public void SetCodingType(String _CodingType) {
		mUnityNFC.SetCodingType(_CodingType);
	}

}
