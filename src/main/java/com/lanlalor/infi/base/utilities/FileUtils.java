package com.lanlalor.infi.base.utilities;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.webkit.MimeTypeMap;

import com.lanlalor.infi.base.BaseApplication;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.DecimalFormat;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class FileUtils {
	private static final String UNITS[] = {"B", "KB", "MB", "GB", "TB"};
	private static final int BUFFER = 2048; // Create 2KB buffer
	private static final String AUTHORITY = "com.lanlalor.infi.fileprovider";

	public static String getReadableFileSize(long size) {
		// Zero and negative sizes give "0" with no unit.
		if (size <= 0) return "0";
		// digitGroups = floor(log base 1024 of size). For example, 1536 gives 1.058, so 1, which
		// formats as "1.5 KB" with at most one decimal.
		int digitGroups = (int) (Math.log10(size) / Math.log10(1024));
		return new DecimalFormat("#,##0.#").format(size / Math.pow(1024, digitGroups)) + " " + UNITS[digitGroups];
	}

	/**
	 * GZIP a String into an array of bytes
	 */
	public static @Nullable
	byte[] zipString(String str) {
		// A null str throws before the try's catch can help. An IOException returns null.
		ByteArrayOutputStream os = null;
		try {
			byte[] data = str.getBytes("UTF-8");
			os = new ByteArrayOutputStream(data.length);
			GZIPOutputStream zos = new GZIPOutputStream(os);
			zos.write(data);
			// Closing the gzip stream writes the trailer; reading bytes before this would give an
			// incomplete archive.
			zos.close();
			return os.toByteArray();
		}
		catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		finally {
			if (os != null) {
				try {
					os.close();
				}
				catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Retrieve String from ZIPPED bytes array
	 */
	public static String unzipString(byte[] bytes) {
		// Corrupt or non-gzip input returns whatever was decoded so far, possibly "", never null.
		StringBuilder string = new StringBuilder();
		ByteArrayInputStream bytesIn = null;
		GZIPInputStream gzipIn = null;

		try {
			bytesIn = new ByteArrayInputStream(bytes);
			// BUFFER sets the inflater's input buffer size; chars are read in chunks of the same
			// size.
			gzipIn = new GZIPInputStream(bytesIn, BUFFER);
			// decode through a reader so multi-byte characters are not split between buffers
			InputStreamReader reader = new InputStreamReader(gzipIn, "UTF-8");
			int read;
			char[] data = new char[BUFFER];              // Create char buffer
			while ((read = reader.read(data)) != -1) {
				string.append(data, 0, read);
			}
		}
		catch (IOException e) {
			e.printStackTrace();
		}
		finally {
			if (gzipIn != null) {
				try {
					gzipIn.close();
				}
				catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (bytesIn != null) {
				try {
					bytesIn.close();
				}
				catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return string.toString();
	}

	/**
	 * Save byte array to file
	 */
	public static boolean saveToFile(byte[] baFile, File fFile) {
		BufferedOutputStream bos = null;
		try {
			// An existing file is overwritten. Returns false on IOException.
			bos = new BufferedOutputStream(new FileOutputStream(fFile));
			bos.write(baFile);
			bos.flush();
			bos.close();
		}
		catch (IOException e) {
			e.printStackTrace();
			return false;
		}
		finally {
			if (bos != null) {
				try {
					bos.close();
				}
				catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return true;
	}

	public static @Nullable
	Uri getFileProviderUri(Context context, File file) {
		Uri contentUri = null;
		try {
			// AUTHORITY must match the provider declared for the app, and the file must lie under
			// its configured paths. Otherwise the exception is caught and null is returned.
			contentUri = FileProvider.getUriForFile(context, AUTHORITY, file);
		}
		catch (Exception e) {
			e.printStackTrace();
		}

		return contentUri;
	}

	/**
	 * Returns temporary file with given parameters
	 */
	public static File getTempFile(Context context, String urlAsString) throws IOException
	{
		File file;
		try
		{
			// The prefix must be at least three characters. A shorter or null segment makes
			// createTempFile throw an unchecked exception, not IOException.
			String fileName = Uri.parse(urlAsString).getLastPathSegment();

			// A null suffix gives ".tmp". A random part keeps names unique in the cache directory.
			file = File.createTempFile(fileName, null, context.getCacheDir());
		} catch (IOException e)
		{
			// Error while creating file
			throw e;
		}
		return file;
	}

	public static String getMimeType(Uri uri)
	{
		String mimeType = null;

		// Content URIs ask the resolver; others go by the URL's extension, lowercased. Unknown
		// types give null.
		if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme()))
		{
			ContentResolver cr = BaseApplication.getInstance().getContentResolver();
			mimeType = cr.getType(uri);
		}
		else
		{
			String fileExtension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
			mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension.toLowerCase());
		}

		return mimeType;
	}

	public static String getBaseName(final String filename)
	{
		// Example: "a/b/c.txt" gives "c".
		return removeExtension(getName(filename));
	}

	/** The Unix separator character. */
	private static final char UNIX_SEPARATOR = '/';

	/**
	 * Gets the name minus the path from a full filename.
	 * <p>
	 * The text after the last forward slash is returned.
	 * <pre>
	 * a/b/c.txt --> c.txt
	 * a.txt     --> a.txt
	 * a/b/c     --> c
	 * a/b/c/    --> ""
	 * </pre>
	 *
	 * @param filename the filename to query, null returns null
	 * @return the name of the file without the path, or an empty string if none exists.
	 */
	public static String getName(final String filename)
	{
		if (filename == null)
		{
			return null;
		}
		// With no slash the index is -1, so substring(0) returns the whole name.
		final int index = indexOfLastSeparator(filename);
		return filename.substring(index + 1);
	}

	private static final char EXTENSION_SEPARATOR = '.';

	/**
	 * Only the last extension is removed: "x.tar.gz" gives "x.tar", and "a/b.c/d" stays unchanged.
	 */
	public static String removeExtension(final String filename)
	{
		if (filename == null)
		{
			return null;
		}
		final int index = indexOfExtension(filename);
		if (index == -1)
		{
			return filename;
		}
		else
		{
			return filename.substring(0, index);
		}
	}

	/**
	 * Only '/' counts as a separator; backslashes are treated as ordinary characters.
	 */
	public static int indexOfLastSeparator(final String filename)
	{
		if (filename == null)
		{
			return -1;
		}
		return filename.lastIndexOf(UNIX_SEPARATOR);
	}

	/**
	 * Returns the index of the last extension separator character, which is a dot.
	 * <p>
	 * This method also checks that there is no directory separator after the last dot. To do this it uses {@link #indexOfLastSeparator(String)}.
	 *
	 * @param filename the filename to find the last extension separator in, null returns -1
	 * @return the index of the last extension separator character, or -1 if there is no such character
	 */
	public static int indexOfExtension(final String filename)
	{
		if (filename == null)
		{
			return -1;
		}
		final int extensionPos = filename.lastIndexOf(EXTENSION_SEPARATOR);
		final int lastSeparator = indexOfLastSeparator(filename);
		// A dot before the last slash belongs to a directory. For "a.b/c", the dot is at 1 and the
		// slash at 3, giving -1.
		return lastSeparator > extensionPos ? -1 : extensionPos;
	}

}
