/*
 * Shows the learn-more screen as three tappable rows: the help center, using the app and referring
 * it. Each row is inflated from the same item layout into one container and opens a link in a
 * custom tab. The link opener and telemetry are injected in initDagger from the events
 * subcomponent, which the Builder supplies or the getter creates. Rows are added in onViewCreated
 * after super has run, so the view already exists, and the order of the init calls sets the order
 * of the rows.
 */
package com.zalviren.carbon.view.event.learnmore

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import butterknife.BindView
import com.zalviren.carbon.R
import com.zalviren.carbon.dagger.controller.home.events.preview.EventsModule
import com.zalviren.carbon.dagger.controller.home.events.preview.EventsSubComponent
import com.zalviren.carbon.provider.helper.EventHelper
import com.zalviren.carbon.provider.manager.telemetry.CarbonTelemetryListener
import com.zalviren.carbon.view.home.HomeActivity
import com.drarerex.frame.provider.helper.ResourceHelper
import com.drarerex.frame.provider.manager.OpenUriProvider
import com.drarerex.frame.view.fragment.BaseFragment
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragmentPresenter
import com.drarerex.frame.view.fragment.toolbar.BaseToolbarFragmentView
import com.drarerex.frame.view.fragment.toolbar.SimpleToolbarFragment
import com.drarerex.frame.view.helper.MultiStateFrameLayout
import javax.inject.Inject

class LearnMoreToolbarFragment : SimpleToolbarFragment<BaseToolbarFragmentView, BaseToolbarFragmentPresenter<BaseToolbarFragmentView>>() {

    private var eventsSubComponent: EventsSubComponent? = null

    @Inject
    lateinit var openUriProvider: OpenUriProvider

    @Inject
    lateinit var telemetry: CarbonTelemetryListener

    @BindView(R.id.multiStateFrameLayoutLearnMore)
    lateinit var multiStateFrameLayoutLearnMore: MultiStateFrameLayout

    override fun initBaseView(): LearnMoreToolbarFragment = this

    /**
     * Falls back to a new subcomponent from HomeActivity when the Builder did not set one, for
     * example because the field is not kept in the fragment's arguments.
     */
    private val getEventsSubComponent: EventsSubComponent
        get() {
            if (eventsSubComponent == null)
                eventsSubComponent = HomeActivity.getHomeControllerComponent().createEventsSubComponent(EventsModule())

            return eventsSubComponent as EventsSubComponent
        }

    override fun initLayoutId(): Int = R.layout.fragment_learn_more

    override fun initMultiStateLayout(): MultiStateFrameLayout = multiStateFrameLayoutLearnMore

    override fun initNavigationIconRes(): Int = R.drawable.ic_arrow_back

    override fun initToolbarTitle(): String = ResourceHelper.getStringById(R.string.event_sponsor_card_message)

    /**
     * After the base handling, the toolbar's back icon hands control to the activity's back
     * handling.
     */
    override fun onNavigationClick() {
        super.onNavigationClick()
        activityBackPress()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The rows appear in the order of these calls.
        initAppHelpCenter()
        initUseSocio()
        initReferSocio()
    }

    private fun initAppHelpCenter() {
        addView(R.drawable.ic_guide_learn_more,
                R.string.learn_more_app_help_center_title,
                R.string.learn_more_app_help_center_description) {
            openUriProvider.openCustomTab(ResourceHelper.getStringById(R.string.events_app_help_center_url))
        }
    }

    private fun initUseSocio() {
        addView(R.drawable.ic_calendar_learn_more,
                R.string.events_popup_use_socio_action,
                R.string.learn_more_use_socio_description) {
            openUriProvider.openCustomTab(ResourceHelper.getStringById(R.string.events_use_socio_url))
        }
    }

    private fun initReferSocio() {
        addView(R.drawable.ic_star_learn_more,
                R.string.events_popup_refer_socio_action,
                R.string.learn_more_refer_socio_description) {
            // The referral row records a telemetry event before opening the referral link built by
            // EventHelper.
            telemetry.trackAppRefer()
            openUriProvider.openCustomTab(EventHelper.getReferUrl())
        }
    }

    private fun addView(@DrawableRes iconResId: Int, @StringRes titleResId: Int, @StringRes descriptionResId: Int, listener: View.OnClickListener) {
        // The item is inflated against the container so it gets the container's layout params, but
        // it is not attached yet because it is filled in first and added below.
        val container = layoutInflater.inflate(
                R.layout.item_learn_more,
                requireView().findViewById<View>(R.id.linearLearnMoreContainer) as LinearLayout,
                false)
        (container.findViewById<View>(R.id.imageIcon) as ImageView).setImageResource(iconResId)
        (container.findViewById<View>(R.id.textTitle) as TextView).setText(titleResId)
        (container.findViewById<View>(R.id.textDescription) as TextView).setText(descriptionResId)
        // The trailing lambdas passed by the init methods become this View.OnClickListener through
        // SAM conversion. They use the injected fields, so injection must have happened before any
        // tap.
        container.setOnClickListener(listener)
        (requireView().findViewById<View>(R.id.linearLearnMoreContainer) as LinearLayout).addView(container)
    }

    override fun initDagger() {
        super.initDagger()
        // Fills openUriProvider and telemetry through the subcomponent, which is either the one
        // passed by the Builder or one created lazily.
        getEventsSubComponent.inject(this)
    }

    class Builder : BaseFragment.CoreBuilder<Builder, LearnMoreToolbarFragment>() {

        /**
         * If eventsSubComponent() is never called before build(), reading this lateinit field in
         * build() throws.
         */
        private lateinit var eventsSubComponent: EventsSubComponent

        fun eventsSubComponent(eventsSubComponent: EventsSubComponent): Builder {
            this.eventsSubComponent = eventsSubComponent
            return this
        }

        override fun initClass(): Class<LearnMoreToolbarFragment> = LearnMoreToolbarFragment::class.java

        /**
         * Lets the base builder create the fragment, then sets the subcomponent directly on the
         * instance.
         */
        override fun build(): LearnMoreToolbarFragment {
            val fragment = super.build() as LearnMoreToolbarFragment
            fragment.eventsSubComponent = eventsSubComponent
            return fragment
        }
    }
}
