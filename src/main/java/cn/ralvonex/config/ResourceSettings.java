/*
 * Reads fixed paths, server addresses and flags from Android resources once, in the constructor,
 * and serves them through SettingsSource getters. SettingsHolder builds one instance on the first
 * request and caches it, so every later caller sees the values that were read with the first
 * Context. The book, chapter, content and cover directory names are string literals in code rather
 * than resources, so they cannot be changed by editing resource files.
 */
package cn.ralvonex.config;

import android.content.Context;

import cn.ralvonex.R;

class ResourceSettings implements SettingsSource {

	private final String sdDataPath;
	private final String offlineDataPath;
	private final String defaultServerUrl;
	private final String httpsServerUrl;
	private final String pictureUploadUrl;
	private final String avatarUploadUrl;
	private final String noteAudioUploadUrl;
	private final String messageAudioUploadUrl;
	private final String messagePictureUploadUrl;
	private final String picturePath;
	/**
	 * Parsed from a string resource rather than a boolean one: only the text "true", in any letter
	 * case, gives true, and any other text gives false.
	 */
	private final boolean cacheInMemory;
	private final String smallPicturePath;
	private final String largePicturePath;
	private final String avatarPath;
	private final String avatarLargePath;
	private final String avatarTempPath;
	private final String myAvatarPath;
	private final String audioPath;
	private final String cacheDirName;
	private final String registerUrl;
	private final String activeUrl;
	private final boolean pictureSaveInSdcard;
	/**
	 * Read as a real boolean resource, unlike cacheInMemory and pictureSaveInSdcard, which are
	 * parsed from text.
	 */
	private final boolean support3g;
	private final String outsitePictureUrl;

	/**
	 * Needs a Context that can reach the app's resources. Each lookup throws
	 * Resources.NotFoundException if its ID is absent, so one missing resource makes the whole
	 * construction fail and nothing is cached.
	 */
	ResourceSettings(Context context) {
		this.sdDataPath = context.getString(R.string.tianyasddatapath);
		this.offlineDataPath = context.getString(R.string.offline_data_path);
		this.defaultServerUrl = context.getString(R.string.default_server_url);
		this.httpsServerUrl = context.getString(R.string.https_default_server_url);
		this.pictureUploadUrl = context.getString(R.string.picture_upload_url);
		this.avatarUploadUrl = context.getString(R.string.avatar_upload_url);
		this.noteAudioUploadUrl = context.getString(R.string.note_audio_upload_url);
		this.messageAudioUploadUrl = context
				.getString(R.string.message_audio_upload_url);
		this.messagePictureUploadUrl = context
				.getString(R.string.message_picture_upload_url);
		this.picturePath = context.getString(R.string.picturesavepath);
		this.cacheInMemory = Boolean.parseBoolean(context
				.getString(R.string.cacheinmemory));
		this.smallPicturePath = context.getString(R.string.small_picture_path);
		this.largePicturePath = context.getString(R.string.large_picture_path);
		this.avatarPath = context.getString(R.string.avatar_path);
		this.avatarLargePath = context.getString(R.string.avatar_large_path);
		this.avatarTempPath = context.getString(R.string.avatar_temp_path);
		this.myAvatarPath = context.getString(R.string.myavatar_path);
		this.audioPath = context.getString(R.string.audio_path);
		this.cacheDirName = context.getString(R.string.cache_dir_name);
		this.registerUrl = context.getString(R.string.register_url);
		this.activeUrl = context.getString(R.string.active_url);
		this.pictureSaveInSdcard = Boolean.parseBoolean(context
				.getString(R.string.picture_save_in_sdcard));
		// getBoolean goes through Resources because Context has no direct boolean accessor.
		this.support3g = context.getResources().getBoolean(R.bool.support3g);
		this.outsitePictureUrl = context.getString(R.string.outsitepictureurl);

	}

	@Override
	public String getSdDataPath() {
		return sdDataPath;
	}

	@Override
	public String getDefaultServerUrl() {
		return defaultServerUrl;
	}

	@Override
	public String getHttpsServerUrl() {
		return httpsServerUrl;
	}

	@Override
	public String getPicturePath() {
		return picturePath;
	}

	@Override
	public String getOfflineDataPath() {
		return offlineDataPath;
	}

	@Override
	public boolean isCacheInMemory() {
		return cacheInMemory;
	}

	@Override
	public String getSmallPicturePath() {
		return smallPicturePath;
	}

	@Override
	public String getLargePicturePath() {
		return largePicturePath;
	}

	@Override
	public String getAvatarPath() {
		return avatarPath;
	}

	@Override
	public String getAvatarTempPath() {
		return avatarTempPath;
	}

	@Override
	public String getCacheDirName() {
		return cacheDirName;
	}

	@Override
	public boolean isPictureSaveInSdcard() {
		return pictureSaveInSdcard;
	}

	@Override
	public String getRegisterUrl() {
		return registerUrl;
	}

	/**
	 * These directory names are fixed literals and never vary with resources or with the Context.
	 */
	@Override
	public String getBookDirName() {
		return "book";
	}

	@Override
	public String getChapterDirName() {
		return "chapter";
	}

	@Override
	public String getContentDirName() {
		return "content";
	}

	@Override
	public String getCoverDirName() {
		return "cover";
	}

}
