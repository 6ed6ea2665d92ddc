/*
 * View contract for the rating screen; it adds nothing to BaseRatingDetailView.
 */
package com.zalviren.carbon.view.rating;

import com.zalviren.carbon.view.rating.base.BaseRatingDetailView;

public interface RatingDetailFragmentView extends BaseRatingDetailView {
}
