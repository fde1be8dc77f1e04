/*
 * Compile-time int IDs for string resources, with package byte 0x7f and type byte 0x07, the low 16
 * bits holding the entry index. Resources.getString or Context.getString turns an ID into text for
 * the device's current configuration, and throws Resources.NotFoundException if the ID is absent
 * from the packaged table. Javac inlines each value into its callers, so any change here needs
 * those callers rebuilt.
 */
package cn.ralvonex.twitter;

public final class R$string {
        /**
         * accept_request is 0x7f070048, entry 0x48 (72). ignore_request, further down by name, is
         * 0x49, the very next index.
         */
        public static final int accept_request=0x7f070048;
        public static final int accountnotactive=0x7f07001a;
        public static final int add_friend=0x7f070036;
        public static final int add_somebody_friend=0x7f07003d;
        public static final int address=0x7f07005b;
        public static final int address_specific=0x7f07005c;
        public static final int already_accept=0x7f07003f;
        public static final int already_ignore=0x7f070040;
        public static final int api_load_data=0x7f07001b;
        public static final int api_noconnectionremind=0x7f07001c;
        public static final int area_new=0x7f070064;
        public static final int birthday=0x7f070065;
        public static final int birthday_null=0x7f070035;
        public static final int birthday_specific=0x7f070067;
        public static final int birthday_specific_new=0x7f070066;
        public static final int city_str=0x7f07006c;
        public static final int comment=0x7f070029;
        public static final int comment_add_forward=0x7f07008c;
        public static final int commentcount=0x7f07008a;
        public static final int contentrequest=0x7f07007c;
        /**
         * dataerror, datanoenough, uservaliderror, markuptypeerror and datageterror take the five
         * consecutive entries 0x14 to 0x18, between timeouterror at 0x13 and noconnectionremind at
         * 0x19.
         */
        public static final int dataerror=0x7f070014;
        public static final int datageterror=0x7f070018;
        public static final int datanoenough=0x7f070015;
        /**
         * The four date errors hold entries 0x72 to 0x75, but name order reverses them.
         * date_day_error is 0x75 and date_format_error is 0x72, while date_year_error and
         * date_month_error take 0x73 and 0x74.
         */
        public static final int date_day_error=0x7f070075;
        public static final int date_format_error=0x7f070072;
        public static final int date_month_error=0x7f070074;
        public static final int date_year_error=0x7f070073;
        public static final int edit_profile=0x7f070069;
        public static final int female=0x7f070032;
        public static final int finish=0x7f070076;
        public static final int follow_successfully=0x7f07003c;
        public static final int forward=0x7f070027;
        public static final int forward_add_comment=0x7f07008b;
        public static final int forwardcount=0x7f070089;
        public static final int forwardfrom=0x7f070026;
        public static final int friend_request_summary=0x7f07003e;
        public static final int friend_requests=0x7f070037;
        public static final int friends_list=0x7f070038;
        /**
         * from is 0x1e and from_with_colon is 0x1f, while from_format and fromformat_with_colon
         * sit apart at 0x2f and 0x30. Similarly named strings are therefore not kept together by
         * ID.
         */
        public static final int from=0x7f07001e;
        public static final int from_format=0x7f07002f;
        public static final int from_with_colon=0x7f07001f;
        public static final int fromformat_with_colon=0x7f070030;
        public static final int fromusername=0x7f070082;
        public static final int fromusername_format=0x7f070083;
        public static final int future_date=0x7f07006f;
        public static final int gender=0x7f07005d;
        public static final int gender_specific=0x7f07005e;
        public static final int gender_specific_new=0x7f07005f;
        /**
         * his_articles is 0x4c and her_articles is 0x4d, yet her_articles sorts first by name.
         */
        public static final int her_articles=0x7f07004d;
        public static final int hint_birthdate=0x7f070068;
        public static final int his_articles=0x7f07004c;
        public static final int his_profile=0x7f07004f;
        public static final int his_travel_notes=0x7f07004e;
        public static final int hotcount=0x7f070031;
        public static final int ignore_request=0x7f070049;
        public static final int introduction=0x7f070060;
        public static final int introduction_content_hint=0x7f070061;
        public static final int introduction_specific=0x7f070062;
        public static final int introduction_specific_new=0x7f070063;
        public static final int load_city_failed=0x7f070071;
        public static final int loadfailed=0x7f070022;
        public static final int loadfailed_retry=0x7f070023;
        public static final int loadfault=0x7f070085;
        public static final int loading=0x7f070021;
        public static final int location_null=0x7f070034;
        public static final int male=0x7f070033;
        public static final int markup=0x7f070028;
        public static final int markuptypeerror=0x7f070017;
        public static final int message_dateformat=0x7f070079;
        /**
         * 0x7f070081 decodes as type 0x07, entry 0x81 (129). talking_with_sb is 0x80 and
         * fromusername is 0x82, so these entries run on without a gap.
         */
        public static final int message_msgSnd_content_toolong=0x7f070081;
        public static final int messages=0x7f070077;
        public static final int more_than_120_words=0x7f070070;
        public static final int moretitle=0x7f070084;
        public static final int msg_count=0x7f07007a;
        public static final int msg_unread_count=0x7f07007b;
        public static final int my_articles=0x7f07004b;
        public static final int my_messages=0x7f070078;
        public static final int my_replies=0x7f070050;
        /**
         * networkconnecterror, at entry 0x0d (13), is the lowest string ID here, followed by
         * remoteserverexception at 0x0e and remoteservererror at 0x0f. No constant in this class
         * has an entry below 0x0d.
         */
        public static final int networkconnecterror=0x7f07000d;
        public static final int no_article=0x7f070043;
        public static final int no_download=0x7f070051;
        public static final int no_friend=0x7f070041;
        public static final int no_his_article=0x7f070044;
        public static final int no_history=0x7f070046;
        public static final int no_message=0x7f07007f;
        public static final int no_reply=0x7f070045;
        public static final int no_request=0x7f070042;
        public static final int noconnectionremind=0x7f070019;
        public static final int noteautherowner=0x7f070020;
        public static final int noteisnoexists=0x7f070010;
        public static final int openpicfailed=0x7f070024;
        public static final int operating=0x7f07004a;
        public static final int operation_success=0x7f07003a;
        public static final int outurlnotsupport=0x7f07008e;
        public static final int picnoexists=0x7f070025;
        public static final int picurlnotsupport=0x7f07008d;
        public static final int please_select_picture=0x7f07006e;
        public static final int postingmsg=0x7f07007d;
        public static final int progressbar_hint=0x7f07006b;
        public static final int province_str=0x7f07006d;
        public static final int remoteservererror=0x7f07000f;
        public static final int remoteserverexception=0x7f07000e;
        public static final int save_profile_successfully=0x7f07006a;
        public static final int say_hi=0x7f070047;
        public static final int selectavatar=0x7f070052;
        public static final int send_friend_request_success=0x7f070039;
        public static final int send_message_success=0x7f07007e;
        public static final int sendfrom=0x7f070086;
        public static final int setavatar=0x7f070053;
        public static final int sharepicture=0x7f070090;
        public static final int talking_with_sb=0x7f070080;
        public static final int timeouterror=0x7f070013;
        public static final int tips_feed_failed=0x7f070088;
        public static final int tips_feed_noreply=0x7f070087;
        public static final int turn_left=0x7f070056;
        public static final int turn_right=0x7f070055;
        /**
         * twitter_issue is entry 0x91 (145), the highest in this class, and sharepicture just
         * above it takes 0x90.
         */
        public static final int twitter_issue=0x7f070091;
        public static final int typeerror=0x7f070012;
        public static final int unfollow_successfully=0x7f07003b;
        public static final int unknowerror=0x7f070011;
        public static final int upload=0x7f070057;
        public static final int upload_avatar=0x7f070054;
        public static final int upload_picture=0x7f070059;
        public static final int upload_picture_success=0x7f07005a;
        public static final int uploading=0x7f070058;
        public static final int urlisnull=0x7f07008f;
        public static final int uservaliderror=0x7f070016;
        /**
         * wb_now, wblog_minute_before and wblog_hour_before take 0x2a, 0x2b and 0x2c.
         * wblog_dateformat and wblog_thisyear_dateformat follow at 0x2d and 0x2e, making five
         * consecutive entries.
         */
        public static final int wb_now=0x7f07002a;
        public static final int wblog_dateformat=0x7f07002d;
        public static final int wblog_hour_before=0x7f07002c;
        public static final int wblog_minute_before=0x7f07002b;
        public static final int wblog_thisyear_dateformat=0x7f07002e;
}
