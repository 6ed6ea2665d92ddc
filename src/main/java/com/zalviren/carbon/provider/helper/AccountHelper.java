/*
 * Maps numeric account type ids to display names, icons, dialog hints and profile base addresses,
 * and turns what a user types into a stored detail and back into an openable address.
 * getRealDetail is the one normaliser: validation, pre-filling, the shown address and the open
 * address all pass their input through it first, so a full profile address, a leading @ or # and a
 * trailing slash all reduce to the bare name. TYPE_ORDER fixes both the list position and the
 * order of search results.
 */
package com.zalviren.carbon.provider.helper;

import android.util.Patterns;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import com.zalviren.carbon.R;
import com.drarerex.frame.provider.helper.ResourceHelper;
import com.drarerex.frame.provider.utils.TextUtilsFrame;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Social and contact accounts of a user, by type id: names, icons, dialog texts, how a detail is
 * checked, stored and opened.
 */
public class AccountHelper {

    public static final int TYPE_FACEBOOK = 1;
    public static final int TYPE_TWITTER = 2;
    public static final int TYPE_SKYPE = 3;
    public static final int TYPE_INSTAGRAM = 4;
    public static final int TYPE_WEBSITE = 5;
    public static final int TYPE_EMAIL = 6;
    public static final int TYPE_LINKEDIN = 7;
    public static final int TYPE_PHONE = 8;
    /*
     * The sub-kinds that the add dialogs offer under Facebook, Twitter, LinkedIn and YouTube.
     */
    public static final int TYPE_LINKEDIN_COMPANY = 15;
    public static final int TYPE_YOUTUBE = 16;
    public static final int TYPE_LINKEDIN_GROUP = 17;
    public static final int TYPE_YOUTUBE_CHANNEL = 18;
    public static final int TYPE_TWITTER_HASHTAG = 22;
    public static final int TYPE_LINKEDIN_HASHTAG = 23;
    public static final int TYPE_LINKEDIN_SHOWCASE = 24;
    public static final int TYPE_FACEBOOK_PAGE = 25;
    public static final int TYPE_FACEBOOK_GROUP = 26;
    public static final int TYPE_FACEBOOK_EVENT = 27;
    public static final int TYPE_YOUTUBE_CUSTOM_CHANNEL = 28;

    /**
     * Every type, in the order accounts are listed.
     */
    private static final int[] TYPE_ORDER = {
            TYPE_EMAIL, TYPE_PHONE, TYPE_WEBSITE,
            TYPE_LINKEDIN, TYPE_LINKEDIN_COMPANY, TYPE_LINKEDIN_GROUP, TYPE_LINKEDIN_SHOWCASE, TYPE_LINKEDIN_HASHTAG,
            TYPE_TWITTER, TYPE_TWITTER_HASHTAG,
            TYPE_FACEBOOK, TYPE_FACEBOOK_PAGE, TYPE_FACEBOOK_GROUP, TYPE_FACEBOOK_EVENT,
            TYPE_INSTAGRAM, TYPE_YOUTUBE, TYPE_YOUTUBE_CHANNEL, TYPE_YOUTUBE_CUSTOM_CHANNEL, TYPE_SKYPE
    };

    private AccountHelper() {
    }

    /**
     * The base address a profile name is appended to, or null for types whose detail is used as is.
     */
    @Nullable
    private static String getProfileBaseUrl(int typeId) {
        // Every case here also decides what getRealDetail strips, since the host is derived from
        // these strings; types that get null (email, phone, website, Skype and any unknown id) are
        // kept as typed apart from trimming.
        switch (typeId) {
            case TYPE_FACEBOOK:
            case TYPE_FACEBOOK_PAGE:
                // Profiles and pages share one base, so both store just the name after
                // facebook.com/.
                return "https://www.facebook.com/";
            case TYPE_FACEBOOK_GROUP:
                return "https://www.facebook.com/groups/";
            case TYPE_FACEBOOK_EVENT:
                return "https://www.facebook.com/events/";
            case TYPE_TWITTER:
                return "https://twitter.com/";
            case TYPE_TWITTER_HASHTAG:
                return "https://twitter.com/hashtag/";
            case TYPE_LINKEDIN:
                return "https://www.linkedin.com/in/";
            case TYPE_LINKEDIN_COMPANY:
                return "https://www.linkedin.com/company/";
            case TYPE_LINKEDIN_GROUP:
                return "https://www.linkedin.com/groups/";
            case TYPE_LINKEDIN_HASHTAG:
                return "https://www.linkedin.com/feed/hashtag/";
            case TYPE_LINKEDIN_SHOWCASE:
                return "https://www.linkedin.com/showcase/";
            case TYPE_INSTAGRAM:
                return "https://www.instagram.com/";
            case TYPE_YOUTUBE:
                return "https://www.youtube.com/user/";
            case TYPE_YOUTUBE_CHANNEL:
                return "https://www.youtube.com/channel/";
            case TYPE_YOUTUBE_CUSTOM_CHANNEL:
                return "https://www.youtube.com/c/";
            default:
                return null;
        }
    }

    /**
     * Search in getTypeIdsByTypeName matches against these texts, so changing a string resource
     * changes which types a query finds; unknown ids get the generic other name.
     */
    public static String getVisibleName(int typeId) {
        switch (typeId) {
            case TYPE_FACEBOOK:
                return ResourceHelper.getStringById(R.string.account_type_facebook);
            case TYPE_TWITTER:
                return ResourceHelper.getStringById(R.string.account_type_twitter);
            case TYPE_LINKEDIN:
                return ResourceHelper.getStringById(R.string.account_type_linkedin);
            case TYPE_INSTAGRAM:
                return ResourceHelper.getStringById(R.string.account_type_instagram);
            case TYPE_WEBSITE:
                return ResourceHelper.getStringById(R.string.account_type_website);
            case TYPE_EMAIL:
                return ResourceHelper.getStringById(R.string.account_type_email);
            case TYPE_SKYPE:
                return ResourceHelper.getStringById(R.string.account_type_skype);
            case TYPE_PHONE:
                return ResourceHelper.getStringById(R.string.account_type_phone);
            case TYPE_YOUTUBE:
                return ResourceHelper.getStringById(R.string.account_type_youtube);
            case TYPE_FACEBOOK_PAGE:
                return ResourceHelper.getStringById(R.string.account_add_facebook_page);
            case TYPE_FACEBOOK_GROUP:
                return ResourceHelper.getStringById(R.string.account_add_facebook_groups);
            case TYPE_FACEBOOK_EVENT:
                return ResourceHelper.getStringById(R.string.account_add_facebook_events);
            case TYPE_TWITTER_HASHTAG:
                return ResourceHelper.getStringById(R.string.account_add_twitter_hashtag);
            case TYPE_LINKEDIN_COMPANY:
                return ResourceHelper.getStringById(R.string.account_add_linkedin_company);
            case TYPE_LINKEDIN_GROUP:
                return ResourceHelper.getStringById(R.string.account_add_linkedin_group);
            case TYPE_LINKEDIN_HASHTAG:
                return ResourceHelper.getStringById(R.string.account_add_linkedin_hashtag);
            case TYPE_LINKEDIN_SHOWCASE:
                return ResourceHelper.getStringById(R.string.account_add_linkedin_showcase);
            case TYPE_YOUTUBE_CHANNEL:
                return ResourceHelper.getStringById(R.string.account_add_youtube_channel);
            case TYPE_YOUTUBE_CUSTOM_CHANNEL:
                return ResourceHelper.getStringById(R.string.account_add_youtube_channel_custom);
            default:
                return ResourceHelper.getStringById(R.string.account_type_other);
        }
    }

    /**
     * The type ids whose visible name contains the text, ignoring case.
     */
    public static Integer[] getTypeIdsByTypeName(@Nullable String text) {
        // Results follow TYPE_ORDER, not match quality; no match gives an empty array.
        List<Integer> typeIds = new ArrayList<>();
        if (TextUtilsFrame.isStringNotEmpty(text)) {
            // Lower-casing both the query and each name with the default locale makes the match
            // case-insensitive, e.g. " LinkedIn " becomes "linkedin".
            String query = text.trim().toLowerCase(Locale.getDefault());
            for (int typeId : TYPE_ORDER) {
                // Guards text made only of spaces: after trimming the query is empty, and an empty
                // string is contained in every name, so without this every type would match.
                if (!query.isEmpty() && getVisibleName(typeId).toLowerCase(Locale.getDefault()).contains(query)) {
                    typeIds.add(typeId);
                }
            }
        }
        return typeIds.toArray(new Integer[0]);
    }

    /**
     * The position of the type in the account list; unknown types go last.
     */
    public static int getOrderValue(int typeId) {
        // Linear search of TYPE_ORDER's 19 entries: TYPE_EMAIL gives 0, TYPE_SKYPE 18, and an id
        // missing from it, such as 9, gives 19 so it sorts after every known type.
        for (int i = 0; i < TYPE_ORDER.length; i++) {
            if (TYPE_ORDER[i] == typeId) {
                return i;
            }
        }
        return TYPE_ORDER.length;
    }

    @DrawableRes
    public static int getDrawableResource(int typeId) {
        // Sub-kinds reuse their network's icon; TYPE_WEBSITE and every unknown id share the
        // website icon through the fall-through into default.
        switch (typeId) {
            case TYPE_FACEBOOK:
            case TYPE_FACEBOOK_PAGE:
            case TYPE_FACEBOOK_GROUP:
            case TYPE_FACEBOOK_EVENT:
                return R.drawable.ic_account_facebook;
            case TYPE_TWITTER:
            case TYPE_TWITTER_HASHTAG:
                return R.drawable.ic_account_twitter;
            case TYPE_LINKEDIN:
            case TYPE_LINKEDIN_COMPANY:
            case TYPE_LINKEDIN_GROUP:
            case TYPE_LINKEDIN_HASHTAG:
            case TYPE_LINKEDIN_SHOWCASE:
                return R.drawable.ic_account_linkedin;
            case TYPE_YOUTUBE:
            case TYPE_YOUTUBE_CHANNEL:
            case TYPE_YOUTUBE_CUSTOM_CHANNEL:
                return R.drawable.ic_account_youtube;
            case TYPE_INSTAGRAM:
                return R.drawable.ic_account_instagram;
            case TYPE_EMAIL:
                return R.drawable.ic_account_email;
            case TYPE_PHONE:
                return R.drawable.ic_account_phone;
            case TYPE_SKYPE:
                return R.drawable.ic_account_skype;
            case TYPE_WEBSITE:
            default:
                return R.drawable.ic_account_website;
        }
    }

    public static String getDialogTitle() {
        return ResourceHelper.getStringById(R.string.account_dialog_title);
    }

    public static String getDialogMessage(int typeId) {
        return ResourceHelper.getStringById(R.string.account_dialog_message);
    }

    /**
     * Only email, phone and website have their own hint; Skype and every profile type, sub-kinds
     * included, get the profile hint.
     */
    public static String getDialogHint(int typeId) {
        switch (typeId) {
            case TYPE_EMAIL:
                return ResourceHelper.getStringById(R.string.account_hint_email);
            case TYPE_PHONE:
                return ResourceHelper.getStringById(R.string.account_hint_phone);
            case TYPE_WEBSITE:
                return ResourceHelper.getStringById(R.string.account_hint_website);
            default:
                return ResourceHelper.getStringById(R.string.account_hint_profile);
        }
    }

    /**
     * True when the text, once normalised, is a fitting detail for the type: an email address, a
     * phone number, a web address, or a profile name without spaces.
     */
    public static boolean isRealDetailValid(@Nullable String input, int typeId) {
        // Validates the normalised detail, not the raw input, so a full profile address or an
        // @name passes for profile types; null input normalises to an empty string before the
        // non-empty check.
        String detail = getRealDetail(input, typeId);
        if (!TextUtilsFrame.isStringNotEmpty(detail)) {
            return false;
        }
        switch (typeId) {
            case TYPE_EMAIL:
                return Patterns.EMAIL_ADDRESS.matcher(detail).matches();
            case TYPE_PHONE:
                // An optional plus, then at least three digits, spaces, brackets or hyphens: "(01)
                // 234-567" passes, "12" and anything with letters fail.
                return detail.matches("\\+?[0-9 ()\\-]{3,}");
            case TYPE_WEBSITE:
                return Patterns.WEB_URL.matcher(detail).matches();
            default:
                // Skype and all profile types land here: any text without a space passes, so
                // "sample.name" is accepted and "sample name" is not.
                return !detail.contains(" ");
        }
    }

    /**
     * The detail as stored: trimmed; for profile types without a leading "@" or "#" or the site's
     * address, so only the profile name is kept.
     */
    public static String getRealDetail(@Nullable String input, int typeId) {
        String detail = input != null ? input.trim() : "";
        String baseUrl = getProfileBaseUrl(typeId);
        if (baseUrl != null) {
            String host = baseUrl.replaceFirst("https://(www\\.)?", "");
            // Quoted so the dots are literal; the match is anchored at the start and
            // case-sensitive, and accepts http or https, with or without www, or the bare host.
            // Only the type's own path is stripped: a company address typed under TYPE_LINKEDIN
            // stays whole.
            detail = detail.replaceFirst("^(https?://)?(www\\.)?" + java.util.regex.Pattern.quote(host), "");
            if (detail.startsWith("@") || detail.startsWith("#")) {
                detail = detail.substring(1);
            }
            if (detail.endsWith("/")) {
                detail = detail.substring(0, detail.length() - 1);
            }
        }
        return detail;
    }

    /**
     * The stored detail in the form the edit dialog starts with.
     */
    public static String getPreFilledText(@Nullable String detail, int typeId) {
        // The edit dialog therefore shows the bare profile name even when the stored value still
        // carries an address or prefix.
        return getRealDetail(detail, typeId);
    }

    /**
     * The detail as shown to others: the profile's address for profile types, the detail itself
     * otherwise.
     */
    public static String getFullDetail(int typeId, @Nullable String detail) {
        String realDetail = getRealDetail(detail, typeId);
        String baseUrl = getProfileBaseUrl(typeId);
        return baseUrl != null ? baseUrl + realDetail : realDetail;
    }

    /**
     * The address that opens the account: the profile page, a web page, a mail or a call.
     */
    public static String getListItemOpenUrl(int typeId, @Nullable String detail) {
        // Always normalises by type; details that are already web addresses are kept only through
        // the three-argument form.
        return getListItemOpenUrl(typeId, detail, false);
    }

    /**
     * As above; with keepWebAddress, a detail that already is a web address (as an event's social
     * accounts may hold) is opened as it is.
     */
    public static String getListItemOpenUrl(int typeId, @Nullable String detail, boolean keepWebAddress) {
        // The scheme check ignores case, and the address is returned only trimmed, bypassing every
        // type rule below.
        if (keepWebAddress && detail != null && detail.trim().matches("(?i)https?://.*")) {
            return detail.trim();
        }
        String realDetail = getRealDetail(detail, typeId);
        switch (typeId) {
            case TYPE_EMAIL:
                return "mailto:" + realDetail;
            case TYPE_PHONE:
                // Strips spaces, brackets and hyphens but keeps the plus: "+1 (555) 010-0100"
                // opens as "tel:+15550100100".
                return "tel:" + realDetail.replaceAll("[ ()\\-]", "");
            case TYPE_SKYPE:
                // A Skype name opens a chat, e.g. "skype:sample.name?chat".
                return "skype:" + realDetail + "?chat";
            case TYPE_WEBSITE:
                return realDetail.startsWith("http") ? realDetail : "http://" + realDetail;
            default:
                // Profile types get their full address; an unknown id has no base and gets the
                // normalised detail unchanged.
                return getFullDetail(typeId, realDetail);
        }
    }
}
