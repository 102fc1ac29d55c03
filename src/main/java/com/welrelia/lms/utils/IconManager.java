/*
 * Maps a file extension, ignoring case, to a drawable resource. The image, audio, video and SCORM
 * lists are checked in that order, and anything else gets the generic file icon.
 */
package com.welrelia.lms.utils;

import com.welrelia.lms.R;

import java.util.ArrayList;

/**
 * Each list is an anonymous ArrayList subclass filled in an instance initializer, which is why the
 * serial warning is suppressed.
 */
@SuppressWarnings("serial")
public class IconManager {

	private static final ArrayList<String> imageFormats = new ArrayList<String>() {{
		add("GIF");
		add("JPEG");
		add("JPG");
		add("PNG");
		add("SVG");

	}};

	private static final ArrayList<String> audioFormats = new ArrayList<String>() {{
		add("WMA");
		add("WAV");
		add("MP3");
	}};

	private static final ArrayList<String> videoFormats = new ArrayList<String>() {{
		add("AVI");
		add("MPG");
		add("MP2");
		add("MPEG");
		add("MPE");
		add("MPV");
		add("MPG");
		add("MPEG");
		add("M2V");
		add("MP4");
		add("M4P");
	}};

	private static final ArrayList<String> scormFormats = new ArrayList<String>() {{
		add("SCORM_1_2");
	}};

	/**
	 * extensionIn must not be null. For example, "mp4" upper-cases to "MP4", which is found in
	 * videoFormats and returns the video icon.
	 */
	public static int getIcon(String extensionIn) {
		if (imageFormats.contains(extensionIn.toUpperCase())) {
			return R.drawable.image;
		} else if (audioFormats.contains(extensionIn.toUpperCase())) {
			return R.drawable.headphones;
		} else if (videoFormats.contains(extensionIn.toUpperCase())) {
			return R.drawable.video;
		} else if (scormFormats.contains(extensionIn.toUpperCase())) {
			return R.drawable.desktop;
		}
		else {
			return R.drawable.file;
		}
	}
}
