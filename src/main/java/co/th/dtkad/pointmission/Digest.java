/*
 * Keeps a per-device digest in a text file inside a folder on external storage, so the same value
 * can be reused later. getDigest first calls accessSDCard, which sets the shared static filePath.
 * It then reads lines beginning with "d" and keeps the text after that letter. When no digest
 * results, setDigest makes a new one, the SHA-1 of a 32-character random string, and appends it
 * with a "d" prefix. Because filePath is only set by accessSDCard, setDigest depends on that call
 * having succeeded first.
 */
package co.th.dtkad.pointmission;

import android.os.Environment;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;

public class Digest {

	private static final String DD_FOLDER = "dankdriver";

	private static final String DD_FILENAME = "digest.txt";

	/**
	 * Empty until accessSDCard succeeds; setDigest opens whatever path is held here.
	 */
	private static String filePath = "";

	public static String getDigest() {
		BufferedReader br = null;

		String digest = "";

		boolean ok = accessSDCard();
		// Without usable storage the digest is empty, and nothing is generated or saved.
		if (!ok)
			return "";
		

		try {


			br = new BufferedReader(new FileReader(filePath));
			String line;
			while (br.ready()) {

				line = br.readLine();

				String start = line.substring(0, 1);
				// Each matching line overwrites digest, so the last "d" line in the file wins.
				if ("d".equals(start)) {
					digest = line.substring(1);
				}
				
			}

		} catch (FileNotFoundException e) {
			e.printStackTrace();
			Log.e("Digest", "file not found!");
			digest = setDigest();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (br != null) {
				try {
					br.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			// This also covers a file that exists but holds no "d" line, so a new digest is made
			// and appended.
			if (digest.equals("")) {
				Log.e("Digest", "There are no digest in the file!");
				digest = setDigest();
			}
		}

		return digest;
	}

	/**
	 * Returns false when the storage directory is missing, or when the folder is absent and the
	 * storage cannot be written. An existing folder is reused.
	 */
	private static boolean accessSDCard() {
		boolean status = true;
		File sdCard = null;
		try {
			sdCard = Environment.getExternalStorageDirectory();
			Log.d("listSDCard", sdCard);
			if (!sdCard.exists()) {
				Log.e("listSDCard", "No SDCARD");
				throw new Exception("No SD Card");
			}
			
			Log.d("listSDCard", sdCard + "/" + DD_FOLDER);
			File ddFolder = new File(sdCard.getAbsolutePath() + "/" + DD_FOLDER);
			if(!ddFolder.exists()) {
				if (sdCard.canWrite()) {
					Log.d("listSDCard", "mkdir " + ddFolder.getAbsolutePath());
					ddFolder.mkdir();
				} else {
					throw new Exception("Can not write to SD card.");
				}
			}
			
			filePath = ddFolder.getAbsolutePath() + "/" + DD_FILENAME;
		} catch (Exception ex) {
			status = false;
			ex.printStackTrace();
			Log.e("listSDCard", ex.toString());
		}

		return status;
	}

	private static String setDigest() {
		
		String digest = makeDigest();
		
		try {
		    // Create or append to the file
		    BufferedWriter bw =
		            new BufferedWriter(new OutputStreamWriter(new FileOutputStream(filePath, true), "UTF-8"));
		    bw.write("d" + digest);
		    // Close the output stream
		    bw.close();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return digest;
	}
	
	private static String makeDigest() {
		
		String str = StringUtility.randomString(32);
		String digest = Encrypter.sha1(str);
		
		Log.d("Digest", "digest generate( "+str+" -> "+digest+" )");
		
		return digest;
	}

}
