/*
 * Holds int identifiers as named constants for 35 entries. Their names refer to server, upload and
 * registration URLs; avatar, picture, audio, cache and offline data paths; message media URLs; and
 * product, vendor and vertype values. All 35 values are distinct, so no two names share an
 * identifier.
 */
package cn.ralvonex.sso;

public final class R$id {
    public static final int active_url = 2131296280;
    public static final int audio_path = 2131296278;
    public static final int authority_cache = 2131296256;
    public static final int authority_data = 2131296257;
    public static final int authority_offline = 2131296258;
    public static final int avatar_large_path = 2131296274;
    public static final int avatar_path = 2131296273;
    public static final int avatar_temp_path = 2131296275;
    public static final int avatar_upload_url = 2131296266;
    public static final int cache_dir_name = 2131296277;
    public static final int cacheinmemory = 2131296262;
    public static final int default_server_url = 2131296263;
    public static final int https_default_server_url = 2131296264;
    public static final int large_picture_path = 2131296272;
    /**
     * message is the only value outside the consecutive run that the other 34 constants occupy.
     */
    public static final int message = 2131296598;
    public static final int message_audio_upload_url = 2131296268;
    public static final int message_picture_large_url = 2131296286;
    public static final int message_picture_small_url = 2131296285;
    public static final int message_picture_upload_url = 2131296269;
    public static final int message_voice_url = 2131296284;
    public static final int myavatar_path = 2131296276;
    public static final int note_audio_upload_url = 2131296267;
    public static final int offline_data_path = 2131296260;
    public static final int outsitepictureurl = 2131296281;
    public static final int picture_save_in_sdcard = 2131296270;
    public static final int picture_upload_url = 2131296265;
    public static final int picturesavepath = 2131296261;
    public static final int product = 2131296287;
    public static final int register_url = 2131296279;
    public static final int small_picture_path = 2131296271;
    public static final int tianyasddatapath = 2131296259;
    public static final int tianyauseravatarurl_format = 2131296282;
    public static final int tianyausersmallavatarurl_format = 2131296283;
    public static final int vendor = 2131296288;
    public static final int vertype = 2131296289;
}
