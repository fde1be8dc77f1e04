package cn.ralvonex.config;

/**
 * 资源中定义的路径、地址和开关
 */
public interface SettingsSource {

	String getSdDataPath();

	String getDefaultServerUrl();

	String getHttpsServerUrl();

	String getPicturePath();

	String getOfflineDataPath();

	boolean isCacheInMemory();

	String getSmallPicturePath();

	String getLargePicturePath();

	String getAvatarPath();

	String getAvatarTempPath();

	String getCacheDirName();

	boolean isPictureSaveInSdcard();

	String getRegisterUrl();

	String getBookDirName();

	String getChapterDirName();

	String getContentDirName();

	String getCoverDirName();
}
