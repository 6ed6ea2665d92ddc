/*
 * Collects the event-side helpers for the app. It holds the JSON:API path templates and query
 * keys, reads and writes events, QR items and timestamps in Realm, and overlays locally stored
 * fields onto freshly fetched events. It also handles QR and bitmap conversion, decorating URLs
 * with user data, ordering and filtering event lists, and showing event dialogs. Methods without a
 * Realm argument open the default instance with `use`, so it closes afterwards, and delegate to
 * the overload that takes a Realm. That overload returns a copy made by
 * RealmInteractorImpl.copyObjectProperties, so the result stays readable after the close. Many
 * methods are @Synchronized on this one object, so they run one at a time against each other.
 */
package com.zalviren.carbon.provider.helper

import android.app.Activity
import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.text.InputType
import android.util.Base64
import android.view.View
import android.widget.ImageView
import androidx.annotation.ColorRes
import androidx.preference.PreferenceManager
import com.zalviren.carbon.R
import com.zalviren.carbon.core.CarbonApp
import com.zalviren.carbon.model.entity.Event
import com.zalviren.carbon.model.entity.InternalLinkItem
import com.zalviren.carbon.model.entity.QrItem
import com.zalviren.carbon.model.entity.jsonapi.LastUpdatedAtMeta
import com.zalviren.carbon.model.entity.realtime.UserBoard
import com.zalviren.carbon.model.realm.RealmMyEvents
import com.zalviren.carbon.model.response.CarbonArrayDocument
import com.zalviren.carbon.provider.manager.realm.RealmInteractorImpl
import com.zalviren.carbon.provider.manager.session.SessionManager
import com.zalviren.carbon.provider.network.helper.MoshiHelper
import com.zalviren.carbon.view.home.pages.events.eventcode.dialog.EventCodeDialogFragment
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.WriterException
import com.google.zxing.qrcode.QRCodeWriter
import com.drarerex.frame.provider.builder.AlertDialogBuilder
import com.drarerex.frame.provider.helper.Logger
import com.drarerex.frame.provider.helper.ResourceHelper
import com.drarerex.frame.provider.manager.DialogManager
import com.drarerex.frame.provider.manager.GlideProvider
import com.drarerex.frame.provider.manager.LocaleManager
import com.drarerex.frame.provider.manager.OpenUriProvider
import com.drarerex.frame.provider.utils.DateHelper
import com.drarerex.frame.provider.utils.ListUtils
import com.drarerex.frame.provider.utils.NumberUtils
import com.drarerex.frame.provider.utils.TextUtilsFrame
import com.drarerex.frame.provider.utils.WindowHelper
import com.drarerex.frame.provider.widget.OnAsyncGetter
import com.drarerex.frame.provider.widget.dialog.ActionItem
import com.drarerex.frame.provider.widget.dialog.AlertDialogFragment
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.realm.Realm
import io.realm.RealmResults
import moe.banana.jsonapi2.ResourceIdentifier
import java.io.ByteArrayOutputStream
import java.util.Hashtable

object EventHelper {
    /**
     * Tag passed to every Logger call in this object.
     */
    val TAG = EventHelper::class.java.simpleName

    private const val V4 = "v4"
    /**
     * The %1$s placeholders are String.format positional arguments, so the event id passed first
     * fills every %1$s.
     */
    const val V4_UNKNOWN_SESSIONS = "v4/events/%1\$s/sessions"
    const val V4_UNKNOWN_ITEMS = "v4/events/%1\$s/items"
    const val V4_UNKNOWN_ATTENDEE_USERS = "v4/events/%1\$s/attendee_users"
    const val V4_UNKNOWN_USERS = "v4/users"

    private const val QUESTION_AND_ANSWER_PATH = "/question_and_answer"
    private const val WAITING_PATH = "/waiting"

    const val EVENT_OVERVIEW_ZOOM_LEVEL = 16.0f

    const val DATE_FORMAT = "EEE, MMM d, yyyy, h:mm aaa"
    const val DATE_FORMAT_YEAR = "yyyy"
    const val DATE_FORMAT_SESSION_LINKED = "MMM d, yyyy"
    const val DATE_FORMAT_SESSION = "h:mm aaa"
    const val DATE_FORMAT_SESSION_DETAIL = "EEEE, MMMM d"
    const val DATE_FORMAT_SESSION_CONFLICT = "MMMM d"
    const val DATE_FORMAT_MEETING = "EEE, MMM d"
    const val DATE_FORMAT_MEETING_DETAIL = "EEEE, MMM d"
    const val DATE_FORMAT_MEETING_MESSAGE = "EEE, MM/dd/yy, h:mm aaa"
    const val DATE_FORMAT_GROUP_CHAT = "MMM d, h:mm aaa"
    const val DATE_FORMAT_SEARCH = "EEE, MMM d, h:mm aaa"
    const val DATE_FORMAT_ANNOUNCEMENT = "EEEE, h:mm aaa"

    const val CONNECTION_DELAY = 500L
    const val CHAT_DELAY = 750L

    const val DEBOUNCE_DELAY_SEARCH = 250L
    const val SEARCH_UPDATE_DELAY = 750L
    const val LIST_DELAY = 750L
    const val SESSION_LIST_DELAY = 2000L

    const val DELAY_LIST_SCROLL = 3

    /**
     * prepareUnknownIds joins ids with this delimiter, and the joined string is what
     * getWholeUnknownChildListJsonApi sends as the KEY_IDS query value.
     */
    const val DELIMITER_IDS = ","

    private const val KEY_IDS = "ids"
    const val KEY_IDENTIFIER = "identifier"
    const val KEY_ITEM_ID = "item_id"
    const val KEY_ITEM_NAME = "item_name"
    const val KEY_SESSION_ID = "session_id"
    const val KEY_SESSION_NAME = "session_name"
    /**
     * SharedPreferences key read by hasCommunity and written by setHasCommunity.
     */
    private const val KEY_HAS_COMMUNITY = "has_community"

    /**
     * createUserForwardDataUrl adds the KEY_USER_* parameters only for URLs that contain
     * SLIDO_URL. The remaining keys below are added for any URL whenever the value is present.
     */
    private const val KEY_USER_COMPANY = "user_company"
    private const val KEY_USER_EMAIL = "user_email"
    private const val KEY_USER_NAME = "user_name"
    private const val KEY_USER_ID = "user_id"
    private const val KEY_FIRST_NAME = "first_name"
    private const val KEY_LAST_NAME = "last_name"
    private const val KEY_EMAIL = "email"
    private const val KEY_EXTERNAL_ID = "external_id"

    private const val KEY_LANGUAGE = "lang"

    /**
     * Plain substring test: any URL containing this text gets the extra user fields.
     */
    private const val SLIDO_URL = "sli.do/"

    const val EVENTS_PATH = "/events"
    private const val ATTENDED_PATH = "/attended"
    private const val ATTENDEE_USERS_PATH = "/attendee_users"
    private const val COMPONENTS_PATH = "/components"
    const val LIVE_STREAMS_PATH = "/live_streams"
    private const val ITEMS_PATH = "/items"
    const val SESSIONS_PATH = "/sessions"
    private const val POSTS_PATH = "/posts"
    private const val LIKES_PATH = "/likes"
    private const val COMMENTS_PATH = "/comments"
    private const val Q_A_ITEM_PATH = "/qa_item"
    private const val ATTENDEES_PATH = "/attendees"
    const val USERS_PATH = "/users"
    private const val QUESTIONS_PATH = "/questions"

    /**
     * These templates are built from the path constants above, which are declared first because
     * a const val can only use constants initialised before it.
     */
    const val V4_EVENTS = "$V4$EVENTS_PATH"
    /**
     * Expands to "v4/events/%1$s", and every template below builds on it, so the event id is
     * always the first format argument.
     */
    private const val V4_EVENTS_ID = "$V4_EVENTS/%1\$s"
    const val V4_ATTENDEES = "$V4_EVENTS_ID$ATTENDEES_PATH"
    const val V4_ATTENDED_EVENTS = "$V4_EVENTS$ATTENDED_PATH"
    private const val V4_COMPONENTS = "$V4_EVENTS_ID$COMPONENTS_PATH"
    /**
     * The component id is always the second argument, for example String.format(V4_ITEMS, 12, 34)
     * gives "v4/events/12/components/34/items".
     */
    private const val V4_COMPONENTS_ID = "$V4_COMPONENTS/%2\$s"

    const val V4_ITEMS = "$V4_COMPONENTS_ID$ITEMS_PATH"

    const val V4_SESSIONS = "$V4_COMPONENTS_ID$SESSIONS_PATH"
    /**
     * Session templates take a third argument, for example V4_SESSION_PARTICIPANTS with (12, 34,
     * 56) gives "v4/events/12/components/34/sessions/56/attendees".
     */
    private const val V4_SESSIONS_ID = "$V4_SESSIONS/%3\$s"
    const val V4_SESSION_PARTICIPANTS = "$V4_SESSIONS_ID$ATTENDEES_PATH"

    const val V4_POSTS = "$V4_COMPONENTS_ID$POSTS_PATH"
    private const val V4_POSTS_ID = "$V4_POSTS/%3\$s"

    /**
     * The third argument is the post id, for example (12, 34, 56) gives
     * "v4/events/12/components/34/posts/56/likes". V4_COMMENTS ends in "/comments" instead.
     */
    const val V4_LIKES = "$V4_COMPONENTS_ID$POSTS_PATH/%3\$s$LIKES_PATH"
    const val V4_COMMENTS = "$V4_COMPONENTS_ID$POSTS_PATH/%3\$s$COMMENTS_PATH"

    private const val V4_COMPONENT_QA_ITEM = "$V4_COMPONENTS_ID$Q_A_ITEM_PATH"
    private const val V4_COMPONENT_QUESTION_AND_ANSWER = "$V4_COMPONENTS_ID$Q_A_ITEM_PATH$QUESTION_AND_ANSWER_PATH"
    /**
     * Expands to "v4/events/%1$s/components/%2$s/qa_item/question_and_answer/questions", and the
     * waiting variant appends "/waiting".
     */
    const val V4_COMPONENT_QUESTIONS = "$V4_COMPONENT_QUESTION_AND_ANSWER$QUESTIONS_PATH"
    const val V4_COMPONENT_WAITING_QUESTIONS = "$V4_COMPONENT_QUESTIONS$WAITING_PATH"

    /**
     * The child Q&A templates take four positional arguments. %3$s is appended directly after the
     * component id segment, and %4$s follows after a slash.
     */
    private const val V4_CHILD_QA_ITEM = "$V4_COMPONENTS_ID%3\$s"
    private const val V4_CHILD_QA_ITEM_ID = "$V4_CHILD_QA_ITEM/%4\$s"

    private const val V4_CHILD_QUESTION_AND_ANSWER = "$V4_CHILD_QA_ITEM_ID$QUESTION_AND_ANSWER_PATH"
    const val V4_CHILD_QUESTIONS = "$V4_CHILD_QUESTION_AND_ANSWER$QUESTIONS_PATH"
    const val V4_CHILD_WAITING_QUESTIONS = "$V4_CHILD_QUESTIONS$WAITING_PATH"

    /**
     * Query key that getTimestampDifferenceUrl adds when it has a positive timestamp.
     */
    const val KEY_LAST_UPDATED_AT = "last_updated_at"

    const val NO_TRACK_BADGE_ID = -1L

    // UTM data for referral
    private const val KEY_REFERRER_FIRST_NAME = "firstname"
    const val KEY_REFERRER_LAST_NAME = "lastname"
    private const val KEY_REFERRER_EMAIL = "email"
    private const val KEY_REFERRER_UTM_SOURCE = "utm_source"
    private const val KEY_REFERRER_UTM_CHANNEL = "utm_channel"
    private const val KEY_REFERRER_UTM_CAMPAIGN = "utm_campaign"
    /**
     * These three values go into every referral URL built by getReferUrl, whatever the user is.
     */
    private const val KEY_REFERRER_UTM_SOURCE_CUSTOMER = "Referral-Customer"
    private const val KEY_REFERRER_UTM_CHANNEL_ANDROID = "ExampleEventAppAndroid"
    private const val KEY_REFERRER_UTM_CAMPAIGN_PROGRAM = "ExampleReferralProgram"

    /**
     * Width and height in pixels requested from the QR encoder.
     */
    private const val QR_DIMENSION = 512

    //region ==========================================COMMON
    @JvmStatic
    @Synchronized
    fun checkKeepScreenOn(activity: Activity) {
        // The managed event is passed on while the Realm is still open, so its fields are read
        // before `use` closes the instance.
        Realm.getDefaultInstance().use { realm ->
            checkKeepScreenOn(activity, getInsideEventFromRealm(realm))
        }
    }

    @JvmStatic
    @Synchronized
    fun checkKeepScreenOnWithComponent(activity: Activity, componentId: Long) {
        // A missing component turns keep-screen-on off rather than leaving the previous window
        // state.
        Realm.getDefaultInstance().use { realm ->
            val component = ComponentHelper.getComponent(realm, componentId)
            if (component != null) {
                // getEvent(realm) runs inside the `use` block because it needs the open instance.
                checkKeepScreenOn(activity, component.getEvent(realm))
            } else {
                WindowHelper.setKeepScreenOn(activity, false)
            }
        }
    }

    @JvmStatic
    private fun createUserForwardDataUrl(url: String, eventId: Long,
            componentId: Long): String {
        Logger.debug(TAG, "createUserForwardDataUrl() called with: url = [$url], eventId" +
                " = [$eventId], componentId = [$componentId]")

        // A LinkedHashMap keeps insertion order, so the parameters are added in this order: user
        // id and names, then email, then the extra user fields, then external_id, then lang.
        val uriParams = LinkedHashMap<String, String>()
        // With no current user, no user fields are added, but the event code and the language can
        // still be.
        val currentUser = SessionManager.getCurrentUser()
        if (currentUser != null) {
            uriParams[KEY_USER_ID] = currentUser.id.toString()

            val firstName = currentUser.firstName
            // Null or empty values are skipped, so no parameter is sent with a blank value.
            if (firstName != null && TextUtilsFrame.isStringNotEmpty(firstName)) {
                uriParams[KEY_FIRST_NAME] = firstName
            }
            val lastName = currentUser.lastName
            if (lastName != null && TextUtilsFrame.isStringNotEmpty(lastName)) {
                uriParams[KEY_LAST_NAME] = lastName
            }
            val email = currentUser.email
            if (email != null && TextUtilsFrame.isStringNotEmpty(email)) {
                uriParams[KEY_EMAIL] = email
            }

            // extra user fields for Slido links
            if (TextUtilsFrame.isStringNotEmpty(url) && url.contains(SLIDO_URL)) {
                val userFullName = currentUser.fullName
                if (userFullName != null && TextUtilsFrame.isStringNotEmpty(userFullName)) {
                    uriParams[KEY_USER_NAME] = userFullName
                }
                if (email != null && TextUtilsFrame.isStringNotEmpty(email)) {
                    uriParams[KEY_USER_EMAIL] = email
                }
                val userCompany = currentUser.company
                if (userCompany != null && TextUtilsFrame.isStringNotEmpty(userCompany)) {
                    uriParams[KEY_USER_COMPANY] = userCompany
                }
            }
        }

        // -1 means "not given". When both ids are given, eventId wins. The two public wrappers
        // always pass -1 for the id they do not take.
        val event = if (eventId != -1L) {
            getEvent(eventId)
        } else if (componentId != -1L) {
            ComponentHelper.getComponent(componentId)?.event
        } else {
            null
        }
        if (event != null) {
            // getEventQrItem opens its own Realm instance and returns a copy. The QR item's code
            // becomes the external_id parameter.
            val eventQrItem = getEventQrItem(event.id)
            if (eventQrItem != null) {
                val eventQrItemCode = eventQrItem.code
                if (eventQrItemCode != null && TextUtilsFrame.isStringNotEmpty(eventQrItemCode)) {
                    uriParams[KEY_EXTERNAL_ID] = eventQrItemCode
                }
            }
        }

        val language = LocaleManager.getSavedLanguage(CarbonApp.getInstance())
        if (language != null && TextUtilsFrame.isStringNotEmpty(language)) {
            uriParams[KEY_LANGUAGE] = language
        }

        // Example: user 7 named Ann, with no last name or email and a saved language "en", gives
        // the map user_id=7, first_name=Ann, lang=en, appended in that order.
        return OpenUriProvider.appendQueryParams(url, uriParams)
    }

    @JvmStatic
    fun createUserForwardDataUrlWithComponentId(url: String, componentId: Long): String {
        return createUserForwardDataUrl(url, -1, componentId)
    }

    @JvmStatic
    fun createUserForwardDataUrlWithEventId(url: String, eventId: Long): String {
        return createUserForwardDataUrl(url, eventId, -1)
    }

    @JvmStatic
    fun generateQr(input: String): Bitmap? {
        // Only WriterException is turned into a null result. Any other exception thrown by encode
        // propagates to the caller.
        val writer = QRCodeWriter()
        return try {
            val hints = Hashtable<EncodeHintType, Any?>()
            hints[EncodeHintType.CHARACTER_SET] = "UTF-8"
            // A margin of 0 removes the quiet border the encoder would otherwise add around the
            // code.
            hints[EncodeHintType.MARGIN] = 0

            val bitMatrix = writer.encode(input, BarcodeFormat.QR_CODE, QR_DIMENSION,
                    QR_DIMENSION, hints)

            val width = bitMatrix.width
            val height = bitMatrix.height
            // RGB_565 is enough because only opaque black and white pixels are written, and it
            // uses half the memory of ARGB_8888.
            val qrBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565)
            for (i in 0 until width) {
                for (j in 0 until height) {
                    // Pixels are set one at a time, so a 512 by 512 matrix means 262,144 setPixel
                    // calls.
                    qrBitmap.setPixel(i, j, if (bitMatrix.get(i, j)) Color.BLACK else Color.WHITE)
                }
            }
            qrBitmap
        } catch (e: WriterException) {
            Logger.error(TAG, "generateQr: ", e)
            null
        }
    }

    @JvmStatic
    fun generateQrDrawable(input: String): Drawable? {
        // A null QR bitmap propagates as a null drawable. Wrapping with the app resources gives
        // the drawable the device density.
        val bitmap = generateQr(input)
        return if (bitmap != null) {
            BitmapDrawable(ResourceHelper.getResources(), bitmap)
        } else {
            null
        }
    }

    @JvmStatic
    fun bitmapToString(bitmap: Bitmap?): String? {
        var encodedImage: String? = null
        if (bitmap != null) {
            val byteArrayOutputStream = ByteArrayOutputStream()
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream)
            val byteArray = byteArrayOutputStream.toByteArray()
            encodedImage = Base64.encodeToString(byteArray, Base64.DEFAULT)
        }
        return encodedImage
    }

    @JvmStatic
    fun getBitmapFromView(view: View): Bitmap {
        // The view must already be laid out. It is sized from its current width and height, and a
        // zero size makes createBitmap throw.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        // This switches the passed view to a software layer, and the change stays on the view
        // after the method returns.
        view.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        val bgDrawable = view.background
        // The background, or a white fill when there is none, is painted first, so the result has
        // no transparent areas under the view's content.
        if (bgDrawable != null) {
            bgDrawable.draw(canvas)
        } else {
            canvas.drawColor(Color.WHITE)
        }
        view.draw(canvas)
        return bitmap
    }

    @JvmStatic
    fun stringToBitmap(encodedString: String?): Bitmap? {
        // Null or empty input returns null without decoding. Malformed Base64 throws inside the
        // try and is logged. Bytes that are not an image make decodeByteArray return null.
        if (encodedString != null && TextUtilsFrame.isStringNotEmpty(encodedString)) {
            return try {
                val encodeByte = Base64.decode(encodedString, Base64.DEFAULT)
                BitmapFactory.decodeByteArray(encodeByte, 0, encodeByte.size)
            } catch (e: Exception) {
                Logger.error(TAG, "stringToBitmap: ", e)
                null
            }
        }
        return null
    }

    @JvmStatic
    fun bitmapToDrawable(bitmap: Bitmap?): Drawable? {
        return if (bitmap != null) {
            BitmapDrawable(ResourceHelper.getResources(), bitmap)
        } else {
            null
        }
    }

    @JvmStatic
    private fun getEventQrItem(eventId: Long): QrItem? {
        // Opens and closes its own default Realm instance, so it must not be called where a
        // managed result is expected.
        return Realm.getDefaultInstance().use { realm ->
            getEventQrItem(realm, eventId)
        }
    }

    @JvmStatic
    private fun getEventQrItem(realm: Realm, eventId: Long): QrItem? {
        // Copies the first matching QrItem, so the caller gets an object that stays usable after
        // the Realm closes.
        return RealmInteractorImpl.copyObjectProperties(realm,
                getEventQrItemFromRealm(realm, eventId))
    }

    @JvmStatic
    @Synchronized
    fun checkEventIsAttended(event: Event?, realmMyEventsRealmResults: RealmResults<RealmMyEvents>)
            : Single<Boolean> {
        Logger.debug(TAG, "checkEventIsAttended() called with: event = [$event], " +
                "realmMyEventsRealmResults = [$realmMyEventsRealmResults]")

        // @Synchronized only covers building the Single. The check itself runs later, when the
        // Single is subscribed.
        return Single.create { input ->
            if (event == null) {
                // A null event ends as an error, not as false.
                input.onError(NullPointerException("checkEventIsAttended: " +
                        "input event is null"))
                return@create
            }
            if (ListUtils.isNotEmpty(realmMyEventsRealmResults)) {
                // Only the last RealmMyEvents entry in the results is consulted.
                val myEvents =
                        realmMyEventsRealmResults.last()
                if (myEvents != null) {
                    val events = myEvents.events
                    if (ListUtils.isNotEmpty(events)) {
                        input.onSuccess(events.contains(event))
                        return@create
                    }
                    // An entry whose event list is empty means "not attended" and succeeds with
                    // false. Empty results or a null last entry fall through to the error below.
                    input.onSuccess(false)
                    return@create
                }
            }
            input.onError(NullPointerException("checkEventIsAttended: user couldn't be " +
                    "checked for the event"))
        }
    }

    @JvmStatic
    fun getReferUrl(): String {
        // Without a current user, the plain referral URL from resources is returned without any
        // parameters.
        val user = SessionManager.getCurrentUser()
        return if (user != null) {
            val uriParams = LinkedHashMap<String, String>()

            val firstName = user.firstName
            if (firstName != null && TextUtilsFrame.isStringNotEmpty(firstName)) {
                uriParams[KEY_REFERRER_FIRST_NAME] = firstName
            }
            val lastName = user.lastName
            if (lastName != null && TextUtilsFrame.isStringNotEmpty(lastName)) {
                uriParams[KEY_REFERRER_LAST_NAME] = lastName
            }
            val email = user.email
            if (email != null && TextUtilsFrame.isStringNotEmpty(email)) {
                uriParams[KEY_REFERRER_EMAIL] = email
            }
            // The three UTM pairs are always added after the optional name and email fields.
            uriParams[KEY_REFERRER_UTM_SOURCE] = KEY_REFERRER_UTM_SOURCE_CUSTOMER
            uriParams[KEY_REFERRER_UTM_CHANNEL] = KEY_REFERRER_UTM_CHANNEL_ANDROID
            uriParams[KEY_REFERRER_UTM_CAMPAIGN] = KEY_REFERRER_UTM_CAMPAIGN_PROGRAM
            OpenUriProvider.appendQueryParams(
                    ResourceHelper.getStringById(R.string.events_refer_socio_url), uriParams)
        } else {
            ResourceHelper.getStringById(R.string.events_refer_socio_url)
        }
    }

    @JvmStatic
    fun getTimestampDifferenceUrl(initialUrl: String, diffTimestamp: Long): Single<String> {
        // Deferred: the URL is built at subscription. A diffTimestamp of 0 or less adds nothing to
        // the map.
        return Single.fromCallable {
            val uriParams = LinkedHashMap<String, String>()
            if (diffTimestamp > 0) {
                uriParams[KEY_LAST_UPDATED_AT] = diffTimestamp.toString()
            }
            OpenUriProvider.appendQueryParams(initialUrl, uriParams)
        }
    }

    @JvmStatic
    fun initAppLogoForWelcome(activity: Activity, inputImageView: ImageView) {
        inputImageView.scaleType = ImageView.ScaleType.FIT_XY
        // White-label builds show the launcher icon, and other builds show ic_socio_icon. Both are
        // loaded with rounded fit-center options.
        GlideProvider.loadDrawableDefault(activity, if (CarbonAppInfoHelper.isWhiteLabel) {
            R.mipmap.ic_launcher
        } else {
            R.drawable.ic_socio_icon
        }, inputImageView, GlideProvider.getFitCenterRoundedOptions(R.dimen.simple_icon_radius))
    }

    @JvmStatic
    @JvmOverloads
    fun makeGradientDrawableColored(drawable: GradientDrawable, colorString: String?,
            @ColorRes defaultColor: Int = R.color.dark_gray) {
        var isSuccessful = false
        if (colorString != null && TextUtilsFrame.isStringNotEmpty(colorString)) {
            try {
                // Color.parseColor throws on text it cannot read. For example "#FF0000" is
                // applied, while "nope" is logged and falls through to the default color below.
                drawable.setColor(Color.parseColor(colorString))
                isSuccessful = true
            } catch (e: Exception) {
                Logger.error(TAG, "makeGradientDrawableColored: ", e)
            }
        }
        if (!isSuccessful) {
            drawable.setColor(ResourceHelper.getColorById(defaultColor))
        }
    }

    @JvmStatic
    fun <T : ResourceIdentifier> getWholeUnknownChildListJsonApi(ids: String,
            onUrlGetter: OnAsyncGetter<String, Void?>,
            onSingleJsonApiPageGetter: OnAsyncGetter<Single<CarbonArrayDocument<T>>, String>)
            : Single<List<T>> {
        // onUrlGetter runs at subscription time, not when this method is called.
        return Single.fromCallable { onUrlGetter.onGet() }.flatMap { _url ->
            if (TextUtilsFrame.isStringNotEmpty(ids)) {
                val uriParams = LinkedHashMap<String, String>()
                uriParams[KEY_IDS] = ids

                val initialUrl = OpenUriProvider.appendQueryParams(_url, uriParams)

                // The initial URL carries ids=<ids>. Each URL that getResourceListRecursion asks
                // for is forwarded to onSingleJsonApiPageGetter unchanged.
                MoshiHelper.getInstance().getResourceListRecursion(initialUrl,
                        object : OnAsyncGetter<Single<CarbonArrayDocument<T>>, String> {
                            override fun onGet(resultUrl: String): Single<CarbonArrayDocument<T>> {
                                return onSingleJsonApiPageGetter.onGet(resultUrl)
                            }
                        })
            } else {
                Single.just(ArrayList())
            }
        }
    }

    @JvmStatic
    @Synchronized
    fun getTimestampForComponent(itemType: String, eventId: Long,
            componentId: Long): UserBoard? {
        // Returns a copy of the stored UserBoard for this key, or whatever getAndCopyFromRealmById
        // gives when none is stored.
        return Realm.getDefaultInstance().use { realm ->
            RealmInteractorImpl.getAndCopyFromRealmById(realm, UserBoard::class.java,
                    getTimestampIdForComponent(itemType, eventId, componentId))
        }
    }

    @JvmStatic
    @Synchronized
    private fun getTimestampIdForComponent(itemType: String, eventId: Long,
            componentId: Long): String {
        // The key has the form itemType/eventId/componentId/board/userId, for example
        // "sessions/12/34/board/7". It reads the current user's id directly.
        return TextUtilsFrame.joinArray("/", itemType, eventId.toString(), componentId.toString(),
                "board", SessionManager.getCurrentUser().id.toString())
    }

    @JvmStatic
    @Synchronized
    fun storeTimestampForComponent(timestamp: Long, itemType: String, eventId: Long,
            componentId: Long) {
        // Zero or negative timestamps are ignored, so an earlier stored value is kept.
        if (timestamp > 0) {
            RealmInteractorImpl.copyToRealmOrUpdateSync(UserBoard(
                    getTimestampIdForComponent(itemType, eventId, componentId), timestamp))
        }
    }

    @JvmStatic
    fun <ResourceIdentifierType : ResourceIdentifier> handleResponseForDifference(
            listResponse: CarbonArrayDocument<ResourceIdentifierType>, itemType: String,
            eventId: Long, componentId: Long): Single<CarbonArrayDocument<ResourceIdentifierType>> {
        // Deferred: parses the response meta into LastUpdatedAtMeta and stores its lastUpdatedAt
        // under the same key getTimestampForComponent reads. The response is passed on unchanged.
        return Single.fromCallable {
            val meta = MoshiHelper.getInstance().getObjectFromJsonBuffer(listResponse.meta,
                    LastUpdatedAtMeta::class.java)
            // A response without readable meta is still returned, and nothing is stored.
            if (meta != null) {
                val lastUpdatedAt = meta.lastUpdatedAt
                storeTimestampForComponent(lastUpdatedAt, itemType, eventId, componentId)
            }
            listResponse
        }
    }

    @JvmStatic
    fun <T> prepareItemList(inputItemIds: List<Long>, onItemGetter: OnAsyncGetter<T, Long>,
            onListFetcher: OnAsyncGetter<Single<List<T>>, Set<Long>>): Single<ArrayList<T>> {
        // Runs at subscription, and a failure anywhere in the chain is replaced by an empty list.
        return Single.fromCallable {
            ListUtils.removeDuplicates(inputItemIds)
            inputItemIds
        }.flatMap { itemIds ->
            val resultList = ArrayList<T>()
            val checkedIds = HashSet<Long>()
            // ids whose items are not available locally and have to be fetched
            val unknownIds = HashSet<Long>()
            // Each id is looked up once, because checkedIds skips repeats. Found items keep input
            // order, and ids that are not found locally are fetched together in a single
            // onListFetcher call.
            for (itemId in itemIds) {
                if (!checkedIds.contains(itemId)) {
                    checkedIds.add(itemId)
                    val item = onItemGetter.onGet(itemId)
                    if (item != null) {
                        resultList.add(item)
                        continue
                    }
                    unknownIds.add(itemId)
                }
            }
            if (ListUtils.isEmpty(unknownIds)) {
                Single.just(resultList)
            } else {
                // Fetched items are appended after all local items, in the order the fetcher
                // returns them. Example: ids [3, 5, 3, 9] with 3 and 9 stored locally gives [3,
                // 9], then fetching {5} gives [3, 9, 5].
                onListFetcher.onGet(unknownIds).flatMap { fetchedItemList ->
                    resultList.addAll(fetchedItemList)
                    Single.just(resultList)
                }
            }
        }.onErrorResumeNext { e ->
            Logger.error(TAG, "getItemList: ", e)
            Single.just(ArrayList())
        }
    }

    @JvmStatic
    fun prepareUnknownIds(unknownIds: Set<Long>): String {
        // The order follows the set's iteration order. A HashSet {4, 8} may join as "4,8" or
        // "8,4".
        val idList = ArrayList<String>()
        for (unknownId in unknownIds) {
            idList.add(unknownId.toString())
        }
        return TextUtilsFrame.joinArray(DELIMITER_IDS, *idList.toTypedArray())
    }

    @JvmStatic
    fun hasCommunity(): Boolean {
        val sharedPreferences = PreferenceManager
                .getDefaultSharedPreferences(CarbonApp.getInstance())
        // Defaults to true when the flag has never been stored.
        return sharedPreferences.getBoolean(KEY_HAS_COMMUNITY, true)
    }

    @JvmStatic
    fun setHasCommunity(hasCommunity: Boolean) {
        val sharedPreferences = PreferenceManager
                .getDefaultSharedPreferences(CarbonApp.getInstance())
        // apply writes to disk in the background, but the in-memory preferences change at once, so
        // hasCommunity sees the new value right away.
        sharedPreferences.edit()
                .putBoolean(KEY_HAS_COMMUNITY, hasCommunity)
                .apply()
    }

    @JvmStatic
    fun showCodeError(dialogManager: DialogManager?, title: String?, message: String?) {
        // With a null manager nothing is shown. The dialog's only button just dismisses it.
        dialogManager?.showDialog(AlertDialogBuilder()
                .setTitle(title)
                .setMessage(message)
                .setNeutralButtonTextById(R.string.close)
                .setOnNeutralClickListener { dialog, _ ->
                    dialog.dismiss()
                })
    }

    // 1: item with a usable link, 2: item without one
    @JvmStatic
    fun <T : InternalLinkItem> getItemViewType(item: T?): Int {
        // Trace: "no_target" gives 2. "external" gives 1 only when the URL is non-empty. Any other
        // target type, or a null one, gives 1 only when targetId is above 0. For example
        // "external" with an empty URL gives 2, and an internal type with targetId 0 gives 2.
        var viewType = 2
        if (item != null) {
            val targetType = item.targetType
            if ("no_target" == targetType) {
                return 2
            }
            if ("external" == targetType) {
                return if (TextUtilsFrame.isStringNotEmpty(item.url)) 1 else viewType
            }
            if (item.targetId > 0L) {
                viewType = 1
            }
        }
        return viewType
    }
    //endregion

    //region ==========================================EVENT
    @JvmStatic
    fun getEvent(eventId: Long): Event? {
        // The inner return leaves getEvent directly, but `use` is inline, so the Realm is still
        // closed.
        return Realm.getDefaultInstance().use { realm ->
            return getEvent(realm, eventId)
        }
    }

    @JvmStatic
    fun getEvent(realm: Realm, eventId: Long): Event? {
        // Returns a detached copy, so the result outlives the Realm instance.
        return RealmInteractorImpl.copyObjectProperties(realm, getEventFromRealm(realm, eventId))
    }

    @JvmStatic
    fun getEventFromRealm(realm: Realm, eventId: Long): Event? {
        // The result is managed, valid only while this Realm is open and on its thread.
        return RealmInteractorImpl.getRealmObjectById(realm, Event::class.java, eventId)
    }

    @JvmStatic
    fun getEventTimezone(eventId: Long): String {
        return getEventTimezone(getEvent(eventId))
    }

    @JvmStatic
    fun getEventTimezone(event: Event?): String {
        // Returns "" when the event or its location is missing. Otherwise the timezone is returned
        // exactly as stored.
        if (event != null) {
            val eventLocation = event.eventLocation
            if (eventLocation != null) {
                return eventLocation.timezone
            }
        }
        return ""
    }

    @JvmStatic
    fun getInsideEventTimezone(): String {
        return getEventTimezone(getInsideEvent())
    }

    @JvmStatic
    fun getEventListDependsTime(isPast: Boolean, eventList: List<Event>)
            : Single<ArrayList<Event>> {
        // "Now" is fixed when the method is called, not at subscription, and milliseconds are
        // divided by 1000 because the helper takes seconds.
        val nowDate = DateHelper.secondsToDefaultDate(DateHelper.nowMillis() / 1000)
        return Observable.just(ArrayList(eventList))
                .flatMapIterable { it }
                .filter { _event ->
                    val eventLocation = _event.eventLocation
                    if (eventLocation != null) {
                        val startTime = eventLocation.startTime ?: 0L
                        val timezone = eventLocation.timezone
                        // Events without a positive start time or a non-empty timezone are dropped
                        // from both the past and the upcoming result.
                        if (NumberUtils.isPositive(startTime) &&
                                TextUtilsFrame.isStringNotEmpty(timezone)) {
                            val date = DateHelper.secondsToDate(startTime, timezone)
                            // Both cases compare the start time. Past means it started before now,
                            // and upcoming means it starts at or after now.
                            return@filter if (isPast) nowDate > date else nowDate <= date
                        }
                    }
                    return@filter false
                }.toList().map { ArrayList(it) }
    }

    @JvmStatic
    private fun getEventQrItemFromRealm(realm: Realm, eventId: Long): QrItem? {
        // Returns the managed first QrItem whose eventId matches, or null.
        return realm.where(QrItem::class.java)
                .equalTo("eventId", eventId).findFirst()
    }

    @JvmStatic
    @Synchronized
    fun getInsideEvent(): Event? {
        return Realm.getDefaultInstance().use { realm ->
            return getInsideEvent(realm)
        }
    }

    @JvmStatic
    @Synchronized
    fun getInsideEvent(realm: Realm): Event? {
        return RealmInteractorImpl.copyObjectProperties(realm, getInsideEventFromRealm(realm))
    }

    @JvmStatic
    @Synchronized
    fun getInsideEventFromRealm(instance: Realm): Event? {
        // The "inside" event is the one flagged isInside. If several are flagged, the last result
        // is taken. makeEventsOutside clears the flag on all of them.
        val events = instance.where(Event::class.java)
                .equalTo("isInside", true)
                .findAll()
        return if (ListUtils.isNotEmpty(events)) events.last() else null
    }

    @JvmStatic
    fun isCurrentEventCommunity(): Boolean {
        return Realm.getDefaultInstance().use { realm ->
            return isCurrentEventCommunity(realm)
        }
    }

    @JvmStatic
    private fun isCurrentEventCommunity(realm: Realm): Boolean {
        // The check runs on a copy, so the Realm can close right after.
        return isEventCommunity(getInsideEvent(realm))
    }

    @JvmStatic
    fun isCurrentEventHybridOrVirtual(): Boolean {
        return Realm.getDefaultInstance().use {

            return isCurrentEventHybridOrVirtual(it)
        }
    }

    @JvmStatic
    fun isCurrentEventHybridOrVirtual(realm: Realm): Boolean {
        return isEventHybridOrVirtual(getInsideEvent(realm))
    }

    @JvmStatic
    private fun isEventHybridOrVirtual(event: Event?): Boolean {
        var isTrue = false
        if (event != null) {
            val eventType = event.eventType
            if (eventType != null && TextUtilsFrame.isStringNotEmpty(eventType)) {
                // Any non-empty eventType other than "in_person" counts as hybrid or virtual,
                // including values other than those two. A null or empty type gives false.
                isTrue = "in_person" != eventType
            }
        }
        return isTrue
    }

    @JvmStatic
    fun isEventCommunity(event: Event?): Boolean {
        var isTrue = false
        if (event != null) {
            val gatheringType = event.gatheringType
            if (gatheringType != null && TextUtilsFrame.isStringNotEmpty(gatheringType)) {
                // Only an exact "community" gatheringType counts, and a null event gives false.
                isTrue = "community" == gatheringType
            }
        }
        return isTrue
    }

    @JvmStatic
    fun isEventVirtual(event: Event?): Boolean {
        var isTrue = false
        if (event != null) {
            val eventType = event.eventType
            if (eventType != null && TextUtilsFrame.isStringNotEmpty(eventType)) {
                // Only an exact "virtual" eventType counts.
                isTrue = "virtual" == eventType
            }
        }
        return isTrue
    }

    @JvmStatic
    @Synchronized
    fun makeEventsOutside() {
        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction {
                try {
                    val events = it.where(Event::class.java)
                            .equalTo("isInside", true)
                            .findAll()
                    if (ListUtils.isNotEmpty(events)) {
                        // The loop iterates over a plain-list copy, so writing isInside cannot
                        // change what is being iterated.
                        val snapshot = events.toList()
                        val size = snapshot.size
                        for (i in 0 until size) {
                            val event = snapshot[i]
                            if (event != null && event.isInside) {
                                event.isInside = false

                                RealmInteractorImpl.copyToRealmOrUpdateSync(it, event)
                            }
                        }
                    }
                } catch (e: Exception) {
                    Logger.error(TAG, "makeEventsOutside: ", e)
                }
            }
        }
    }

    @JvmStatic
    private fun updateEventDetailFromRealm(realm: Realm, event: Event): Event? {
        // Reads a copy of the stored event with the same id and applies its local-only fields to
        // the passed event.
        return updateEventDetailFromRealm(event,
                RealmInteractorImpl.getAndCopyFromRealmById(realm, Event::class.java, event.id))
    }

    @JvmStatic
    private fun updateEventDetailFromRealm(destination: Event?, source: Event?): Event? {
        // Only description, isSuccessfullyLoaded and isInside are copied. If either side is null,
        // the destination is returned unchanged.
        if (destination != null && source != null) {
            destination.description = source.description
            destination.isSuccessfullyLoaded = source.isSuccessfullyLoaded
            destination.isInside = source.isInside
        }
        return destination
    }

    @JvmStatic
    fun updateEventDetailFromRealm(inputEvent: Event): Event? {
        return Realm.getDefaultInstance().use { realm ->
            updateEventDetailFromRealm(realm, inputEvent)
        }
    }

    @JvmStatic
    fun updateEventListDetailFromRealmAsync(inputSingleList: Single<List<Event>>)
            : Single<List<Event>> {
        // Each event opens its own Realm instance. updateEventDetailFromRealm returns the non-null
        // input, so the elvis fallback keeps the same object.
        return inputSingleList.toObservable().flatMapIterable { it }
                .map { updateEventDetailFromRealm(it) ?: it }.toList()
    }

    @JvmStatic
    @Synchronized
    fun updateMidiEventFromRealm(inputEvent: Event): Event? {
        // The "Midi" overlay copies the detail fields plus badges and banners from the stored
        // event. The "Mini" overlay below applies Midi first and then more fields.
        return Realm.getDefaultInstance().use { realm ->
            updateMidiEventFromRealm(realm, inputEvent)
        }
    }

    @JvmStatic
    @Synchronized
    fun updateMidiEventFromRealm(realm: Realm, inputEvent: Event): Event? {
        // When no stored event has this id, the input is returned untouched.
        return updateMidiEventFromRealm(inputEvent, getEvent(realm, inputEvent.id))
    }

    @JvmStatic
    @Synchronized
    fun updateMidiEventFromRealm(inputEvent: Event?, localEvent: Event?): Event? {
        if (inputEvent != null) {
            if (localEvent != null) {
                updateEventDetailFromRealm(inputEvent, localEvent)

                inputEvent.badges = localEvent.badges
                inputEvent.banners = localEvent.banners
            }
        }
        return inputEvent
    }

    @JvmStatic
    @Synchronized
    fun updateMidiEventListFromRealm(eventList: List<Event>): List<Event>? {
        return Realm.getDefaultInstance().use { realm ->
            updateMidiEventListFromRealm(realm, eventList)
        }
    }

    @JvmStatic
    @Synchronized
    fun updateMidiEventListFromRealm(realm: Realm, eventList: List<Event>): List<Event> {
        // Events are changed in place, and the same list instance is returned.
        if (ListUtils.isNotEmpty(eventList)) {
            for (event in eventList) {
                updateMidiEventFromRealm(realm, event)
            }
        }
        return eventList
    }

    @JvmStatic
    @Synchronized
    fun updateMiniEventFromRealm(inputEvent: Event?): Event? {
        return Realm.getDefaultInstance().use { realm ->
            updateMiniEventFromRealm(realm, inputEvent)
        }
    }

    @JvmStatic
    @Synchronized
    fun updateMiniEventListFromRealm(eventList: List<Event>): List<Event>? {
        return Realm.getDefaultInstance().use { realm ->
            updateMiniEventListFromRealm(realm, eventList)
        }
    }

    @JvmStatic
    @Synchronized
    fun updateMiniEventListFromRealm(realm: Realm, eventList: List<Event>): List<Event> {
        if (ListUtils.isNotEmpty(eventList)) {
            for (event in eventList) {
                updateMiniEventFromRealm(realm, event)
            }
        }
        return eventList
    }

    @JvmStatic
    @Synchronized
    fun updateMiniEventFromRealm(realm: Realm, inputEvent: Event?): Event? {
        if (inputEvent != null) {
            // The stored copy is read once and used for both the Midi fields and the extra fields
            // below.
            val localEvent = getEvent(realm, inputEvent.id)
            if (localEvent != null) {
                updateMidiEventFromRealm(inputEvent, localEvent)

                inputEvent.bigPictureUrl = localEvent.bigPictureUrl
                inputEvent.eventType = localEvent.eventType

                inputEvent.eventApp = localEvent.eventApp

                // These values go in through the V3 setters and are read from the stored event's
                // own getters.
                inputEvent.setReferEnabledV3(localEvent.isReferEnabled)
                inputEvent.setPassTypeV3(localEvent.passType)
                inputEvent.setPreferencesV3(localEvent.preferencesV3)
            }
        }
        return inputEvent
    }

    @JvmStatic
    @Synchronized
    fun checkKeepScreenOn(activity: Activity, eventId: Long) {
        checkKeepScreenOn(activity, getEvent(eventId))
    }

    @JvmStatic
    @Synchronized
    fun checkKeepScreenOn(activity: Activity, event: Event?) {
        // Keep-screen-on is turned on when eventType is non-empty and not "in_person", or else
        // when gatheringType is non-empty and not "event". Examples: in_person with community
        // gives on, in_person with event gives off, and a null event gives off.
        var isKeepScreenOn = false
        if (event != null) {
            val eventType = event.eventType
            if (eventType != null && TextUtilsFrame.isStringNotEmpty(eventType)) {
                isKeepScreenOn = "in_person" != eventType
            }
            if (!isKeepScreenOn) {
                val gatheringType = event.gatheringType
                if (gatheringType != null && TextUtilsFrame.isStringNotEmpty(gatheringType)) {
                    isKeepScreenOn = "event" != gatheringType
                }
            }
        }
        WindowHelper.setKeepScreenOn(activity, isKeepScreenOn)
    }

    @JvmStatic
    @Synchronized
    fun orderCommunityList(inputEventList: ArrayList<Event>): Single<ArrayList<Event>> {
        // Sorts a copy by name with String.compareTo, which is case-sensitive, so "Zeta" comes
        // before "alpha". The input list is not reordered.
        return Single.just(ArrayList(inputEventList)).map { _eventList ->
            _eventList.sortWith { lhs, rhs ->
                lhs.name.compareTo(rhs.name)
            }

            _eventList
        }
    }

    @JvmStatic
    @Synchronized
    fun orderEventAndCommunityList(inputEventList: ArrayList<Event>, isReverse: Boolean)
            : Single<ArrayList<Event>> {
        // The split happens at call time, not at subscription. Communities come first, sorted by
        // name, and are followed by the other events in time order.
        val communityEventList = ArrayList<Event>()
        val normalEventList = ArrayList<Event>()

        for (event in inputEventList) {
            if (isEventCommunity(event)) {
                communityEventList.add(event)
            } else {
                normalEventList.add(event)
            }
        }

        // Both sources are Single.just-based maps, so zip emits as soon as it is subscribed.
        return Single.zip(orderCommunityList(communityEventList),
                orderEventList(normalEventList, isReverse), { orderedCommunities,
                orderedNormalEvents ->
            val resultList = ArrayList<Event>()
            resultList.addAll(orderedCommunities)
            resultList.addAll(orderedNormalEvents)
            return@zip resultList
        })
    }

    @JvmStatic
    @Synchronized
    fun orderEventList(inputEventList: ArrayList<Event>): Single<ArrayList<Event>> {
        // Defaults to the upcoming order, which sorts by start time.
        return orderEventList(inputEventList, false)
    }

    /**
     * The past order sorts by end time, newest first. Otherwise it sorts by start time, earliest
     * first. Events with a missing location or time go after the rest and keep their relative
     * place in the stable sort.
     */
    @JvmStatic
    @Synchronized
    fun orderEventList(inputEventList: ArrayList<Event>, isPastOrder: Boolean)
            : Single<ArrayList<Event>> {
        // Works on a copy, so the caller's list keeps its order.
        return Single.just(ArrayList(inputEventList)).map { _eventList ->
            _eventList.sortWith(java.util.Comparator { lhs, rhs ->
                var compareResult = 0

                val lhsHasTime = hasOrderTime(lhs, isPastOrder)
                val rhsHasTime = hasOrderTime(rhs, isPastOrder)
                // Mixed pairs resolve here, so the date comparison below only runs when both
                // events have a positive time.
                if (lhsHasTime != rhsHasTime) {
                    return@Comparator if (lhsHasTime) -1 else 1
                }

                val lhsEventLocation = lhs.eventLocation
                val rhsEventLocation = rhs.eventLocation
                if (lhsEventLocation != null && rhsEventLocation != null) {
                    val lhsTime: Long?
                    val rhsTime: Long?
                    if (isPastOrder) {
                        lhsTime = lhsEventLocation.endTime
                        rhsTime = rhsEventLocation.endTime
                    } else {
                        lhsTime = lhsEventLocation.startTime
                        rhsTime = rhsEventLocation.startTime
                    }
                    if (NumberUtils.isPositive(lhsTime) && NumberUtils.isPositive(rhsTime)) {
                        val lhsDate = DateHelper.secondsToDate(lhsTime!!,
                                lhsEventLocation.timezone)
                        val rhsDate = DateHelper.secondsToDate(rhsTime!!,
                                rhsEventLocation.timezone)
                        // Example: start times 200 and 100 in upcoming order put 100 first, and
                        // end times 200 and 100 in past order put 200 first.
                        compareResult = if (isPastOrder) {
                            // PAST
                            rhsDate.compareTo(lhsDate)
                        } else {
                            // NOT PAST
                            lhsDate.compareTo(rhsDate)
                        }
                    }
                }
                compareResult
            })

            _eventList
        }
    }

    @JvmStatic
    private fun hasOrderTime(event: Event, isPastOrder: Boolean): Boolean {
        // Reads the same field as the comparator, which is endTime for past order and startTime
        // otherwise.
        val eventLocation = event.eventLocation ?: return false
        return NumberUtils.isPositive(
                if (isPastOrder) eventLocation.endTime else eventLocation.startTime)
    }

    @JvmStatic
    fun showRequestAccessDialog(dialogManager: DialogManager, isCommunity: Boolean,
            onRequestAccessInputPostListener: ActionItem.OnEditTextInputPostListener?) {
        // Input is required and uses the email keyboard. The entered text goes to the passed
        // listener, and the negative click only logs.
        dialogManager.showDialog(AlertDialogBuilder()
                .setTitleById(R.string.request_access_title)
                .setMessageById(if (isCommunity) R.string.request_access_message_with_community
                else R.string.request_access_message)
                .setEditTextEnabled(true)
                .setCancelable(true)
                .setInputRequired(true)
                .setPositiveButtonTextById(R.string.ok)
                .setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS)
                .setOnEditTextInputPostListener(onRequestAccessInputPostListener)
                .setOnNegativeClickListener { dialog, which ->
                    Logger.debug(TAG, "onClick() called with: dialog = [$dialog], which = [$which]")
                })
    }

    @JvmStatic
    fun showInviteOnlyDialog(dialogManager: DialogManager, isCommunity: Boolean,
            onUpdateProfileClickListener: View.OnClickListener?,
            onRequestAccessClickListener: View.OnClickListener?) {
        // Action items appear in the order they are added: update profile, request access, then a
        // red cancel that only logs.
        dialogManager.showDialogFragment(AlertDialogFragment.Builder()
                .setTitle(ResourceHelper.getStringById(R.string.settings_confirm_your_action))
                .setMessage(ResourceHelper.getStringById(
                        if (isCommunity) R.string.invite_only_dialog_message_with_community
                        else R.string.invite_only_dialog_message))
                .addActionItem(R.string.update_profile)
                .setOnClickListener(onUpdateProfileClickListener)
                .addToBuilder()
                .addActionItem(R.string.request_access)
                .setOnClickListener(onRequestAccessClickListener)
                .addToBuilder()
                .addActionItem(R.string.cancel)
                .setTextColor(android.R.color.holo_red_light)
                .setOnClickListener { v ->
                    Logger.debug(TAG, "onClick() cancel called with: v = [$v]")
                }
                .addToBuilder())
    }

    @JvmStatic
    fun showEventCodeDialog(event: Event, listener: EventCodeDialogFragment.JoinButtonListener) {
        // Only the community flag and the join listener are set before show.
        EventCodeDialogFragment.Builder()
                .isCommunity(isEventCommunity(event))
                .joinButtonListener(listener)
                .show()
    }

    @JvmStatic
    @Synchronized
    fun showExitEventDialog(dialogManager: DialogManager?, exitEvent: Event,
            onPositiveClickListener: DialogInterface.OnClickListener?,
            onNeutralClickListener: DialogInterface.OnClickListener?): Boolean {
        // Returns true only when a manager was given and the dialog was handed to it. Community
        // events get their own title and message.
        var isSuccessful = false
        if (dialogManager != null) {
            val titleResId: Int
            val messageResId: Int
            if (isEventCommunity(exitEvent)) {
                titleResId = R.string.event_exit_dialog_title_with_community
                messageResId = R.string.event_exit_dialog_text_with_community
            } else {
                titleResId = R.string.event_exit_dialog_title
                messageResId = R.string.event_exit_dialog_text
            }
            dialogManager.showDialog(AlertDialogBuilder()
                    .setTitleById(titleResId)
                    .setMessageById(messageResId)
                    .setOnPositiveClickListener(onPositiveClickListener)
                    .setOnNeutralClickListener(onNeutralClickListener))
            isSuccessful = true
        }
        return isSuccessful
    }
    //endregion
}
