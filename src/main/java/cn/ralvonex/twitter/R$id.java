/*
 * Compile-time int IDs of the id resource type, byte 0x09 under package 0x7f, the kind Android
 * assigns in layouts and accepts in findViewById. Many names read like URLs, paths or settings,
 * but each constant holds only an int ID, not that text. Javac inlines the values into callers, so
 * a change here needs those callers rebuilt.
 */
package cn.ralvonex.twitter;

public final class R$id {
        public static final int active_url=0x7f090018;
        public static final int appId=0x7f090022;
        public static final int audio_path=0x7f090016;
        /**
         * authority_cache is entry 0 (0x7f090000). The low bits start at zero, but the list is
         * sorted by name, so neighbouring constants are not necessarily neighbouring entries.
         */
        public static final int authority_cache=0x7f090000;
        public static final int authority_data=0x7f090001;
        public static final int authority_offline=0x7f090002;
        public static final int avatar_large_path=0x7f090012;
        public static final int avatar_path=0x7f090011;
        public static final int avatar_temp_path=0x7f090013;
        public static final int avatar_upload_url=0x7f09000a;
        public static final int cache_dir_name=0x7f090015;
        public static final int cacheinmemory=0x7f090006;
        public static final int comment=0x7f090108;
        public static final int default_mobilePic_prefix=0x7f090028;
        public static final int default_server_url=0x7f090007;
        public static final int default_smallPic_prefix=0x7f090027;
        public static final int default_twitter_article_prefix=0x7f090025;
        public static final int default_twitter_article_prefix_new=0x7f090026;
        public static final int default_twitter_userurl_prefix=0x7f090023;
        public static final int default_twitter_userurl_prefix2=0x7f090024;
        /**
         * footer is 0x7f09016e, entry 0x16e (366). footer_from at 0x16f and the footer_forward and
         * footer_comment pairs through 0x173 take the next five indices.
         */
        public static final int footer=0x7f09016e;
        public static final int footer_comment_img=0x7f090172;
        public static final int footer_comment_text=0x7f090173;
        public static final int footer_forward_img=0x7f090170;
        public static final int footer_forward_text=0x7f090171;
        public static final int footer_from=0x7f09016f;
        public static final int head_info=0x7f090176;
        /**
         * 0x7f090008 sits between default_server_url at 0x07 and picture_upload_url at 0x09.
         * Comparing these ints gives only entry order, not any grouping the names suggest.
         */
        public static final int https_default_server_url=0x7f090008;
        public static final int image=0x7f09003d;
        public static final int img_head=0x7f09017b;
        public static final int img_pic1=0x7f090166;
        public static final int img_pic2=0x7f090167;
        public static final int img_shared_pic1=0x7f09016c;
        public static final int img_shared_pic2=0x7f09016d;
        /**
         * imgs at 0x165 precedes img_pic1 and img_pic2 at 0x166 and 0x167, an order that differs
         * from the sorted names.
         */
        public static final int imgs=0x7f090165;
        public static final int infobar=0x7f09017a;
        public static final int item_content=0x7f090175;
        public static final int large_picture_path=0x7f090010;
        public static final int message=0x7f090156;
        public static final int message_audio_upload_url=0x7f09000c;
        public static final int message_picture_large_url=0x7f09001e;
        public static final int message_picture_small_url=0x7f09001d;
        public static final int message_picture_upload_url=0x7f09000d;
        public static final int message_voice_url=0x7f09001c;
        public static final int myavatar_path=0x7f090014;
        public static final int note_audio_upload_url=0x7f09000b;
        public static final int offline_data_path=0x7f090004;
        public static final int outsitepictureurl=0x7f090019;
        public static final int photo=0x7f09008f;
        public static final int picture_save_in_sdcard=0x7f09000e;
        public static final int picture_upload_url=0x7f090009;
        public static final int picturesavepath=0x7f090005;
        public static final int product=0x7f09001f;
        public static final int progress=0x7f09009b;
        public static final int progressbar=0x7f09005a;
        public static final int register_url=0x7f090017;
        public static final int rl_mainlayout=0x7f090174;
        public static final int rl_shared_msg=0x7f090168;
        public static final int share_imgs=0x7f09016b;
        public static final int small_picture_path=0x7f09000f;
        /**
         * textview at 0x17e (382) is the highest id entry in this class.
         */
        public static final int textview=0x7f09017e;
        public static final int tianyasddatapath=0x7f090003;
        public static final int tianyauseravatarurl_format=0x7f09001a;
        public static final int tianyausersmallavatarurl_format=0x7f09001b;
        public static final int twitter_share_line=0x7f09016a;
        public static final int txt_comment=0x7f090179;
        public static final int txt_content=0x7f090164;
        public static final int txt_forward=0x7f090178;
        public static final int txt_hot=0x7f090177;
        public static final int txt_name=0x7f09017c;
        public static final int txt_shared_content=0x7f090169;
        public static final int txt_time=0x7f09017d;
        public static final int vendor=0x7f090020;
        public static final int vertype=0x7f090021;
}
