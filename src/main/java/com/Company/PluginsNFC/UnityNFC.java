/*
 * Connects Unity to the device's NFC adapter. Each tag intent either writes mWriteTag to the tag,
 * when the status is 1, or reads the tag's ID and its first record's text. Read results are kept
 * for the getters and are also sent to a Unity listener once one has been set. The coding type is
 * used for both reading and writing.
 */
package com.Company.PluginsNFC;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.Ndef;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

public class UnityNFC
{
	public static final String LOGTAG = "UnityNFC";
	public NfcAdapter mNfcAdapter;
	private int mStatus;
	private String mReadID = "";
	private String mReadTag = "";
	private String mWriteTag = "";
	private String mCodingType = "UTF-8";
	private String mListenerGameObjName;
	private String mReceivingFunName;

	public UnityNFC(Activity activity, Context context) {
		mNfcAdapter = NfcAdapter.getDefaultAdapter(context);
	}

	public void onIntent(Intent intent) {
		// Any status other than 1 reads the tag, including the default of 0.
		if (mStatus != 1) {
			processIntent(intent);
			return;
		}
		try {
			Ndef ndef = Ndef.get(intent.getParcelableExtra(NfcAdapter.EXTRA_TAG));
			ndef.connect();
			// This writes a single text/plain record. A non-NDEF tag makes Ndef.get return null,
			// and that failure, like an unknown charset, is only logged.
			ndef.writeNdefMessage(new NdefMessage(NdefRecord.createMime("text/plain", mWriteTag.getBytes(mCodingType))));
			ndef.close();
		} catch (Exception e) {
			Log.d(LOGTAG, "write failed: " + e);
		}
	}

	public void processIntent(Intent intent) {
		Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
		mReadID = "";
		for (byte b : tag.getId()) {
			// Each byte becomes two uppercase hex digits, so the bytes {1, 0xAB} give "01AB".
			mReadID += String.format("%02X", b);
		}
		mReadTag = "";
		try {
			// Only the first record's payload is decoded. If the tag has no cached message,
			// mReadTag stays empty.
			mReadTag = new String(Ndef.get(tag).getCachedNdefMessage().getRecords()[0].getPayload(), mCodingType);
		} catch (Exception e) {
			Log.d(LOGTAG, "no text: " + e);
		}
		// Until SetlistenerGameObjectName is called, a read only updates the fields.
		if (mListenerGameObjName != null) {
			UnityPlayer.UnitySendMessage(mListenerGameObjName, mReceivingFunName, mReadTag);
		}
	}

	public int GetNFC_DriveStatus() {
		// Returns 0 when there is no NFC hardware, 1 when NFC is present but off, and 2 when it is
		// on.
		return mNfcAdapter == null ? 0 : mNfcAdapter.isEnabled() ? 2 : 1;
	}

	public String GetReadID() {
		return mReadID;
	}

	public String GetReadTag() {
		return mReadTag;
	}

	public void SetStatus(int _nStatus) {
		mStatus = _nStatus;
	}

	public void SetWriteTag(String WriteTag) {
		mWriteTag = WriteTag;
	}

	public void SetlistenerGameObjectName(String gameObject, String method) {
		mListenerGameObjName = gameObject;
		mReceivingFunName = method;
	}

	public void SetCodingType(String _CodingType) {
		mCodingType = _CodingType;
	}
}
