/*
 * Shows the current user's QR pass for an event component, with avatar, name, title and company,
 * and lets the user share the QR image. Builder copies eventId and componentId onto the new
 * fragment. onViewCreated needs both ids: it asks QrPresenterImpl to load the QR drawable and
 * binds the user fields from the session, or else logs the problem and leaves. The export menu
 * item requests storage permissions through Dexter; when every permission is granted, it records
 * telemetry and shares a bitmap captured from the QR ImageView. Both ids are also registered in
 * willSaveVariables, each with a setter that writes the value back.
 */
package com.zalviren.carbon.view.home.pages.events.qr.fragment

import android.Manifest
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import butterknife.BindView

import com.zalviren.carbon.R
import com.zalviren.carbon.R2
import com.zalviren.carbon.provider.helper.EventHelper
import com.zalviren.carbon.provider.manager.session.SessionManager
import com.zalviren.carbon.provider.manager.telemetry.CarbonTelemetryListener
import com.zalviren.carbon.view.home.pages.events.landing.EventLandingFragment
import com.bumptech.glide.request.RequestOptions
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import com.drarerex.frame.model.VariableHolder
import com.drarerex.frame.provider.helper.Logger
import com.drarerex.frame.provider.helper.PermissionHelper
import com.drarerex.frame.provider.helper.ResourceHelper
import com.drarerex.frame.provider.helper.ShareHelper
import com.drarerex.frame.provider.manager.GlideProvider
import com.drarerex.frame.provider.utils.TextUtilsFrame
import com.drarerex.frame.provider.widget.OnAsyncSetter
import com.drarerex.frame.view.fragment.BaseFragment
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragment
import com.drarerex.frame.view.helper.MultiStateFrameLayout

import javax.inject.Inject

open class QrToolbarFragment :
    BaseToolbarFragment<QrView, QrPresenter>(), QrView {

    @field:Inject
    protected lateinit var telemetry: CarbonTelemetryListener

    @BindView(R2.id.imageQr)
    protected lateinit var imageQr: ImageView

    @BindView(R2.id.imageAvatar)
    protected lateinit var imageAvatar: ImageView

    @BindView(R2.id.textFullName)
    protected lateinit var textFullName: TextView

    @BindView(R2.id.textTitle)
    protected lateinit var textTitle: TextView

    @BindView(R2.id.textCompany)
    protected lateinit var textCompany: TextView

    @BindView(R2.id.msflQr)
    protected lateinit var msflQr: MultiStateFrameLayout

    /**
     * Stays null until Builder.build or its saved-variable setter assigns it; onViewCreated
     * refuses to load without it.
     */
    private var eventId: Long? = null

    private var componentId: Long? = null

    override fun initPresenter(): QrPresenter {
        return QrPresenterImpl()
    }

    override fun initBaseView(): QrView {
        return this
    }

    override fun initMultiStateLayout(): MultiStateFrameLayout {
        return msflQr
    }

    /**
     * The base injection runs first, then telemetry comes from the event landing subcomponent.
     */
    override fun initDagger() {
        super.initDagger()
        EventLandingFragment.getEventLandingSubComponent().inject(this)
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_qr_toolbar
    }

    override fun initToolbarMenuResId(): Int {
        return R.menu.menu_qr
    }

    override fun initToolbarTitle(): String {
        return ResourceHelper.getStringById(R.string.my_qr_title)
    }

    override fun initNavigationIconRes(): Int {
        return R.drawable.ic_arrow_back
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        // Only the export item is handled here; every other item falls through to the base toolbar
        // handling.
        if (item.itemId == R.id.action_export) {
            Logger.log(TAG, "onMenuItemClick: action_download has been clicked")
            requestPermissionAndShare()
            return true
        }
        return super.onMenuItemClick(item)
    }

    /**
     * Reached both from the presenter's error path and from onViewCreated when ids are missing, so
     * base handling runs and then the activity's back press closes the screen.
     */
    override fun onNavigationClick() {
        super.onNavigationClick()
        activityBackPress()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        when {
            eventId != null && componentId != null -> {
                // The !! operators rely on the check in this branch, because mutable properties do
                // not smart-cast.
                presenter.executeQr(eventId!!, componentId!!)
                bindUserView()
            }
            else -> {
                Log.e(
                    TAG,
                    "onViewCreated: ",
                    NullPointerException("eventId -> $eventId or componentId -> $componentId is null")
                )
                // Without both ids there is nothing to look up, so the screen closes instead of
                // showing an empty QR.
                onNavigationClick()
            }
        }
    }

    override fun fillQr(qrDrawable: Drawable) {
        Logger.log(TAG, "fillQr() called with: qrDrawable = [$qrDrawable]")
        // The drawable is set as the background, so it is drawn stretched to the view's bounds.
        imageQr.background = qrDrawable
    }

    private fun bindUserView() {
        val currentUser = SessionManager.getCurrentUser()
        GlideProvider.loadUrlDefault(
            getBaseActivity(),
            currentUser.pictureUrl,
            imageAvatar,
            RequestOptions.placeholderOf(R.drawable.ic_placeholder_avatar),
            RequestOptions.circleCropTransform()
        )
        textFullName.text = currentUser.fullName
        TextUtilsFrame.setTextOrHide(currentUser.title, textTitle)
        TextUtilsFrame.setTextOrHide(currentUser.company, textCompany)
    }

    private fun requestPermissionAndShare() {
        Dexter.withContext(getBaseActivity())
            .withPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
            )
            .withListener(object : MultiplePermissionsListener {
                override fun onPermissionRationaleShouldBeShown(
                    permissions: List<PermissionRequest>,
                    token: PermissionToken
                ) {
                    // Continuing straight away lets the system permission dialog appear with no
                    // custom rationale first.
                    token.continuePermissionRequest()
                }

                override fun onPermissionsChecked(report: MultiplePermissionsReport) {
                    // Permanent denial is checked first, since the system will not ask again; the
                    // helper gets the activity and nothing is shared.
                    if (report.isAnyPermissionPermanentlyDenied) {
                        PermissionHelper.handlePermanentlyDenied(getBaseActivity())
                        return
                    }

                    // A partial grant falls through with no share and no message.
                    if (report.areAllPermissionsGranted()) {
                        Logger.log(TAG, "onPermissionsChecked: All permissions are granted!")
                        telemetry.trackQrShare(eventId, componentId)
                        // The bitmap is captured from the ImageView as currently drawn, so it
                        // contains the QR only once fillQr has set it.
                        ShareHelper.shareBitmap(
                            getBaseActivity(),
                            "",
                            EventHelper.getBitmapFromView(imageQr)
                        )
                    }
                }
            })
            .withErrorListener { showSnackbarError(R.string.please_try_again) }
            .onSameThread()
            .check()
    }

    /**
     * Each holder pairs a current id with a setter that casts the returned value to Long and
     * assigns it back to the field.
     */
    override fun willSaveVariables(): MutableList<VariableHolder> {
        val resultList = super.willSaveVariables()
        resultList.add(VariableHolder(eventId, object : OnAsyncSetter<Any> {
            override fun onObjectResult(input: Any) {
                eventId = input as Long
            }
        }))
        resultList.add(VariableHolder(componentId, object : OnAsyncSetter<Any> {
            override fun onObjectResult(input: Any) {
                componentId = input as Long
            }
        }))
        return resultList
    }

    //builder
    class Builder : BaseFragment.CoreBuilder<QrToolbarFragment.Builder, QrToolbarFragment>() {
        private var eventId: Long? = null
        private var componentId: Long? = null

        fun eventId(eventId: Long): Builder {
            this.eventId = eventId
            return this
        }

        fun componentId(componentId: Long): Builder {
            this.componentId = componentId
            return this
        }

        override fun initClass(): Class<QrToolbarFragment> {
            return QrToolbarFragment::class.java
        }

        /**
         * The ids go straight onto the built fragment's fields; if either was never set, the
         * fragment closes itself in onViewCreated.
         */
        override fun build(): QrToolbarFragment {
            val baseToolbarFragment = super.build()
            baseToolbarFragment.eventId = this.eventId
            baseToolbarFragment.componentId = this.componentId
            return baseToolbarFragment
        }
    }
}
