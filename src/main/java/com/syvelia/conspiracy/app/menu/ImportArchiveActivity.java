/*
 * Receives a file through its launching intent, imports it as a game archive into the user's
 * archives directory, then opens the next screen and finishes. On API 23 and above it first
 * requests storage write permission, and the import runs from the permission result. Older
 * versions import at once in onCreate.
 */
package com.syvelia.conspiracy.app.menu;

import android.Manifest;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.syvelia.android.utils.GameFileUtil;
import com.syvelia.conspiracy.app.R;
import com.syvelia.conspiracy.conteneur.IInfoConteneur;
import com.syvelia.conspiracy.framework.ConspiracyActivity;
import com.syvelia.conspiracy.messagerie.RequeteConst;
import com.syvelia.conspiracy.network.NetworkExecutor;

import java.util.List;

public class ImportArchiveActivity extends ConspiracyActivity
{
	private static final int WRITE_REQUEST_CODE = 555;

	@Override
	protected void onCreate (Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M)
		{
			String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
			requestPermissions(permissions, WRITE_REQUEST_CODE);
		}
		else importClipDataItems();
	}

	@Override
	public void onRequestPermissionsResult (int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
	{
		// The import runs whenever this request code returns, whether or not the permission was
		// granted.
		if(requestCode == WRITE_REQUEST_CODE) importClipDataItems();
	}


	private void importClipDataItems()
	{
		Uri intentData = getPickedFileUri();
		if(intentData != null) GameFileUtil.importArchive(this, intentData, _userData.getArchivesDir(), false);
		// An empty user name leads to the splash screen; otherwise the main menu opens.
		Class<?> nextClass = _userName.isEmpty() ? SplashScreenActivity.class : MainMenuActivity.class;
		Intent newIntent = new Intent(this, nextClass);
		newIntent.setAction("android.intent.action.SCREEN_ON");
		newIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		// These extras ask the next screen for the my-games navigation item at pager position 4.
		newIntent.putExtra("MmaFragNavItem", R.id.nav_my_games);
		Bundle bundle = new Bundle();
		bundle.putInt("PagerPosition", 4);
		newIntent.putExtra("MmaFragNavItemBundle", bundle);
		startActivity(newIntent);
		finish();
	}

	private Uri getPickedFileUri()
	{
		Uri returnedIntentData = null;
		ClipData clipData = getIntent().getClipData();
		// With several clip items, the loop keeps the URI of the last one; if none is set, the
		// intent's data URI is used.
		if(clipData != null) for(int i=0; i<clipData.getItemCount(); i++) returnedIntentData = clipData.getItemAt(i).getUri();
		if(returnedIntentData == null) returnedIntentData = getIntent().getData();
		return returnedIntentData;
	}


	@Override
	public void postExecutedService (NetworkExecutor.ServiceType serviceSource, RequeteConst.CodeErreur error, int resultSize,
											  List<IInfoConteneur> receivedInfo)
	{}

	@Override
	public void refreshDrawer()
	{}

}
