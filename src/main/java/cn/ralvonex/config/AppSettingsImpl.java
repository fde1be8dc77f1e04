/*
 * Holds the user's reading and network preferences in memory, starting from the fixed defaults set
 * in the constructor. Stored values arrive as text pairs through setSetting, which matches the key
 * against fixed names and parses the text into the matching field. SettingsProvider can build an
 * instance by reflection through the public no-argument constructor and then feed it each stored
 * entry. Of all these fields, the class exposes getters only for the font size, the proxy type and
 * the three download and zoom flags, and getNoteFontSize clamps the stored size when it is read.
 */
package cn.ralvonex.config;

import cn.ralvonex.settings.ContentRenderType;
import cn.ralvonex.settings.FontFamily;
import cn.ralvonex.settings.ImageQuality;
import cn.ralvonex.settings.PreloadMode;
import cn.ralvonex.settings.ProxyType;
import cn.ralvonex.settings.ScreenOrientation;
import cn.ralvonex.settings.ThemeMode;

public class AppSettingsImpl implements AppSettings {

	private boolean showBigPicture;
	private int notePageSize;
	/**
	 * Any parsed int is stored here, but getNoteFontSize never returns more than 22.
	 */
	private int noteFontSize;
	private int filterNoteWordCount;
	private int brightness;
	/**
	 * SettingsProvider reads this to decide whether to route requests through a carrier gateway;
	 * the default is NONE.
	 */
	private ProxyType proxyType;
	private ImageQuality viewPicMode;
	private boolean gesturePaging;
	private boolean noteFullScreen;
	private boolean showOwnerOnly;
	private boolean autoRememberPage;
	private ScreenOrientation screenOrientation;
	private boolean autoLoadData;
	private boolean clickScroll;
	private int scrollSpeed;
	private boolean autoVersionCheck;
	private PreloadMode asyncLoadMode;
	/**
	 * The key "night_model" sets themeMode, while "nightmode" sets nightModeEnabled; despite the
	 * similar keys, they are two separate settings.
	 */
	private ThemeMode themeMode;
	private boolean nightModeEnabled;
	private FontFamily textStyle;

	private ContentRenderType registerType;
	private boolean displayAvatar;
	private boolean displayListImage;
	private boolean filterNote;
	private boolean fastNote;
	private boolean downloadWithPic;
	private boolean downloadOnlyInWifi;
	private boolean zoomFont;

	/**
	 * These defaults hold until setSetting overwrites them, so any key missing from storage keeps
	 * its value from here; for example, notePageSize stays 20 and noteFontSize stays 16.
	 */
	public AppSettingsImpl() {
		this.showBigPicture = true;
		this.notePageSize = 20;
		this.noteFontSize = 16;
		this.filterNoteWordCount = 0;
		this.brightness = 0;
		this.proxyType = ProxyType.NONE;
		this.viewPicMode = ImageQuality.AUTO;
		this.gesturePaging = false;
		this.noteFullScreen = false;
		this.showOwnerOnly = false;
		this.autoRememberPage = true;
		this.screenOrientation = ScreenOrientation.AUTO;
		this.autoLoadData = true;
		this.clickScroll = false;
		this.scrollSpeed = 50;
		this.autoVersionCheck = true;
		this.asyncLoadMode = PreloadMode.AUTO;
		this.themeMode = ThemeMode.DAY;
		this.nightModeEnabled = false;
		this.textStyle = FontFamily.Default;
		this.registerType = ContentRenderType.CLIENT;
		this.displayAvatar = true;
		this.displayListImage = true;
		this.filterNote = false;
		this.fastNote = false;
		this.downloadWithPic = true;
		this.downloadOnlyInWifi = false;
		this.zoomFont = true;
		this.showBigPicture = true;
	}

	/**
	 * The cap is written back into the field, so a stored 30 becomes 22 from then on. There is no
	 * lower bound, so 0 or negative sizes pass through unchanged.
	 */
	@Override
	public int getNoteFontSize() {
		if (noteFontSize > 22)
			noteFontSize = 22;
		return noteFontSize;
	}

	/**
	 * Dispatches on the exact, case-sensitive key and ignores unknown keys without any error. A
	 * null key throws NullPointerException from equals. Integer settings throw
	 * NumberFormatException on non-numeric text and leave the field unchanged. Boolean settings
	 * never throw and become true only for "true" in any letter case, so "1" or "yes" gives false.
	 */
	@Override
	public void setSetting(String settingName, String settingValue) {
		if (settingName.equals("notepagesize")) {
			notePageSize = Integer.parseInt(settingValue);
		} else if (settingName.equals("notefontsize")) {
			noteFontSize = Integer.parseInt(settingValue);
		} else if (settingName.equals("filternotewordcount")) {
			filterNoteWordCount = Integer.parseInt(settingValue);
		} else if (settingName.equals("wapprovider")) {
			// This method stores whatever the enum parser returns for the raw text, without
			// checking it; the parser decides how unmatched text is mapped.
			proxyType = ProxyType.parse(settingValue);
		} else if (settingName.equals("viewpic")) {
			viewPicMode = ImageQuality.parse(settingValue);
		} else if (settingName.equals("showowneronly"))
			showOwnerOnly = Boolean.parseBoolean(settingValue);
		else if (settingName.equals("notefullscreen"))
			noteFullScreen = Boolean.parseBoolean(settingValue);
		else if (settingName.equals("autorememberpage"))
			autoRememberPage = Boolean.parseBoolean(settingValue);
		else if (settingName.equals("autoloaddata"))
			autoLoadData = Boolean.parseBoolean(settingValue);
		else if (settingName.equals("screenorientationmode"))
			screenOrientation = ScreenOrientation.parse(settingValue);
		else if (settingName.equals("scrollspeed"))
			scrollSpeed = Integer.parseInt(settingValue);
		else if (settingName.equals("autoversioncheck"))
			autoVersionCheck = Boolean.parseBoolean(settingValue);
		else if (settingName.equals("showbigpicture"))
			showBigPicture = Boolean.parseBoolean(settingValue);
		else if (settingName.equals("asyncloadmodeex"))
			asyncLoadMode = PreloadMode.parse(settingValue);
		else if (settingName.equals("gesture_paging"))
			gesturePaging = Boolean.parseBoolean(settingValue);
		else if (settingName.equals("brightness")) {
			brightness = Integer.parseInt(settingValue);
		} else if (settingName.equals("night_model")) {
			themeMode = ThemeMode.parse(settingValue);
		} else if (settingName.equals("nightmode")) {
			nightModeEnabled = Boolean.parseBoolean(settingValue);
		} else if (settingName.equals("clickscroll")) {
			clickScroll = Boolean.parseBoolean(settingValue);
		} else if (settingName.equals("registertype")) {
			// registertype is stored as a number and mapped through ContentRenderType.fromCode
			// rather than parsed by name, so non-numeric text throws NumberFormatException here.
			registerType = ContentRenderType.fromCode(Integer
					.parseInt(settingValue));
		} else if (settingName.equals("displayavatar")) {
			displayAvatar = Boolean.parseBoolean(settingValue);
		} else if (settingName.equals("displaylistimage")) {
			displayListImage = Boolean.parseBoolean(settingValue);
		} else if (settingName.equals("filternote")) {
			// Boolean.valueOf parses the same way as parseBoolean, and the result is auto-unboxed
			// into the primitive field.
			filterNote = Boolean.valueOf(settingValue);
		} else if (settingName.equals("fastnote")) {
			fastNote = Boolean.valueOf(settingValue);
		} else if (settingName.equals("downloadwithpic")) {
			downloadWithPic = Boolean.valueOf(settingValue);
		} else if (settingName.equals("downloadonlyinwifi")) {
			downloadOnlyInWifi = Boolean.valueOf(settingValue);
		} else if (settingName.equals("textstyle")) {
			textStyle = FontFamily.parse(settingValue);
		} else if (settingName.equals("zoomfont")) {
			zoomFont = Boolean.parseBoolean(settingValue);
		}
	}

	@Override
	public ProxyType getProxyType() {
		return proxyType;
	}

	@Override
	public boolean isDownloadWithPic() {
		return downloadWithPic;
	}

	@Override
	public boolean isDownloadOnlyInWifi() {
		return downloadOnlyInWifi;
	}

	@Override
	public boolean isZoomFont() {
		return zoomFont;
	}
}
