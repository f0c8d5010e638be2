/*
 * Runs EgActivity under Robolectric with a mock tag that carries one text/plain record. Launching
 * must read that text, a new intent must yield the hex ID and a logged Unity message, and after
 * SetStatus(1) an intent must write "Herb" in UTF-16.
 */
package com.cyvevik.proximity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.nfc.*;
import android.nfc.tech.Ndef;
import android.os.Bundle;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = EgActivityTest.ShadowNdef.class)
public class EgActivityTest {
	@Implements(Ndef.class)
	public static class ShadowNdef extends ShadowBasicTagTechnology {
		/**
		 * Keeps the last written message in a static field so the test can inspect it without an
		 * Ndef instance.
		 */
		static NdefMessage sWritten;
		@Implementation
		protected void writeNdefMessage(NdefMessage message) { sWritten = message; }
	}

	@Test
	public void playsUnity() throws Exception {
		ShadowLog.stream = System.out;
		// The system property "tag" can override the text, which defaults to "hello".
		String text = System.getProperty("tag", "hello");
		Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature("android.hardware.nfc", true);
		Bundle extras = new Bundle();
		// This is the cached NDEF message that the read path decodes.
		extras.putParcelable(Ndef.EXTRA_NDEF_MSG, new NdefMessage(NdefRecord.createMime("text/plain", text.getBytes("UTF-8"))));
		Intent intent = new Intent(NfcAdapter.ACTION_NDEF_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, Tag.createMockTag(new byte[] {1, (byte) 0xAB}, new int[] {6}, new Bundle[] {extras}, 0));
		EgActivity activity = Robolectric.buildActivity(EgActivity.class, intent).setup().get();
		assertEquals(text, activity.GetReadTag());
		// Expects the adapter to exist but to be disabled.
		assertEquals(1, activity.GetNFC_DriveStatus());
		activity.SetlistenerGameObjectName("NFC", "OnTag");
		activity.onNewIntent(intent.setAction(NfcAdapter.ACTION_TECH_DISCOVERED));
		assertEquals("01AB", activity.GetReadID());
		// The UnityPlayer stub writes these log lines under the tag "Unity".
		assertEquals("NFC.OnTag(" + text + ")", ShadowLog.getLogsForTag("Unity").get(0).msg);
		activity.SetStatus(1);
		activity.SetWriteTag("Herb");
		activity.SetCodingType("UTF-16");
		// The same tag is delivered again, but because the status is now 1 it is written instead
		// of read.
		activity.onNewIntent(intent.setAction(NfcAdapter.ACTION_TAG_DISCOVERED));
		assertEquals("Herb", new String(ShadowNdef.sWritten.getRecords()[0].getPayload(), "UTF-16"));
	}
}
