/*
 * Lets the user pick an image from the gallery or take one with the camera, building the matching
 * intent and a request code from that choice and the image type. start shows a two-item dialog
 * that routes to startGalleryChooser or startCameraChooser; each either hands the intent to
 * ImageChooserCallback or, without one, launches it from the context, which must then be an
 * Activity.
 */
package com.lanlalor.infi.base.utilities;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.annotation.IntDef;
import android.support.v7.app.AlertDialog;

import com.lanlalor.infi.R;

import java.io.File;

public class ImageChooser
{
	private static final String TAG = "ImageChooser";

	@IntDef({ChooseType.TYPE_PROFILE, ChooseType.TYPE_COVER})
	public @interface ChooseType
	{
		int TYPE_PROFILE = 100;
		int TYPE_COVER = 200;
	}

	public static void start(final Context context, final Uri imageUri, final @ChooseType int requestType, final ImageChooserCallback callback)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(context.getString(R.string.gen_choose_a_picture));

		// add a list
		String[] items = {context.getString(R.string.gen_gallery),
				context.getString(R.string.gen_camera)};
		// The switch indexes follow the items array, with 0 for gallery and 1 for camera, so
		// reordering the array means changing the cases too.
		builder.setItems(items, new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				switch (which)
				{
					case 0: //gallery
						startGalleryChooser(context, requestType, callback);
						break;
					case 1: //camera
						startCameraChooser(context, imageUri, requestType, callback);
						break;
				}
			}
		}).show();
	}

	/**
	 * The four codes are distinct so an onActivityResult handler can tell source and target apart;
	 * any type other than TYPE_PROFILE, including TYPE_COVER, maps to the cover codes.
	 */
	public static final int COVER_REQUEST_CAMERA    = 1000;
	public static final int COVER_REQUEST_GALLERY   = 2000;
	public static final int PROFILE_REQUEST_CAMERA  = 4000;
	public static final int PROFILE_REQUEST_GALLERY = 3000;

	public static void startCameraChooser(Context context, final Uri imageUri, @ChooseType int requestType, final ImageChooserCallback callback)
	{
		Intent takePictureFromCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		if (imageUri != null)
		{
			takePictureFromCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
		}
		// Ensure that there's a camera activity to handle the intent
		if (takePictureFromCameraIntent.resolveActivity(context.getPackageManager()) != null)
		{
			int requestCode;
			switch (requestType)
			{
				case ChooseType.TYPE_PROFILE:
					requestCode = PROFILE_REQUEST_CAMERA;
					break;
				default:
					requestCode = COVER_REQUEST_CAMERA;
					break;
			}
			// This branch is reached only when an activity resolved; otherwise the method returns
			// without launching anything and the callback is not called.
			if (callback != null)
			{
				callback.onMediaChoose(takePictureFromCameraIntent, requestCode);
			}
			else
			{
				((Activity) context).startActivityForResult(takePictureFromCameraIntent, requestCode);
			}
		}
	}

	public static void startGalleryChooser(Context context, @ChooseType int requestType, final ImageChooserCallback callback)
	{
		Intent takePictureFromGalleryIntent = new Intent(Intent.ACTION_GET_CONTENT);
		takePictureFromGalleryIntent.setType("image/*");
		// EXTRA_LOCAL_ONLY asks for content that is already on the device.
		takePictureFromGalleryIntent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
		// The resolve check below uses the inner GET_CONTENT intent, but it is the chooser
		// wrapping it that gets launched or handed on.
		Intent chooser = Intent.createChooser(takePictureFromGalleryIntent, context.getString(R.string.gen_choose_a_picture));

		// Ensure that there's an activity to handle the intent
		if (takePictureFromGalleryIntent.resolveActivity(context.getPackageManager()) != null)
		{
			int requestCode;
			switch (requestType)
			{
				case ChooseType.TYPE_PROFILE:
					requestCode = PROFILE_REQUEST_GALLERY;
					break;
				default:
					requestCode = COVER_REQUEST_GALLERY;
					break;
			}
			if (callback != null)
			{
				callback.onMediaChoose(chooser, requestCode);
			}
			else
			{
				((Activity) context).startActivityForResult(chooser, requestCode);
			}
		}
	}

	public static File getNewPhotoFile(Context context)
	{
		// The current time in milliseconds forms the name; only the path is built here, and no
		// file is created on disk.
		return new File(context.getExternalFilesDir("share"), "image_" + System.currentTimeMillis() + ".jpg");
	}

	public interface ImageChooserCallback
	{
		void onMediaChoose(Intent chooser, int requestCode);
	}
}
